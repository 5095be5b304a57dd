/*
 * Describes one measurement item as fifteen strings that Gson fills from JSON and that travel
 * between components as a Parcelable. The strings are codes, display names, flag colour and its
 * name, a default, introductions, a reference index, a line type, a rotation direction and an icon
 * URL. Instances come from the fifteen-argument constructor, from Gson, or from the Parcel
 * constructor through CREATOR. writeToParcel and the Parcel constructor share one field order,
 * which both must keep.
 */
package com.brivilio.toz_sdk.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MaleMeasurementInfoBean implements Parcelable {
    @SerializedName("itemCode")
    @Expose
    private String itemCode;

    @SerializedName("itemNum")
    @Expose
    private String itemNum;

    @SerializedName("showName")
    @Expose
    private String showName;

    @SerializedName("showNameCn")
    @Expose
    private String showNameCn;

    @SerializedName("showNameCns")
    @Expose
    private String showNameCns;

    @SerializedName("flagColor")
    @Expose
    private String flagColor;

    @SerializedName("flagColorName")
    @Expose
    private String flagColorName;

    @SerializedName("measDefault")
    @Expose
    private String measDefault;

    @SerializedName("measIntro")
    @Expose
    private String measIntro; // 英文说明


    @SerializedName("introCn")
    @Expose
    private String introCn;//繁体中文简介

    @SerializedName("introCns")
    @Expose
    private String introCns;//簡體中文說明

    /**
     * Kept as a String even though it is an index, so any numeric use has to parse it and handle
     * null or non-numeric text.
     */
    @SerializedName("refIndex")
    @Expose
    private String refIndex; // 索引值

    @SerializedName("lineType")
    @Expose
    private String lineType;

    @SerializedName("rotateAngleDir")
    @Expose
    private String rotateAngleDir;

    @SerializedName("iconUrl")
    @Expose
    private String iconUrl;

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemNum() {
        return itemNum;
    }

    public void setItemNum(String itemNum) {
        this.itemNum = itemNum;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getShowNameCn() {
        return showNameCn;
    }

    public void setShowNameCn(String showNameCn) {
        this.showNameCn = showNameCn;
    }

    public String getShowNameCns() {
        return showNameCns;
    }

    public void setShowNameCns(String showNameCns) {
        this.showNameCns = showNameCns;
    }

    public String getFlagColor() {
        return flagColor;
    }

    public void setFlagColor(String flagColor) {
        this.flagColor = flagColor;
    }

    public String getFlagColorName() {
        return flagColorName;
    }

    public void setFlagColorName(String flagColorName) {
        this.flagColorName = flagColorName;
    }

    public String getMeasDefault() {
        return measDefault;
    }

    public void setMeasDefault(String measDefault) {
        this.measDefault = measDefault;
    }

    public String getMeasIntro() {
        return measIntro;
    }

    public void setMeasIntro(String measIntro) {
        this.measIntro = measIntro;
    }

    public String getIntroCn() {
        return introCn;
    }

    public void setIntroCn(String introCn) {
        this.introCn = introCn;
    }

    public String getIntroCns() {
        return introCns;
    }

    public void setIntroCns(String introCns) {
        this.introCns = introCns;
    }

    public String getRefIndex() {
        return refIndex;
    }

    public void setRefIndex(String refIndex) {
        this.refIndex = refIndex;
    }

    public String getLineType() {
        return lineType;
    }

    public void setLineType(String lineType) {
        this.lineType = lineType;
    }

    public String getRotateAngleDir() {
        return rotateAngleDir;
    }

    public void setRotateAngleDir(String rotateAngleDir) {
        this.rotateAngleDir = rotateAngleDir;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * Assigns each argument to the field of the same name. All fifteen parameters are Strings, so
     * callers passing them in the wrong order still compile; match this parameter order exactly.
     */
    public MaleMeasurementInfoBean(String itemCode, String itemNum, String showName, String showNameCn, String showNameCns, String flagColor, String flagColorName, String measDefault, String measIntro, String introCn, String introCns, String refIndex, String lineType, String rotateAngleDir, String iconUrl) {
        this.itemCode = itemCode;
        this.itemNum = itemNum;
        this.showName = showName;
        this.showNameCn = showNameCn;
        this.showNameCns = showNameCns;
        this.flagColor = flagColor;
        this.flagColorName = flagColorName;
        this.measDefault = measDefault;
        this.measIntro = measIntro;
        this.introCn = introCn;
        this.introCns = introCns;
        this.refIndex = refIndex;
        this.lineType = lineType;
        this.rotateAngleDir = rotateAngleDir;
        this.iconUrl = iconUrl;
    }


    /**
     * Reads in the same order as writeToParcel below: itemCode first and iconUrl last. Adding a
     * field means adding it at the same position in both methods.
     */
    protected MaleMeasurementInfoBean(Parcel in) {
        itemCode = in.readString();
        itemNum = in.readString();
        showName = in.readString();
        showNameCn = in.readString();
        showNameCns = in.readString();
        flagColor = in.readString();
        flagColorName = in.readString();
        measDefault = in.readString();
        measIntro = in.readString();
        introCn = in.readString();
        introCns = in.readString();
        refIndex = in.readString();
        lineType = in.readString();
        rotateAngleDir = in.readString();
        iconUrl = in.readString();

    }

    /**
     * CREATOR can sit anywhere in the class; Android only needs it to be a public static final
     * field with this name.
     */
    public static final Creator<MaleMeasurementInfoBean> CREATOR = new Creator<MaleMeasurementInfoBean>() {
        @Override
        public MaleMeasurementInfoBean createFromParcel(Parcel in) {
            return new MaleMeasurementInfoBean(in);
        }

        @Override
        public MaleMeasurementInfoBean[] newArray(int size) {
            return new MaleMeasurementInfoBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write sequence is the contract with the Parcel constructor; null strings are
        // allowed and come back as null.
        dest.writeString(itemCode);
        dest.writeString(itemNum);
        dest.writeString(showName);
        dest.writeString(showNameCn);
        dest.writeString(showNameCns);
        dest.writeString(flagColor);
        dest.writeString(flagColorName);
        dest.writeString(measDefault);
        dest.writeString(measIntro);
        dest.writeString(introCn);
        dest.writeString(introCns);
        dest.writeString(refIndex);
        dest.writeString(lineType);
        dest.writeString(rotateAngleDir);
        dest.writeString(iconUrl);

    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors.
        return 0;
    }
}
