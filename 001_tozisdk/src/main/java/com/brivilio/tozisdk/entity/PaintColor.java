package com.brivilio.tozisdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A run of outline points, from StartIdx to EndIdx inclusive, that the server marks as loose
 * (FLooseIdx / SLooseIdx) and that is drawn in its own colour.
 */
public class PaintColor implements Parcelable {
    private int StartIdx;
    private int EndIdx;
    private String Color;

    public int getStartIdx() {
        return StartIdx;
    }

    public void setStartIdx(int startIdx) {
        StartIdx = startIdx;
    }

    public int getEndIdx() {
        return EndIdx;
    }

    public void setEndIdx(int endIdx) {
        EndIdx = endIdx;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String color) {
        Color = color;
    }

    public PaintColor() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.StartIdx);
        dest.writeInt(this.EndIdx);
        dest.writeString(this.Color);
    }

    protected PaintColor(Parcel in) {
        this.StartIdx = in.readInt();
        this.EndIdx = in.readInt();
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
