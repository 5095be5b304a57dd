/*
 * Stores one X, Y float pair used as a line endpoint, and parcels it as exactly two floats, X then
 * Y, with no tag or length prefix.
 */
package com.brivilio.toz_sdk.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class ShuaiYinProfilePaintPoint implements Parcelable {
    private float X;
    private float Y;

    public float getX() {
        return X;
    }

    public void setX(float x) {
        X = x;
    }

    public float getY() {
        return Y;
    }

    public void setY(float y) {
        Y = y;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads X before Y, so these two writes must stay in this order or
        // the coordinates come back swapped.
        dest.writeFloat(this.X);
        dest.writeFloat(this.Y);
    }

    /**
     * A new point starts at (0, 0) until the setters run.
     */
    public ShuaiYinProfilePaintPoint() {
    }

    protected ShuaiYinProfilePaintPoint(Parcel in) {
        this.X = in.readFloat();
        this.Y = in.readFloat();
    }

    public static final Creator<ShuaiYinProfilePaintPoint> CREATOR = new Creator<ShuaiYinProfilePaintPoint>() {
        @Override
        public ShuaiYinProfilePaintPoint createFromParcel(Parcel source) {
            return new ShuaiYinProfilePaintPoint(source);
        }

        @Override
        public ShuaiYinProfilePaintPoint[] newArray(int size) {
            return new ShuaiYinProfilePaintPoint[size];
        }
    };
}
