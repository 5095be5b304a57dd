/*
 * Holds a size recommendation result, made of a flag for whether a fitting size was found, a type
 * string and the size as a string, and can be passed through an Android Parcel.
 */
package com.brivilio.tozisdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RecommendSize implements Parcelable {

    private boolean hasFitSize;
    private String type;
    private String fitSize;

    public boolean isHasFitSize() {
        return hasFitSize;
    }

    public void setHasFitSize(boolean hasFitSize) {
        this.hasFitSize = hasFitSize;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFitSize() {
        return fitSize;
    }

    public void setFitSize(String fitSize) {
        this.fitSize = fitSize;
    }

    public RecommendSize() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag goes out as a byte, 1 for true and 0 for false. Reading treats any non-zero
        // byte as true, so a byte of 2 would also come back as true.
        dest.writeByte(this.hasFitSize ? (byte) 1 : (byte) 0);
        dest.writeString(this.type);
        dest.writeString(this.fitSize);
    }

    protected RecommendSize(Parcel in) {
        this.hasFitSize = in.readByte() != 0;
        this.type = in.readString();
        this.fitSize = in.readString();
    }

    public static final Parcelable.Creator<RecommendSize> CREATOR = new Parcelable.Creator<RecommendSize>() {
        @Override
        public RecommendSize createFromParcel(Parcel source) {
            return new RecommendSize(source);
        }

        @Override
        public RecommendSize[] newArray(int size) {
            return new RecommendSize[size];
        }
    };
}
