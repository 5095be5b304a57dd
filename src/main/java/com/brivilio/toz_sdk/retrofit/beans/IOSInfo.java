/*
 * Wraps one device-description string for the iOS side as a Parcelable, with the same shape as
 * AndroidInfo: the single field is written by writeToParcel and read back by the Parcel
 * constructor.
 */
package com.brivilio.toz_sdk.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * IOS机型数据
 */
public class IOSInfo implements Parcelable {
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
        // writeString accepts null, and readString in the constructor returns it as null again.
        dest.writeString(this.deviceInfo);
    }

    public IOSInfo() {
    }

    protected IOSInfo(Parcel in) {
        this.deviceInfo = in.readString();
    }

    public static final Parcelable.Creator<IOSInfo> CREATOR = new Parcelable.Creator<IOSInfo>() {
        @Override
        public IOSInfo createFromParcel(Parcel source) {
            return new IOSInfo(source);
        }

        @Override
        public IOSInfo[] newArray(int size) {
            return new IOSInfo[size];
        }
    };
}
