/*
 * Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing.
 */
package com.brivilio.toz_sdk.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageSystemInfo implements Parcelable {

    public ImageSystemInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * When this class is nested through writeParcelable, only its class name travels, so a
     * non-null value comes back as a fresh empty instance and null stays null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected ImageSystemInfo(Parcel in) {
    }

    public static final Parcelable.Creator<ImageSystemInfo> CREATOR = new Parcelable.Creator<ImageSystemInfo>() {
        @Override
        public ImageSystemInfo createFromParcel(Parcel source) {
            return new ImageSystemInfo(source);
        }

        @Override
        public ImageSystemInfo[] newArray(int size) {
            return new ImageSystemInfo[size];
        }
    };
}
