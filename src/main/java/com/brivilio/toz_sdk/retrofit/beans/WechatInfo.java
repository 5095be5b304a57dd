/*
 * Groups a user-info object and a system-info object, which the field comments tie to WeChat, and
 * parcels both as nested Parcelables, user info first and system info second.
 */
package com.brivilio.toz_sdk.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class WechatInfo implements Parcelable {

    private ImageUserInfo userInfo;// 微信裡面需要的userInfo
    private ImageSystemInfo sysInfo;// 微信裡面需要的系統信息

    public ImageUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(ImageUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public ImageSystemInfo getSysInfo() {
        return sysInfo;
    }

    public void setSysInfo(ImageSystemInfo sysInfo) {
        this.sysInfo = sysInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores each object's class name and then its own data; both nested
        // classes write no data, so only the names or null markers travel.
        dest.writeParcelable(this.userInfo, flags);
        dest.writeParcelable(this.sysInfo, flags);
    }

    public WechatInfo() {
    }

    protected WechatInfo(Parcel in) {
        // Reads in the write order, user info then system info; each class's loader lets the
        // stored class name resolve.
        this.userInfo = in.readParcelable(ImageUserInfo.class.getClassLoader());
        this.sysInfo = in.readParcelable(ImageSystemInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<WechatInfo> CREATOR = new Parcelable.Creator<WechatInfo>() {
        @Override
        public WechatInfo createFromParcel(Parcel source) {
            return new WechatInfo(source);
        }

        @Override
        public WechatInfo[] newArray(int size) {
            return new WechatInfo[size];
        }
    };
}
