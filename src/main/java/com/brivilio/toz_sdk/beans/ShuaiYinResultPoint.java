/*
 * Holds one 3D point of the model with no setters; CustomerInfo's show3dPoints carries it,
 * parcelled as three floats.
 */
package com.brivilio.toz_sdk.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 关键点: one 3D point of the model (JSON keys X, Y, Z), where a measurement is shown.
 */
public class ShuaiYinResultPoint implements Parcelable {
    /**
     * These are 0 on the no-argument constructor, and in this class only the Parcel constructor
     * assigns them.
     */
    private float X;
    private float Y;
    private float Z;

    public float getX() {
        return X;
    }

    public float getY() {
        return Y;
    }

    public float getZ() {
        return Z;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written X, Y, Z and read back in the same order, so any change must be made on both
        // sides.
        dest.writeFloat(this.X);
        dest.writeFloat(this.Y);
        dest.writeFloat(this.Z);
    }

    public ShuaiYinResultPoint() {
    }

    protected ShuaiYinResultPoint(Parcel in) {
        this.X = in.readFloat();
        this.Y = in.readFloat();
        this.Z = in.readFloat();
    }

    public static final Creator<ShuaiYinResultPoint> CREATOR = new Creator<ShuaiYinResultPoint>() {
        @Override
        public ShuaiYinResultPoint createFromParcel(Parcel source) {
            return new ShuaiYinResultPoint(source);
        }

        @Override
        public ShuaiYinResultPoint[] newArray(int size) {
            return new ShuaiYinResultPoint[size];
        }
    };
}
