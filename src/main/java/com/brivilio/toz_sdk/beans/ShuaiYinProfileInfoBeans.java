/*
 * Carries one profile analysis record as a plain Parcelable with getters and setters. The record
 * holds ten string fields, paint lines, error and warning counts with their detail lists, a float
 * array, an integer flag and an extra info string. Fields start null or zero, and nothing here
 * validates or links them; for example, ErrNum is stored independently of ErrInfo's size.
 * writeToParcel and the protected constructor must keep the same field order. The three lists use
 * Parcel's generic list encoding, which records a type tag for each element.
 */
package com.brivilio.toz_sdk.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivilio.toz_sdk.retrofit.beans.ImageProcessErrorWarnInfo;

import java.util.ArrayList;
import java.util.List;

public class ShuaiYinProfileInfoBeans implements Parcelable {
    /**
     * The ten strings are parceled in declared order, FC through SB, and a null string comes back
     * as null.
     */
    private String FC;
    private String BC;
    private String LC;
    private String RC;
    private String F;
    private String S;
    private String FL;
    private String FR;
    private String SF;
    private String SB;

    /**
     * Null until a setter or the Parcel constructor assigns it, so callers must check before
     * iterating a default-constructed bean.
     */
    private List<ShuaiYinProfilePaintLine> PaintLines;

    /**
     * Held as its own int; no code here keeps it equal to ErrInfo.size(), and the same holds for
     * WrnNum and WrnInfo.
     */
    private int ErrNum;
    private List<ImageProcessErrorWarnInfo> ErrInfo;

    private int WrnNum;
    private List<ImageProcessErrorWarnInfo> WrnInfo;

    private float[] HandPt;
    private int DZFlag;
    private String AddInfo;

    public String getFC() {
        return FC;
    }

    public void setFC(String FC) {
        this.FC = FC;
    }

    public String getBC() {
        return BC;
    }

    public void setBC(String BC) {
        this.BC = BC;
    }

    public String getLC() {
        return LC;
    }

    public void setLC(String LC) {
        this.LC = LC;
    }

    public String getRC() {
        return RC;
    }

    public void setRC(String RC) {
        this.RC = RC;
    }

    public String getF() {
        return F;
    }

    public void setF(String f) {
        F = f;
    }

    public String getS() {
        return S;
    }

    public void setS(String s) {
        S = s;
    }

    public String getFL() {
        return FL;
    }

    public void setFL(String FL) {
        this.FL = FL;
    }

    public String getFR() {
        return FR;
    }

    public void setFR(String FR) {
        this.FR = FR;
    }

    public String getSF() {
        return SF;
    }

    public void setSF(String SF) {
        this.SF = SF;
    }

    public String getSB() {
        return SB;
    }

    public void setSB(String SB) {
        this.SB = SB;
    }

    public List<ShuaiYinProfilePaintLine> getPaintLines() {
        return PaintLines;
    }

    public void setPaintLines(List<ShuaiYinProfilePaintLine> paintLines) {
        PaintLines = paintLines;
    }

    public int getErrNum() {
        return ErrNum;
    }

    public void setErrNum(int errNum) {
        ErrNum = errNum;
    }

    public List<ImageProcessErrorWarnInfo> getErrInfo() {
        return ErrInfo;
    }

    public void setErrInfo(List<ImageProcessErrorWarnInfo> errInfo) {
        ErrInfo = errInfo;
    }

    public int getWrnNum() {
        return WrnNum;
    }

    public void setWrnNum(int wrnNum) {
        WrnNum = wrnNum;
    }

    public List<ImageProcessErrorWarnInfo> getWrnInfo() {
        return WrnInfo;
    }

    public void setWrnInfo(List<ImageProcessErrorWarnInfo> wrnInfo) {
        WrnInfo = wrnInfo;
    }

    public float[] getHandPt() {
        return HandPt;
    }

    public void setHandPt(float[] handPt) {
        HandPt = handPt;
    }

    public int getDZFlag() {
        return DZFlag;
    }

    public void setDZFlag(int DZFlag) {
        this.DZFlag = DZFlag;
    }

    public String getAddInfo() {
        return AddInfo;
    }

    public void setAddInfo(String addInfo) {
        AddInfo = addInfo;
    }

    public ShuaiYinProfileInfoBeans() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.FC);
        dest.writeString(this.BC);
        dest.writeString(this.LC);
        dest.writeString(this.RC);
        dest.writeString(this.F);
        dest.writeString(this.S);
        dest.writeString(this.FL);
        dest.writeString(this.FR);
        dest.writeString(this.SF);
        dest.writeString(this.SB);
        // writeList sends each paint line through the generic value path, so the line's class name
        // goes into the parcel ahead of its fields.
        dest.writeList(this.PaintLines);
        dest.writeInt(this.ErrNum);
        // Every element must be a type that Parcel's generic value writing accepts, or writeList
        // throws while marshalling.
        dest.writeList(this.ErrInfo);
        dest.writeInt(this.WrnNum);
        dest.writeList(this.WrnInfo);
        // A null array is written as length -1, and createFloatArray turns it back into null.
        dest.writeFloatArray(this.HandPt);
        dest.writeInt(this.DZFlag);
        dest.writeString(this.AddInfo);
    }

    /**
     * Each read mirrors the matching write in writeToParcel; if one side changes order or gains a
     * field, every following value is misread.
     */
    protected ShuaiYinProfileInfoBeans(Parcel in) {
        this.FC = in.readString();
        this.BC = in.readString();
        this.LC = in.readString();
        this.RC = in.readString();
        this.F = in.readString();
        this.S = in.readString();
        this.FL = in.readString();
        this.FR = in.readString();
        this.SF = in.readString();
        this.SB = in.readString();
        // The list is created empty before readList appends into it, so this list and the two
        // error and warning lists are never null after unparceling; a list written as null comes
        // back empty.
        this.PaintLines = new ArrayList<ShuaiYinProfilePaintLine>();
        // The loader given here resolves the class name stored with each element.
        in.readList(this.PaintLines, ShuaiYinProfilePaintLine.class.getClassLoader());
        this.ErrNum = in.readInt();
        this.ErrInfo = new ArrayList<ImageProcessErrorWarnInfo>();
        in.readList(this.ErrInfo, ImageProcessErrorWarnInfo.class.getClassLoader());
        this.WrnNum = in.readInt();
        this.WrnInfo = new ArrayList<ImageProcessErrorWarnInfo>();
        in.readList(this.WrnInfo, ImageProcessErrorWarnInfo.class.getClassLoader());
        this.HandPt = in.createFloatArray();
        this.DZFlag = in.readInt();
        this.AddInfo = in.readString();
    }

    public static final Creator<ShuaiYinProfileInfoBeans> CREATOR = new Creator<ShuaiYinProfileInfoBeans>() {
        @Override
        public ShuaiYinProfileInfoBeans createFromParcel(Parcel source) {
            return new ShuaiYinProfileInfoBeans(source);
        }

        @Override
        public ShuaiYinProfileInfoBeans[] newArray(int size) {
            return new ShuaiYinProfileInfoBeans[size];
        }
    };
}
