/*
 * Holds a full scan result: a size label, a 3D address and a 2D display address, plus four lists
 * (measurements, key points, small size closing points and body sizes), and makes it Parcelable.
 * Unlike the other beans, it writes its lists with writeList, which tags each element with its
 * type. The Parcel constructor therefore reads each list with readList and a class loader. The
 * constructor reads the three strings and then the four lists in exactly the order writeToParcel
 * writes them.
 */
package com.brivilio.toz_sdk.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 甩影相关结果
 */

public class ShuaiYinResultInfoBeans implements Parcelable {
    private String SzV;//尺码
    private String Url;//3D地址
    private String Url_Show;//2D展示地址
    private List<ShuaiYinResultMeasure> Ms;//测量
    private List<ShuaiYinResultPoint> Ps;//关键点
    private List<ShuaiYinResultKBS> KBS;//小尺码闭合处点
    /**
     * This holds the same element type as the list in ShuaiYinResultBodyAnaResponse, but here it
     * is serialized through writeList instead of a typed list.
     */
    private List<ShuaiYinResultBodySize> BodySz;

    public String getSzV() {
        return SzV;
    }

    public void setSzV(String szV) {
        SzV = szV;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getUrl_Show() {
        return Url_Show;
    }

    public void setUrl_Show(String url_Show) {
        Url_Show = url_Show;
    }

    public List<ShuaiYinResultMeasure> getMs() {
        return Ms;
    }

    public void setMs(List<ShuaiYinResultMeasure> ms) {
        Ms = ms;
    }

    public List<ShuaiYinResultPoint> getPs() {
        return Ps;
    }

    public void setPs(List<ShuaiYinResultPoint> ps) {
        Ps = ps;
    }

    public List<ShuaiYinResultKBS> getKBS() {
        return KBS;
    }

    public void setKBS(List<ShuaiYinResultKBS> KBS) {
        this.KBS = KBS;
    }

    public List<ShuaiYinResultBodySize> getBodySz() {
        return BodySz;
    }

    public void setBodySz(List<ShuaiYinResultBodySize> bodySz) {
        BodySz = bodySz;
    }

    public ShuaiYinResultInfoBeans() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.SzV);
        dest.writeString(this.Url);
        dest.writeString(this.Url_Show);
        // Because writeList records type information for every element, each element must be a
        // type the Parcel can write; a null list is written as a negative count.
        dest.writeList(this.Ms);
        dest.writeList(this.Ps);
        dest.writeList(this.KBS);
        dest.writeList(this.BodySz);
    }

    protected ShuaiYinResultInfoBeans(Parcel in) {
        this.SzV = in.readString();
        this.Url = in.readString();
        this.Url_Show = in.readString();
        // readList appends into the list it is given, so a fresh ArrayList is created first.
        // Because of this, a list that was null on the sending side arrives as an empty list, not
        // as null.
        this.Ms = new ArrayList<ShuaiYinResultMeasure>();
        // The class loader lets readList resolve the element class names that writeList recorded.
        in.readList(this.Ms, ShuaiYinResultMeasure.class.getClassLoader());
        this.Ps = new ArrayList<ShuaiYinResultPoint>();
        in.readList(this.Ps, ShuaiYinResultPoint.class.getClassLoader());
        this.KBS = new ArrayList<ShuaiYinResultKBS>();
        in.readList(this.KBS, ShuaiYinResultKBS.class.getClassLoader());
        this.BodySz = new ArrayList<ShuaiYinResultBodySize>();
        in.readList(this.BodySz, ShuaiYinResultBodySize.class.getClassLoader());
    }

    public static final Parcelable.Creator<ShuaiYinResultInfoBeans> CREATOR = new Parcelable.Creator<ShuaiYinResultInfoBeans>() {
        @Override
        public ShuaiYinResultInfoBeans createFromParcel(Parcel source) {
            return new ShuaiYinResultInfoBeans(source);
        }

        @Override
        public ShuaiYinResultInfoBeans[] newArray(int size) {
            return new ShuaiYinResultInfoBeans[size];
        }
    };
}
