/*
 * Read-only catalogue entry with one code, one icon URL and four name and intro pairs, one pair
 * per SDK language. OneMeasureSDKInfo language values 0 to 3 line up with the plain English pair
 * and the Cns, Cn and Ja pairs. A reader therefore picks both getters of one pair by that value.
 * For example, language 3 selects getShowNameJa and getIntroJa.
 */
package com.brivilio.tozisdk.entity;

/**
 * One measurement item of the server catalogue: its code, icon and names and intros by language
 * (Cns simplified Chinese, Cn traditional Chinese, Ja Japanese, none English).
 */
public class MeaInfoEntity {
    private String itemCode;
    private String iconUrl;
    /**
     * showName and measIntro are the English pair that has no suffix.
     */
    private String showName;
    private String measIntro;
    private String showNameCns;
    private String introCns;
    private String showNameCn;
    private String introCn;
    private String showNameJa;
    private String introJa;

    public String getItemCode() {
        return itemCode;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getShowName() {
        return showName;
    }

    public String getMeasIntro() {
        return measIntro;
    }

    public String getShowNameCns() {
        return showNameCns;
    }

    public String getIntroCns() {
        return introCns;
    }

    public String getShowNameCn() {
        return showNameCn;
    }

    public String getIntroCn() {
        return introCn;
    }

    public String getShowNameJa() {
        return showNameJa;
    }

    public String getIntroJa() {
        return introJa;
    }
}
