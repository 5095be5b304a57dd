/*
 * A plain pair of a display name and an icon URL string, set in the constructor and exposed as
 * public fields, with no Parcelable support.
 */
package com.brivilio.toz_sdk.beans;

public class SideMenuItem {
    public String name;
    public String iconUrl;

    public SideMenuItem(String name, String iconUrl) {
        this.name = name;
        this.iconUrl = iconUrl;
    }
}
