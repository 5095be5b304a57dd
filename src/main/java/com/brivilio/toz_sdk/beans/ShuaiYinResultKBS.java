/*
 * Holds one small size closing point as a name and a float size, and carries it through a Parcel.
 * writeToParcel writes the name and then the size, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order.
 */
package com.brivilio.toz_sdk.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 小尺码闭合处点
 */

public class ShuaiYinResultKBS implements Parcelable {
    private String KeyName;//关键点名称
    private float KeySize;//关键点尺寸

    public String getKeyName() {
        return KeyName;
    }

    public void setKeyName(String keyName) {
        KeyName = keyName;
    }

    public float getKeySize() {
        return KeySize;
    }

    public void setKeySize(float keySize) {
        KeySize = keySize;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The string comes first and the float second; the constructor must keep this order, or
        // the name slot would consume the float's bytes.
        dest.writeString(this.KeyName);
        dest.writeFloat(this.KeySize);
    }

    public ShuaiYinResultKBS() {
    }

    protected ShuaiYinResultKBS(Parcel in) {
        this.KeyName = in.readString();
        this.KeySize = in.readFloat();
    }

    /**
     * ShuaiYinResultInfoBeans rebuilds its KBS list through readList, which finds this field by
     * reflection from the class loader, so the field must stay public static and keep the name
     * CREATOR.
     */
    public static final Parcelable.Creator<ShuaiYinResultKBS> CREATOR = new Parcelable.Creator<ShuaiYinResultKBS>() {
        @Override
        public ShuaiYinResultKBS createFromParcel(Parcel source) {
            return new ShuaiYinResultKBS(source);
        }

        @Override
        public ShuaiYinResultKBS[] newArray(int size) {
            return new ShuaiYinResultKBS[size];
        }
    };
}
