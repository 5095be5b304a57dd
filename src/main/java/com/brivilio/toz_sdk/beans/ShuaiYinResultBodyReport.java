/*
 * Holds the body shape report: a list of per-feature analyses, two float population shares, a
 * total score and a summary text, and makes it Parcelable. writeToParcel and the Parcel
 * constructor walk the fields in one fixed order: list, Popu_CN, Popu_Global, TotalScore,
 * TotalReport. Each ShuaiYinResultFeatureAna in the list is rebuilt through its own CREATOR.
 */
package com.brivilio.toz_sdk.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 身体数据体型分析报告
 */

public class ShuaiYinResultBodyReport implements Parcelable {
    private List<ShuaiYinResultFeatureAna> BodyFea;//特征分析报告
    private float Popu_CN;//体型标准国内人口占比
    private float Popu_Global;//体型标准国际人口占比
    private float TotalScore;//总体分数
    private String TotalReport;//总体分析

    public List<ShuaiYinResultFeatureAna> getBodyFea() {
        return BodyFea;
    }

    public void setBodyFea(List<ShuaiYinResultFeatureAna> bodyFea) {
        BodyFea = bodyFea;
    }

    public float getPopu_CN() {
        return Popu_CN;
    }

    public void setPopu_CN(float popu_CN) {
        Popu_CN = popu_CN;
    }

    public float getPopu_Global() {
        return Popu_Global;
    }

    public void setPopu_Global(float popu_Global) {
        Popu_Global = popu_Global;
    }

    public float getTotalScore() {
        return TotalScore;
    }

    public void setTotalScore(float totalScore) {
        TotalScore = totalScore;
    }

    public String getTotalReport() {
        return TotalReport;
    }

    public void setTotalReport(String totalReport) {
        TotalReport = totalReport;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel stores no field names, so this sequence is the whole format. If the read order
        // of the three consecutive floats differs from this order, no error is raised; for
        // example, Popu_CN would silently take the Popu_Global value.
        dest.writeTypedList(this.BodyFea);
        dest.writeFloat(this.Popu_CN);
        dest.writeFloat(this.Popu_Global);
        dest.writeFloat(this.TotalScore);
        dest.writeString(this.TotalReport);
    }

    public ShuaiYinResultBodyReport() {
    }

    protected ShuaiYinResultBodyReport(Parcel in) {
        // The element CREATOR is needed because writeTypedList stored no type information for the
        // elements.
        this.BodyFea = in.createTypedArrayList(ShuaiYinResultFeatureAna.CREATOR);
        this.Popu_CN = in.readFloat();
        this.Popu_Global = in.readFloat();
        this.TotalScore = in.readFloat();
        this.TotalReport = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild the report, for example when it is
     * nested inside ShuaiYinResultBodyAnaResponse.
     */
    public static final Parcelable.Creator<ShuaiYinResultBodyReport> CREATOR = new Parcelable.Creator<ShuaiYinResultBodyReport>() {
        @Override
        public ShuaiYinResultBodyReport createFromParcel(Parcel source) {
            return new ShuaiYinResultBodyReport(source);
        }

        @Override
        public ShuaiYinResultBodyReport[] newArray(int size) {
            return new ShuaiYinResultBodyReport[size];
        }
    };
}
