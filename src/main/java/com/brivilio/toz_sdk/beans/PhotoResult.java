/*
 * Holds a front and a side Bitmap so the pair can be passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same order,
 * front then side, and CREATOR calls that constructor when the system unparcels.
 */
package com.brivilio.toz_sdk.beans;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class PhotoResult implements Parcelable {

    private Bitmap frontBmp;
    private Bitmap sideBmp;

    public Bitmap getFrontBmp() {
        return frontBmp;
    }

    public void setFrontBmp(Bitmap frontBmp) {
        this.frontBmp = frontBmp;
    }

    public Bitmap getSideBmp() {
        return sideBmp;
    }

    public void setSideBmp(Bitmap sideBmp) {
        this.sideBmp = sideBmp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters: the Parcel constructor reads the front image first, so swapping these
        // lines would swap the two images. A null bitmap is written as null and reads back as
        // null.
        dest.writeParcelable(this.frontBmp, flags);
        dest.writeParcelable(this.sideBmp, flags);
    }

    public PhotoResult() {
    }

    protected PhotoResult(Parcel in) {
        this.frontBmp = in.readParcelable(Bitmap.class.getClassLoader());
        this.sideBmp = in.readParcelable(Bitmap.class.getClassLoader());
    }

    public static final Parcelable.Creator<PhotoResult> CREATOR = new Parcelable.Creator<PhotoResult>() {
        @Override
        public PhotoResult createFromParcel(Parcel source) {
            return new PhotoResult(source);
        }

        @Override
        public PhotoResult[] newArray(int size) {
            return new PhotoResult[size];
        }
    };
}
