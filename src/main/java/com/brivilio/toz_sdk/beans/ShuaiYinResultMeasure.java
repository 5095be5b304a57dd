/*
 * Holds one measurement: a float value, a name, an int measurement type and three int indices for
 * start, end and display, and carries it through a Parcel. writeToParcel writes a float, a string
 * and then the four ints, and the Parcel constructor reads them back in that exact order.
 */
package com.brivilio.toz_sdk.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 测量信息
 */

public class ShuaiYinResultMeasure implements Parcelable {

    private float Measure; //测量值
    private String Name; //测量名
    private int MType; //测量类型
    private int Sidx; //起点
    private int Eidx; //终点
    private int Showidx; //展示点

    public float getMeasure() {
        return Measure;
    }

    public void setMeasure(float measure) {
        Measure = measure;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getMType() {
        return MType;
    }

    public void setMType(int MType) {
        this.MType = MType;
    }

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

    public int getShowidx() {
        return Showidx;
    }

    public void setShowidx(int showidx) {
        Showidx = showidx;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The four ints at the end all have the same type, so swapping any two reads would raise
        // no error and would only exchange values; Sidx and Eidx are the easiest pair to mix up
        // unnoticed.
        dest.writeFloat(this.Measure);
        dest.writeString(this.Name);
        dest.writeInt(this.MType);
        dest.writeInt(this.Sidx);
        dest.writeInt(this.Eidx);
        dest.writeInt(this.Showidx);
    }

    public ShuaiYinResultMeasure() {
    }

    /**
     * Each read pulls the next value from the Parcel's current position, so this order is the
     * format shared with writeToParcel.
     */
    protected ShuaiYinResultMeasure(Parcel in) {
        this.Measure = in.readFloat();
        this.Name = in.readString();
        this.MType = in.readInt();
        this.Sidx = in.readInt();
        this.Eidx = in.readInt();
        this.Showidx = in.readInt();
    }

    /**
     * ShuaiYinResultInfoBeans reaches this field through readList and the class loader, which look
     * it up by name.
     */
    public static final Parcelable.Creator<ShuaiYinResultMeasure> CREATOR = new Parcelable.Creator<ShuaiYinResultMeasure>() {
        @Override
        public ShuaiYinResultMeasure createFromParcel(Parcel source) {
            return new ShuaiYinResultMeasure(source);
        }

        @Override
        public ShuaiYinResultMeasure[] newArray(int size) {
            return new ShuaiYinResultMeasure[size];
        }
    };
}
