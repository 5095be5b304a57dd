/*
 * Empty Parcelable with no state, so the write and read methods pass over nothing.
 */
package com.brivilio.toz_sdk.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageUserInfo implements Parcelable {

    public ImageUserInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nested through writeParcelable, only the class name is stored, so a round trip yields a new
     * blank instance, or null if null was written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected ImageUserInfo(Parcel in) {
    }

    public static final Parcelable.Creator<ImageUserInfo> CREATOR = new Parcelable.Creator<ImageUserInfo>() {
        @Override
        public ImageUserInfo createFromParcel(Parcel source) {
            return new ImageUserInfo(source);
        }

        @Override
        public ImageUserInfo[] newArray(int size) {
            return new ImageUserInfo[size];
        }
    };
}
