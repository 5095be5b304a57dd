/*
 * Wraps a single device-description string for the Android side as a Parcelable; writeToParcel and
 * the Parcel constructor move that one string, so both must change together if a field is added.
 */
package com.brivilio.toz_sdk.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 安卓机型数据
 */
public class AndroidInfo implements Parcelable {
    private String deviceInfo;

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, and readString returns null for it, so an unset deviceInfo
        // survives a round trip.
        dest.writeString(this.deviceInfo);
    }

    public AndroidInfo() {
    }

    protected AndroidInfo(Parcel in) {
        this.deviceInfo = in.readString();
    }

    public static final Parcelable.Creator<AndroidInfo> CREATOR = new Parcelable.Creator<AndroidInfo>() {
        @Override
        public AndroidInfo createFromParcel(Parcel source) {
            return new AndroidInfo(source);
        }

        @Override
        public AndroidInfo[] newArray(int size) {
            return new AndroidInfo[size];
        }
    };
}
