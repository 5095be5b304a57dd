/*
 * Plain immutable holder of three strings for one row; nothing is checked, so any of them may be
 * null.
 */
package com.brivilio.toz_sdk.beans;

/**
 * One row of the measurements tab: "name: value" title, its intro and its icon url.
 */
public class TabMeasureItems {
    private String title;
    private String intro;
    private String iconUrl;

    public TabMeasureItems(String title, String intro, String iconUrl) {
        this.title = title;
        this.intro = intro;
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
