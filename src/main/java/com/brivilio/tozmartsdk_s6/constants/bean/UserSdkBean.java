/*
 * Parcelable holder for an app key and secret pair. writeToParcel writes appKey then appSecret,
 * and the Parcel constructor reads them in that same order. Since both are Strings, swapping the
 * order on only one side would exchange the two values with no error. CREATOR lets Android rebuild
 * an instance from a parcel.
 */
package com.brivilio.tozmartsdk_s6.constants.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserSdkBean implements Parcelable {

    private String appKey;
    private String appSecret;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appKey);
        dest.writeString(this.appSecret);
    }

    public UserSdkBean() {
    }

    /**
     * Reads must stay in the order they were written: appKey first, then appSecret.
     */
    protected UserSdkBean(Parcel in) {
        this.appKey = in.readString();
        this.appSecret = in.readString();
    }

    public static final Parcelable.Creator<UserSdkBean> CREATOR = new Parcelable.Creator<UserSdkBean>() {
        @Override
        public UserSdkBean createFromParcel(Parcel source) {
            return new UserSdkBean(source);
        }

        @Override
        public UserSdkBean[] newArray(int size) {
            return new UserSdkBean[size];
        }
    };
}
