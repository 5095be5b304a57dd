/*
 * Mutable point with float coordinates that can cross Parcel boundaries; ProfilePaintLine uses it
 * for both line ends.
 */
package com.brivilio.tozisdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One outline point in server image pixels. The field names are the JSON keys ("X", "Y").
 */
public class Pixel implements Parcelable {
    /**
     * Renaming these fields would stop them matching the reply keys.
     */
    private float X;
    private float Y;

    public Pixel(float x, float y) {
        X = x;
        Y = y;
    }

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
        // Written as X then Y and read back in that order; floats keep fractional pixels such as
        // 120.5.
        dest.writeFloat(this.X);
        dest.writeFloat(this.Y);
    }

    protected Pixel(Parcel in) {
        this.X = in.readFloat();
        this.Y = in.readFloat();
    }

    public static final Parcelable.Creator<Pixel> CREATOR = new Parcelable.Creator<Pixel>() {
        @Override
        public Pixel createFromParcel(Parcel source) {
            return new Pixel(source);
        }

        @Override
        public Pixel[] newArray(int size) {
            return new Pixel[size];
        }
    };
}
