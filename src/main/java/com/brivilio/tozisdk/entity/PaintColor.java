/*
 * Parcelable run of outline point indexes plus a colour string, held in the loose lists of
 * Profile2ModelData. writeToParcel and the Parcel constructor both use the order Sidx, Eidx,
 * Color.
 */
package com.brivilio.tozisdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A run of outline points, from Sidx to Eidx inclusive, that the server marks as loose
 * (FLooseIdx / SLooseIdx) and that is drawn in its own colour.
 */
public class PaintColor implements Parcelable {
    /**
     * Indexes into the outline point list; both ends count, so Sidx 3 and Eidx 5 cover points 3, 4
     * and 5.
     */
    private int Sidx;
    private int Eidx;
    /**
     * Colour is kept as the raw string, not parsed here; null survives the parcel round trip as
     * null.
     */
    private String Color;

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

    public String getColor() {
        return Color;
    }

    public void setColor(String color) {
        Color = color;
    }

    /**
     * Public no-arg constructor for building a run through setters; the other constructor is
     * protected and reads a Parcel.
     */
    public PaintColor() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Sidx);
        dest.writeInt(this.Eidx);
        dest.writeString(this.Color);
    }

    protected PaintColor(Parcel in) {
        this.Sidx = in.readInt();
        this.Eidx = in.readInt();
        this.Color = in.readString();
    }

    public static final Parcelable.Creator<PaintColor> CREATOR = new Parcelable.Creator<PaintColor>() {
        @Override
        public PaintColor createFromParcel(Parcel source) {
            return new PaintColor(source);
        }

        @Override
        public PaintColor[] newArray(int size) {
            return new PaintColor[size];
        }
    };
}
