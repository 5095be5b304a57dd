/*
 * Models a JSON reply as a nested result object plus two counts, maxCptNum and usedCptNum, and
 * parcels them in that order: result, max count, used count. The no-arg constructor leaves the
 * counts at 0 and the result null until Gson or the setters fill them.
 */
package com.brivilio.toz_sdk.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 請求網絡數據返回的json數據
 */
public class YeBoVipBean implements Parcelable {
    /**
     * Parcelled with writeParcelable, so a null result survives the round trip as null and a
     * present one is rebuilt from its stored class name.
     */
    @SerializedName("result")
    @Expose
    private NetworkResult result;

    /**
     * When the JSON has no such key, Gson leaves the int at its default of 0, so 0 cannot be told
     * apart from a missing value.
     */
    @SerializedName("maxCptNum")
    @Expose
    private int maxCptNum;

    @SerializedName("usedCptNum")
    @Expose
    private int usedCptNum;

    public NetworkResult getResult() {
        return result;
    }

    public void setResult(NetworkResult result) {
        this.result = result;
    }

    public int getMaxCptNum() {
        return maxCptNum;
    }

    public void setMaxCptNum(int maxCptNum) {
        this.maxCptNum = maxCptNum;
    }

    public int getUsedCptNum() {
        return usedCptNum;
    }

    public void setUsedCptNum(int usedCptNum) {
        this.usedCptNum = usedCptNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.result, flags);
        // The two ints follow the result object; the Parcel constructor must read max before used,
        // or the two counts swap silently.
        dest.writeInt(this.maxCptNum);
        dest.writeInt(this.usedCptNum);
    }

    public YeBoVipBean() {
    }

    protected YeBoVipBean(Parcel in) {
        this.result = in.readParcelable(NetworkResult.class.getClassLoader());
        this.maxCptNum = in.readInt();
        this.usedCptNum = in.readInt();
    }

    public static final Parcelable.Creator<YeBoVipBean> CREATOR = new Parcelable.Creator<YeBoVipBean>() {
        @Override
        public YeBoVipBean createFromParcel(Parcel source) {
            return new YeBoVipBean(source);
        }

        @Override
        public YeBoVipBean[] newArray(int size) {
            return new YeBoVipBean[size];
        }
    };
}
