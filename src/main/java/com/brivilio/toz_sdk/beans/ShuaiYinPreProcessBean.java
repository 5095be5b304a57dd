/*
 * Bundles a pre-processing result for a front and a side image: a data bean for each view, error
 * and warning counts, lists and type codes, and RectF lists for each view. The setters and getters
 * do no checks and do not copy, so callers share the stored arrays and lists. writeToParcel and
 * the Parcel constructor go through the fields in one fixed order, and that order is what keeps
 * them in step. CREATOR uses the constructor to rebuild the bean.
 */
package com.brivilio.toz_sdk.beans;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.brivilio.toz_sdk.retrofit.beans.ImageProcessErrorWarnInfo;

import java.util.ArrayList;
import java.util.List;

public class ShuaiYinPreProcessBean implements Parcelable {
    private int FrontInv;
    private int SideInv;
    private ShuaiYinPreProcessFrontDataBean FrontData;
    private ShuaiYinPreProcessSideDataBean SideData;
    /**
     * The counts are stored separately from ErrInfo, WrnInfo, ErrType and WarnType. Nothing here
     * keeps ErrNum equal to the size of ErrInfo, so whoever fills the bean must set both.
     */
    private int ErrNum;
    private int WrnNum;
    private List<ImageProcessErrorWarnInfo> ErrInfo;
    private List<ImageProcessErrorWarnInfo> WrnInfo;
    private int[] ErrType;
    private int[] WarnType;
    /**
     * Both lists start empty, so getFrontRects and getSideRects return a list on a newly built
     * bean. The setters can still replace them with null.
     */
    private ArrayList<RectF> frontRects = new ArrayList<>();
    private ArrayList<RectF> sideRects = new ArrayList<>();

    public int getFrontInv() {
        return FrontInv;
    }

    public void setFrontInv(int frontInv) {
        FrontInv = frontInv;
    }

    public int getSideInv() {
        return SideInv;
    }

    public void setSideInv(int sideInv) {
        SideInv = sideInv;
    }

    public ShuaiYinPreProcessFrontDataBean getFrontData() {
        return FrontData;
    }

    public void setFrontData(ShuaiYinPreProcessFrontDataBean FrontData) {
        this.FrontData = FrontData;
    }

    public ShuaiYinPreProcessSideDataBean getSideData() {
        return SideData;
    }

    public void setSideData(ShuaiYinPreProcessSideDataBean SideData) {
        this.SideData = SideData;
    }

    public int getErrNum() {
        return ErrNum;
    }

    public void setErrNum(int ErrNum) {
        this.ErrNum = ErrNum;
    }

    public int getWrnNum() {
        return WrnNum;
    }

    public void setWrnNum(int WrnNum) {
        this.WrnNum = WrnNum;
    }

    public List<ImageProcessErrorWarnInfo> getErrInfo() {
        return ErrInfo;
    }

    public void setErrInfo(List<ImageProcessErrorWarnInfo> ErrInfo) {
        this.ErrInfo = ErrInfo;
    }

    public List<ImageProcessErrorWarnInfo> getWrnInfo() {
        return WrnInfo;
    }

    public void setWrnInfo(List<ImageProcessErrorWarnInfo> WrnInfo) {
        this.WrnInfo = WrnInfo;
    }

    public int[] getErrType() {
        return ErrType;
    }

    public void setErrType(int[] ErrType) {
        this.ErrType = ErrType;
    }

    public int[] getWarnType() {
        return WarnType;
    }

    public void setWarnType(int[] WarnType) {
        this.WarnType = WarnType;
    }

    public ArrayList<RectF> getFrontRects() {
        return frontRects;
    }

    public void setFrontRects(ArrayList<RectF> frontRects) {
        this.frontRects = frontRects;
    }

    public ArrayList<RectF> getSideRects() {
        return sideRects;
    }

    public void setSideRects(ArrayList<RectF> sideRects) {
        this.sideRects = sideRects;
    }

    public ShuaiYinPreProcessBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each write has a matching read at the same position in the Parcel constructor. A new field
     * must be added to both in the same place, or every later field is read from the wrong offset.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.FrontInv);
        dest.writeInt(this.SideInv);
        dest.writeParcelable(this.FrontData, flags);
        dest.writeParcelable(this.SideData, flags);
        dest.writeInt(this.ErrNum);
        dest.writeInt(this.WrnNum);
        dest.writeList(this.ErrInfo);
        dest.writeList(this.WrnInfo);
        dest.writeIntArray(this.ErrType);
        dest.writeIntArray(this.WarnType);
        dest.writeList(this.frontRects);
        dest.writeList(this.sideRects);
    }

    protected ShuaiYinPreProcessBean(Parcel in) {
        this.FrontInv = in.readInt();
        this.SideInv = in.readInt();
        // Passing each nested bean's class loader lets readParcelable find that bean's CREATOR.
        this.FrontData = in.readParcelable(ShuaiYinPreProcessFrontDataBean.class.getClassLoader());
        this.SideData = in.readParcelable(ShuaiYinPreProcessSideDataBean.class.getClassLoader());
        this.ErrNum = in.readInt();
        this.WrnNum = in.readInt();
        // readList appends to the list it is given, so a fresh list is created first. A list
        // written as null therefore comes back empty, not null.
        this.ErrInfo = new ArrayList<>();
        in.readList(this.ErrInfo, ImageProcessErrorWarnInfo.class.getClassLoader());
        this.WrnInfo = new ArrayList<>();
        in.readList(this.WrnInfo, ImageProcessErrorWarnInfo.class.getClassLoader());
        // createIntArray returns null for an array written as null, so ErrType and WarnType stay
        // null across a round trip, unlike the lists.
        this.ErrType = in.createIntArray();
        this.WarnType = in.createIntArray();
        this.frontRects = new ArrayList<>();
        in.readList(this.frontRects, RectF.class.getClassLoader());
        this.sideRects = new ArrayList<>();
        in.readList(this.sideRects, RectF.class.getClassLoader());
    }

    public static final Parcelable.Creator<ShuaiYinPreProcessBean> CREATOR = new Parcelable.Creator<ShuaiYinPreProcessBean>() {
        @Override
        public ShuaiYinPreProcessBean createFromParcel(Parcel source) {
            return new ShuaiYinPreProcessBean(source);
        }

        @Override
        public ShuaiYinPreProcessBean[] newArray(int size) {
            return new ShuaiYinPreProcessBean[size];
        }
    };
}
