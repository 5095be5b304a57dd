/*
 * Describes one drawable line: a name, an image direction string, a line type string and two
 * endpoint objects. As a Parcelable it writes the three strings first, then each endpoint as a
 * nested Parcelable. copy() returns a second line object that still shares its endpoint objects
 * with the first.
 */
package com.brivilio.toz_sdk.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class ShuaiYinProfilePaintLine implements Parcelable {
    private String LineName;
    private String ImgDir;
    private String LineType;
    private ShuaiYinProfilePaintPoint StartPt;
    private ShuaiYinProfilePaintPoint EndPt;

    public String getLineName() {
        return LineName;
    }

    public void setLineName(String lineName) {
        LineName = lineName;
    }

    public String getImgDir() {
        return ImgDir;
    }

    public void setImgDir(String imgDir) {
        ImgDir = imgDir;
    }

    public String getLineType() {
        return LineType;
    }

    public void setLineType(String lineType) {
        LineType = lineType;
    }

    public ShuaiYinProfilePaintPoint getStartPt() {
        return StartPt;
    }

    public void setStartPt(ShuaiYinProfilePaintPoint startPt) {
        StartPt = startPt;
    }

    public ShuaiYinProfilePaintPoint getEndPt() {
        return EndPt;
    }

    public void setEndPt(ShuaiYinProfilePaintPoint endPt) {
        EndPt = endPt;
    }

    /**
     * Shallow copy: the new line gets the same StartPt and EndPt instances. Calling setX or setY
     * on an endpoint of either line therefore changes both lines; the strings are shared too but
     * cannot change.
     */
    public ShuaiYinProfilePaintLine copy() {
        ShuaiYinProfilePaintLine shuaiYinProfilePaintLine = new ShuaiYinProfilePaintLine();
        shuaiYinProfilePaintLine.setLineName(this.LineName);
        shuaiYinProfilePaintLine.setEndPt(this.EndPt);
        shuaiYinProfilePaintLine.setStartPt(this.StartPt);
        shuaiYinProfilePaintLine.setImgDir(this.ImgDir);
        shuaiYinProfilePaintLine.setLineType(this.LineType);
        return shuaiYinProfilePaintLine;
    }

    public ShuaiYinProfilePaintLine() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.LineName);
        dest.writeString(this.ImgDir);
        dest.writeString(this.LineType);
        // writeParcelable stores the endpoint's class name followed by its X and Y. A null
        // endpoint is written as a null name and read back as null.
        dest.writeParcelable(this.StartPt, flags);
        dest.writeParcelable(this.EndPt, flags);
    }

    /**
     * Reads in the same order as writeToParcel: three strings, then the start point, then the end
     * point. Swapping the two endpoint reads would exchange the line's ends.
     */
    protected ShuaiYinProfilePaintLine(Parcel in) {
        this.LineName = in.readString();
        this.ImgDir = in.readString();
        this.LineType = in.readString();
        // The endpoint class's loader lets readParcelable find ShuaiYinProfilePaintPoint.CREATOR
        // from the stored class name.
        this.StartPt = in.readParcelable(ShuaiYinProfilePaintPoint.class.getClassLoader());
        this.EndPt = in.readParcelable(ShuaiYinProfilePaintPoint.class.getClassLoader());
    }

    public static final Creator<ShuaiYinProfilePaintLine> CREATOR = new Creator<ShuaiYinProfilePaintLine>() {
        @Override
        public ShuaiYinProfilePaintLine createFromParcel(Parcel source) {
            return new ShuaiYinProfilePaintLine(source);
        }

        @Override
        public ShuaiYinProfilePaintLine[] newArray(int size) {
            return new ShuaiYinProfilePaintLine[size];
        }
    };
}
