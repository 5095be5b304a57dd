/*
 * Groups an icon name, an int iconRes, one ShuaiYinResultBodySize and an intro text, all given
 * together in the constructor and changeable through setters. It is not Parcelable, so unlike the
 * result beans it cannot be passed through a Parcel.
 */
package com.brivilio.toz_sdk.beans;

public class TabSizeItems {
    private String iconName;
    private int iconRes;
    private ShuaiYinResultBodySize bodySize;
    private String intro;

    /**
     * The constructor stores the body size reference it is given without copying it, so later
     * changes to that object show through getBodySize.
     */
    public TabSizeItems(String iconName, int iconRes, ShuaiYinResultBodySize bodySize, String intro) {
        this.iconName = iconName;
        this.iconRes = iconRes;
        this.bodySize = bodySize;
        this.intro = intro;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public ShuaiYinResultBodySize getBodySize() {
        return bodySize;
    }

    public void setBodySize(ShuaiYinResultBodySize bodySize) {
        this.bodySize = bodySize;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
