/*
 * Parcelable measuring line with two Pixel ends and name, direction and type strings. paintLineId
 * travels through the Parcel but has no getter, and neither do LineName and LineType.
 */
package com.brivilio.tozisdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A measuring line drawn on one photo (ImgDir "f" front, "s" side), from StartPt to EndPt in
 * server pixels. paintLineId is given on the client so edited lines can be told apart.
 */
public class ProfilePaintLine implements Parcelable {
    /**
     * With no accessors, LineName and LineType are carried unchanged only through copy and the
     * parcel round trip.
     */
    private String LineName;
    private String ImgDir;
    private String LineType;
    private Pixel StartPt;
    private Pixel EndPt;
    private int paintLineId;

    public String getImgDir() {
        return ImgDir;
    }

    public Pixel getStartPt() {
        return StartPt;
    }

    public void setStartPt(Pixel startPt) {
        StartPt = startPt;
    }

    public Pixel getEndPt() {
        return EndPt;
    }

    public void setEndPt(Pixel endPt) {
        EndPt = endPt;
    }

    /**
     * Until this is called, paintLineId is 0, so lines never given an id all share 0.
     */
    public void setPaintLineId(int paintLineId) {
        this.paintLineId = paintLineId;
    }

    /**
     * A new line with the same fields; the two share their point objects.
     */
    public ProfilePaintLine copy() {
        // Uses the no-arg constructor and direct field access. Moving a point with setX on the
        // copy also moves it on the original. setStartPt on the copy replaces only the copy's
        // reference.
        ProfilePaintLine line = new ProfilePaintLine();
        line.LineName = this.LineName;
        line.ImgDir = this.ImgDir;
        line.LineType = this.LineType;
        line.StartPt = this.StartPt;
        line.EndPt = this.EndPt;
        line.paintLineId = this.paintLineId;
        return line;
    }

    public ProfilePaintLine() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is name, direction, type, start, end, id. writeParcelable stores each Pixel with
        // its class name, and a null point is written as null.
        dest.writeString(this.LineName);
        dest.writeString(this.ImgDir);
        dest.writeString(this.LineType);
        dest.writeParcelable(this.StartPt, flags);
        dest.writeParcelable(this.EndPt, flags);
        dest.writeInt(this.paintLineId);
    }

    protected ProfilePaintLine(Parcel in) {
        this.LineName = in.readString();
        this.ImgDir = in.readString();
        this.LineType = in.readString();
        // Pixel's class loader is passed so readParcelable can find Pixel's CREATOR; these reads
        // must stay in the write order used by writeToParcel.
        this.StartPt = in.readParcelable(Pixel.class.getClassLoader());
        this.EndPt = in.readParcelable(Pixel.class.getClassLoader());
        this.paintLineId = in.readInt();
    }

    public static final Parcelable.Creator<ProfilePaintLine> CREATOR = new Parcelable.Creator<ProfilePaintLine>() {
        @Override
        public ProfilePaintLine createFromParcel(Parcel source) {
            return new ProfilePaintLine(source);
        }

        @Override
        public ProfilePaintLine[] newArray(int size) {
            return new ProfilePaintLine[size];
        }
    };
}
