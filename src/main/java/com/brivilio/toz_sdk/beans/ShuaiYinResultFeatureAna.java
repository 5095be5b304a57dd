/*
 * Describes one analysed body feature: its name, value, description, report text, unit, and four
 * float scores for similarity, perfect score, beyond rate and overall score. The object makes a
 * round trip through a Parcel. writeToParcel writes five mixed string and float fields and then
 * four floats, and the Parcel constructor reads the same nine values in the same order. CREATOR is
 * the entry point that ShuaiYinResultBodyReport passes to createTypedArrayList when it rebuilds
 * its feature list.
 */
package com.brivilio.toz_sdk.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 身体数据特征分析报告
 */

public class ShuaiYinResultFeatureAna implements Parcelable {
    private String FeaName;//特征名称
    private float FeaValue; //特征值
    private String FeaDescrip;//特征描述
    private String FeaReport;//特征报告
    private String FeaUnit;//单位
    private float Similar; //体型相似度
    private float Perfect; //完美分值
    private float Beyond; //超越率
    private float Score; //体型得分

    public String getFeaName() {
        return FeaName;
    }

    public void setFeaName(String feaName) {
        FeaName = feaName;
    }

    public float getFeaValue() {
        return FeaValue;
    }

    public void setFeaValue(float feaValue) {
        FeaValue = feaValue;
    }

    public String getFeaDescrip() {
        return FeaDescrip;
    }

    public void setFeaDescrip(String feaDescrip) {
        FeaDescrip = feaDescrip;
    }

    public String getFeaReport() {
        return FeaReport;
    }

    public void setFeaReport(String feaReport) {
        FeaReport = feaReport;
    }

    public String getFeaUnit() {
        return FeaUnit;
    }

    public void setFeaUnit(String feaUnit) {
        FeaUnit = feaUnit;
    }

    public float getSimilar() {
        return Similar;
    }

    public void setSimilar(float similar) {
        Similar = similar;
    }

    public float getPerfect() {
        return Perfect;
    }

    public void setPerfect(float perfect) {
        Perfect = perfect;
    }

    public float getBeyond() {
        return Beyond;
    }

    public void setBeyond(float beyond) {
        Beyond = beyond;
    }

    public float getScore() {
        return Score;
    }

    public void setScore(float score) {
        Score = score;
    }

    /**
     * Returning 0 declares that no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // String and float writes alternate here. If the read side drifts by one step, a float
        // slot is read as a string, and every later field is read from the wrong place. The nine
        // reads in the constructor must therefore match these nine writes one for one.
        dest.writeString(this.FeaName);
        dest.writeFloat(this.FeaValue);
        dest.writeString(this.FeaDescrip);
        dest.writeString(this.FeaReport);
        dest.writeString(this.FeaUnit);
        dest.writeFloat(this.Similar);
        dest.writeFloat(this.Perfect);
        dest.writeFloat(this.Beyond);
        dest.writeFloat(this.Score);
    }

    public ShuaiYinResultFeatureAna() {
    }

    /**
     * This runs only through CREATOR and consumes exactly the values that writeToParcel produced,
     * in the same sequence. Null strings come back as null, and floats keep their exact bits.
     */
    protected ShuaiYinResultFeatureAna(Parcel in) {
        this.FeaName = in.readString();
        this.FeaValue = in.readFloat();
        this.FeaDescrip = in.readString();
        this.FeaReport = in.readString();
        this.FeaUnit = in.readString();
        this.Similar = in.readFloat();
        this.Perfect = in.readFloat();
        this.Beyond = in.readFloat();
        this.Score = in.readFloat();
    }

    /**
     * ShuaiYinResultBodyReport references this field directly when it reads its typed list, so
     * renaming it or changing its type would break that caller.
     */
    public static final Parcelable.Creator<ShuaiYinResultFeatureAna> CREATOR = new Parcelable.Creator<ShuaiYinResultFeatureAna>() {
        @Override
        public ShuaiYinResultFeatureAna createFromParcel(Parcel source) {
            return new ShuaiYinResultFeatureAna(source);
        }

        @Override
        public ShuaiYinResultFeatureAna[] newArray(int size) {
            return new ShuaiYinResultFeatureAna[size];
        }
    };
}
