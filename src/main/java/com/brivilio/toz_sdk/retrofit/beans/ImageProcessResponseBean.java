/*
 * Holds an image processing response as a Parcelable: error and warning counts, a flat list of
 * errors, a list of warning lists and a measurement string. The lists go through writeList and
 * readList, which tag every element with its type.
 */
package com.brivilio.toz_sdk.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ImageProcessResponseBean implements Parcelable {

    /**
     * The counts are stored apart from the lists, and nothing here keeps them equal to the list
     * sizes.
     */
    private int ErrNum;
    private int WarnNum;
    private List<ImageProcessErrorWarnInfo> ErrInfo;
    /**
     * Each warning group is an inner list, so the warnings are nested two levels deep.
     */
    private List<List<ImageProcessErrorWarnInfo>> WarnInfo;
    private String MeasureStr;

    public int getErrNum() {
        return ErrNum;
    }

    public void setErrNum(int errNum) {
        ErrNum = errNum;
    }

    public int getWarnNum() {
        return WarnNum;
    }

    public void setWarnNum(int warnNum) {
        WarnNum = warnNum;
    }

    public List<ImageProcessErrorWarnInfo> getErrInfo() {
        return ErrInfo;
    }

    public void setErrInfo(List<ImageProcessErrorWarnInfo> errInfo) {
        ErrInfo = errInfo;
    }

    public List<List<ImageProcessErrorWarnInfo>> getWarnInfo() {
        return WarnInfo;
    }

    public void setWarnInfo(List<List<ImageProcessErrorWarnInfo>> warnInfo) {
        WarnInfo = warnInfo;
    }

    public String getMeasureStr() {
        return MeasureStr;
    }

    public void setMeasureStr(String measureStr) {
        MeasureStr = measureStr;
    }

    public ImageProcessResponseBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ErrNum);
        dest.writeInt(this.WarnNum);
        // writeList writes each element with writeValue, so every element has to be a type Parcel
        // can write; the inner warning lists are written as list values.
        dest.writeList(this.ErrInfo);
        dest.writeList(this.WarnInfo);
        dest.writeString(this.MeasureStr);
    }

    protected ImageProcessResponseBean(Parcel in) {
        this.ErrNum = in.readInt();
        this.WarnNum = in.readInt();
        // A fresh list is needed because readList appends into the list it is given. A null list
        // was written as -1, and with the new list here it reads back as an empty list rather than
        // null.
        this.ErrInfo = new ArrayList<ImageProcessErrorWarnInfo>();
        in.readList(this.ErrInfo, ImageProcessErrorWarnInfo.class.getClassLoader());
        this.WarnInfo = new ArrayList<List<ImageProcessErrorWarnInfo>>();
        // The inner lists are rebuilt by readValue as ArrayLists, and the loader given here is
        // used to resolve their elements.
        in.readList(this.WarnInfo, ImageProcessErrorWarnInfo.class.getClassLoader());
        this.MeasureStr = in.readString();
    }

    public static final Parcelable.Creator<ImageProcessResponseBean> CREATOR = new Parcelable.Creator<ImageProcessResponseBean>() {
        @Override
        public ImageProcessResponseBean createFromParcel(Parcel source) {
            return new ImageProcessResponseBean(source);
        }

        @Override
        public ImageProcessResponseBean[] newArray(int size) {
            return new ImageProcessResponseBean[size];
        }
    };
}
