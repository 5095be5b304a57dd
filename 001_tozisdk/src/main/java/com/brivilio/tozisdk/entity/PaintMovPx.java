package com.brivilio.tozisdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A run of outline points, from StartIdx to EndIdx inclusive, that the user may move together
 * (FmovPxIdx / SmovPxIdx).
 */
public class PaintMovPx implements Parcelable {
    private int StartIdx;
    private int EndIdx;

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

    public PaintMovPx() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.StartIdx);
        dest.writeInt(this.EndIdx);
    }

    protected PaintMovPx(Parcel in) {
        this.StartIdx = in.readInt();
        this.EndIdx = in.readInt();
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
