/*
 * Parcelable index run with no colour, held in the move lists of Profile2ModelData; writeToParcel
 * and the Parcel constructor keep the order Sidx then Eidx.
 */
package com.brivilio.tozisdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A run of outline points, from Sidx to Eidx inclusive, that the user may move together
 * (FmovPxIdx / SmovPxIdx).
 */
public class PaintMovPx implements Parcelable {
    /**
     * Both ends count, so Sidx 10 and Eidx 12 cover three points, and a run of one point has Sidx
     * equal to Eidx.
     */
    private int Sidx;
    private int Eidx;

    public int getSidx() {
        return Sidx;
    }

    public void setSidx(int sidx) {
        Sidx = sidx;
    }

    public int getEidx() {
        return Eidx;
    }

    public void setEidx(int eidx) {
        Eidx = eidx;
    }

    /**
     * Public no-arg constructor lets code build a run through setters; the other constructor is
     * protected and reads a Parcel.
     */
    public PaintMovPx() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Sidx);
        dest.writeInt(this.Eidx);
    }

    protected PaintMovPx(Parcel in) {
        this.Sidx = in.readInt();
        this.Eidx = in.readInt();
    }

    public static final Parcelable.Creator<PaintMovPx> CREATOR = new Parcelable.Creator<PaintMovPx>() {
        @Override
        public PaintMovPx createFromParcel(Parcel source) {
            return new PaintMovPx(source);
        }

        @Override
        public PaintMovPx[] newArray(int size) {
            return new PaintMovPx[size];
        }
    };
}
