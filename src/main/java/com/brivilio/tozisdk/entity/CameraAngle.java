/*
 * Carries the two tilt angles of one photo and lets Android pass them between components as a
 * Parcelable; writeToParcel and the Parcel constructor form one round trip, which CREATOR drives.
 */
package com.brivilio.tozisdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Phone tilt when a photo was taken: xAng front/back, yAng left/right, in degrees.
 */
public class CameraAngle implements Parcelable {
    private float xAng;
    private float yAng;

    public CameraAngle(float xAng, float yAng) {
        this.xAng = xAng;
        this.yAng = yAng;
    }

    public float getXAng() {
        return xAng;
    }

    public float getYAng() {
        return yAng;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is xAng then yAng and must match the reads in CameraAngle(Parcel), since parcel
        // floats carry no names; swapping one side swaps the angles.
        dest.writeFloat(this.xAng);
        dest.writeFloat(this.yAng);
    }

    protected CameraAngle(Parcel in) {
        this.xAng = in.readFloat();
        this.yAng = in.readFloat();
    }

    /**
     * Android calls createFromParcel to rebuild one angle pair and newArray for typed arrays.
     */
    public static final Parcelable.Creator<CameraAngle> CREATOR = new Parcelable.Creator<CameraAngle>() {
        @Override
        public CameraAngle createFromParcel(Parcel source) {
            return new CameraAngle(source);
        }

        @Override
        public CameraAngle[] newArray(int size) {
            return new CameraAngle[size];
        }
    };
}
