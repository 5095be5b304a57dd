/*
 * Holds one measurement result as fifteen strings plus a list of measurement lines, and lets it
 * cross process boundaries as a Parcelable. The strings are two image strings and their size
 * strings, the front and side detection points, extra info, four MP values and four colour values.
 * Callers start from the no-arg constructor and fill fields through the setters. writeToParcel and
 * the Parcel constructor must list the fields in the same order, because a Parcel carries values
 * by position and not by name. CREATOR is the hook Android calls to rebuild an instance from a
 * Parcel.
 */
package com.brivilio.toz_sdk.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivilio.toz_sdk.beans.ShuaiYinProfilePaintLine;

import java.util.List;

public class ImageProcessMeasureInfo implements Parcelable {

    private String img_f_based;
    private String img_f_size;
    private String img_s_based;
    private String img_s_size;
    private String pts_f;// 正面检测点
    private String pts_s;// 侧面检测点
    private String AddInfo;


    private String FL_MP;
    private String FR_MP;
    private String SF_MP;
    private String SB_MP;


    private String FLCOLOR;
    private String FRCOLOR;
    private String SBCOLOR;
    private String SFCOLOR;

    /**
     * Parcelled with writeTypedList, so each line is flattened by its own writeToParcel and
     * rebuilt through ShuaiYinProfilePaintLine.CREATOR.
     */
    private List<ShuaiYinProfilePaintLine> PaintLines;// 测量线

    public String getImg_f_based() {
        return img_f_based;
    }

    public void setImg_f_based(String img_f_based) {
        this.img_f_based = img_f_based;
    }

    public String getImg_f_size() {
        return img_f_size;
    }

    public void setImg_f_size(String img_f_size) {
        this.img_f_size = img_f_size;
    }

    public String getImg_s_based() {
        return img_s_based;
    }

    public void setImg_s_based(String img_s_based) {
        this.img_s_based = img_s_based;
    }

    public String getImg_s_size() {
        return img_s_size;
    }

    public void setImg_s_size(String img_s_size) {
        this.img_s_size = img_s_size;
    }

    public String getPts_f() {
        return pts_f;
    }

    public void setPts_f(String pts_f) {
        this.pts_f = pts_f;
    }

    public String getPts_s() {
        return pts_s;
    }

    public void setPts_s(String pts_s) {
        this.pts_s = pts_s;
    }

    public String getAddInfo() {
        return AddInfo;
    }

    public void setAddInfo(String addInfo) {
        AddInfo = addInfo;
    }

    public String getFL_MP() {
        return FL_MP;
    }

    public void setFL_MP(String FL_MP) {
        this.FL_MP = FL_MP;
    }

    public String getFR_MP() {
        return FR_MP;
    }

    public void setFR_MP(String FR_MP) {
        this.FR_MP = FR_MP;
    }

    public String getSF_MP() {
        return SF_MP;
    }

    public void setSF_MP(String SF_MP) {
        this.SF_MP = SF_MP;
    }

    public String getSB_MP() {
        return SB_MP;
    }

    public void setSB_MP(String SB_MP) {
        this.SB_MP = SB_MP;
    }

    public String getFLCOLOR() {
        return FLCOLOR;
    }

    public void setFLCOLOR(String FLCOLOR) {
        this.FLCOLOR = FLCOLOR;
    }

    public String getFRCOLOR() {
        return FRCOLOR;
    }

    public void setFRCOLOR(String FRCOLOR) {
        this.FRCOLOR = FRCOLOR;
    }

    public String getSBCOLOR() {
        return SBCOLOR;
    }

    public void setSBCOLOR(String SBCOLOR) {
        this.SBCOLOR = SBCOLOR;
    }

    public String getSFCOLOR() {
        return SFCOLOR;
    }

    public void setSFCOLOR(String SFCOLOR) {
        this.SFCOLOR = SFCOLOR;
    }

    public List<ShuaiYinProfilePaintLine> getPaintLines() {
        return PaintLines;
    }

    public void setPaintLines(List<ShuaiYinProfilePaintLine> paintLines) {
        PaintLines = paintLines;
    }

    /**
     * Leaves every field null until the setters are called; a null string or list still parcels
     * and reads back as null.
     */
    public ImageProcessMeasureInfo() {
    }


    @Override
    public int describeContents() {
        // Returns 0 because nothing written here is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fifteen strings are written first and the list last; the Parcel constructor must read
        // them back in exactly this sequence.
        dest.writeString(this.img_f_based);
        dest.writeString(this.img_f_size);
        dest.writeString(this.img_s_based);
        dest.writeString(this.img_s_size);
        dest.writeString(this.pts_f);
        dest.writeString(this.pts_s);
        dest.writeString(this.AddInfo);
        dest.writeString(this.FL_MP);
        dest.writeString(this.FR_MP);
        dest.writeString(this.SF_MP);
        dest.writeString(this.SB_MP);
        dest.writeString(this.FLCOLOR);
        dest.writeString(this.FRCOLOR);
        dest.writeString(this.SBCOLOR);
        dest.writeString(this.SFCOLOR);
        // writeTypedList writes the size and then each element without its class name, so the
        // reader has to know the element type. A null list is written as size -1 and reads back as
        // null.
        dest.writeTypedList(this.PaintLines);
    }

    protected ImageProcessMeasureInfo(Parcel in) {
        // All fifteen reads are strings, so swapping two of them still compiles and runs but
        // silently moves values into the wrong fields.
        this.img_f_based = in.readString();
        this.img_f_size = in.readString();
        this.img_s_based = in.readString();
        this.img_s_size = in.readString();
        this.pts_f = in.readString();
        this.pts_s = in.readString();
        this.AddInfo = in.readString();
        this.FL_MP = in.readString();
        this.FR_MP = in.readString();
        this.SF_MP = in.readString();
        this.SB_MP = in.readString();
        this.FLCOLOR = in.readString();
        this.FRCOLOR = in.readString();
        this.SBCOLOR = in.readString();
        this.SFCOLOR = in.readString();
        // The creator is passed because the typed list stores no class names; this must stay the
        // last read, to match the last write.
        this.PaintLines = in.createTypedArrayList(ShuaiYinProfilePaintLine.CREATOR);
    }

    public static final Parcelable.Creator<ImageProcessMeasureInfo> CREATOR = new Parcelable.Creator<ImageProcessMeasureInfo>() {
        @Override
        public ImageProcessMeasureInfo createFromParcel(Parcel source) {
            return new ImageProcessMeasureInfo(source);
        }

        @Override
        public ImageProcessMeasureInfo[] newArray(int size) {
            return new ImageProcessMeasureInfo[size];
        }
    };
}
