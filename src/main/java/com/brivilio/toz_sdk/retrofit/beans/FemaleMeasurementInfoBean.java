/*
 * Receives one female measurement item from the server and moves it between Android components.
 * Gson maps each JSON key named in @SerializedName onto the matching String field, the
 * fifteen-argument constructor builds an item in code, and the Parcel constructor and
 * writeToParcel copy the same fifteen fields in the same order. AllMeasurementInfoBean holds a
 * list of these and rebuilds it through CREATOR, and the fields line up with the columns of
 * MeasItem4Female apart from that entity's id.
 */
package com.brivilio.toz_sdk.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 测量项实体类（女性）
 * <p>
 * 测量项唯一识别码（itemCode）        String
 * 测量项编号（itemNum）            String
 * 部位显示名称（showName）          String
 * 部位显示名称（showNameCn）        String
 * 部位显示名称（showNameCns）       String
 * 部位标注颜色（flagColor）         String
 * 部位标注颜色名称（flagColorName）   String
 * 部位测量方法（测量默认值）（measDefault）                     String
 * 部位测量方法介绍（measIntro）                  String
 * 部位测量方法介绍（introCn）          String
 * 部位测量方法介绍（introCns）      String
 * 参考指针（refIndex）          String
 * 测距线-线型（lineType）         String
 * iconUrl	标注定位图标url             String
 */

public class FemaleMeasurementInfoBean implements Parcelable {
    /**
     * 测量项唯一识别码
     */
    @SerializedName("itemCode")
    @Expose
    private String itemCode;

    /**
     * 排序号
     */
    @SerializedName("itemNum")
    @Expose
    private String itemNum;

    /**
     * 部位显示名称
     */
    @SerializedName("showName")
    @Expose
    private String showName;

    /**
     * Read from the JSON key showNameCn; like the other display names it is kept as raw text and
     * may be null when the key is absent.
     */
    @SerializedName("showNameCn")
    @Expose
    private String showNameCn;

    @SerializedName("showNameCns")
    @Expose
    private String showNameCns;

    /**
     * 测量方法案例图片标注颜色
     */
    @SerializedName("flagColor")
    @Expose
    private String flagColor;

    /**
     * Read from flagColorName and stored as text next to flagColor; nothing here checks that the
     * two agree.
     */
    @SerializedName("flagColorName")
    @Expose
    private String flagColorName;

    /**
     * 部位测量方法（测量默认值）（measDefault）                     String
     */
    @SerializedName("measDefault")
    @Expose
    private String measDefault;
    /**
     * 部位测量方法介绍
     */
    @SerializedName("measIntro")
    @Expose
    private String measIntro;

    /**
     * 部位测量方法介绍
     */
    @SerializedName("introCn")
    @Expose
    private String introCn;

    /**
     * Read from introCns; a missing key leaves it null, and that null is carried through a parcel
     * round trip unchanged.
     */
    @SerializedName("introCns")
    @Expose
    private String introCns;

    /**
     * 参考指针（refIndex）          String
     **/
    @SerializedName("refIndex")
    @Expose
    private String refIndex;

    /**
     * 测距线-线型（lineType）
     */
    @SerializedName("lineType")
    @Expose
    private String lineType;
    /**
     * 标注旋转方向
     */
    @SerializedName("rotateAngleDir")
    @Expose
    private String rotateAngleDir;

    /**
     * 标注定位图标url
     */
    @SerializedName("iconUrl")
    @Expose
    private String iconUrl;

    /**
     * Getters and setters pass values straight through, so a null from JSON or from the
     * constructor reaches callers as null.
     */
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
     * Every parameter is a String, so passing two arguments in the wrong order still compiles; the
     * order here follows the field and parcel order, which keeps mapping between them
     * straightforward.
     */
    public FemaleMeasurementInfoBean(String itemCode, String itemNum, String showName, String showNameCn, String showNameCns,
                                     String flagColor, String flagColorName, String measDefault, String measIntro,
                                     String introCn, String introCns,
                                     String refIndex,
                                     String lineType, String rotateAngleDir, String iconUrl) {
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
     * Reads the fifteen strings in the exact order writeToParcel writes them; since all are
     * strings, a mismatch would not fail but would shift values into the wrong fields, for example
     * itemNum landing in itemCode.
     */
    protected FemaleMeasurementInfoBean(Parcel in) {
        this.itemCode = in.readString();
        this.itemNum = in.readString();
        this.showName = in.readString();
        this.showNameCn = in.readString();
        this.showNameCns = in.readString();
        this.flagColor = in.readString();
        this.flagColorName = in.readString();
        this.measDefault = in.readString();
        this.measIntro = in.readString();
        this.introCn = in.readString();
        this.introCns = in.readString();
        this.refIndex = in.readString();
        this.lineType = in.readString();
        this.rotateAngleDir = in.readString();
        this.iconUrl = in.readString();
    }

    /**
     * Used by AllMeasurementInfoBean's createTypedArrayList to rebuild each list element, so it
     * must stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<FemaleMeasurementInfoBean> CREATOR = new Parcelable.Creator<FemaleMeasurementInfoBean>() {
        @Override
        public FemaleMeasurementInfoBean createFromParcel(Parcel in) {
            return new FemaleMeasurementInfoBean(in);
        }

        @Override
        public FemaleMeasurementInfoBean[] newArray(int size) {
            // Allocates an array of nulls of the requested size for Parcel's array helpers.
            return new FemaleMeasurementInfoBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the contract with the Parcel constructor; a new field has to be added at
        // the same position in both.
        dest.writeString(this.itemCode);
        dest.writeString(this.itemNum);
        dest.writeString(this.showName);
        dest.writeString(this.showNameCn);
        dest.writeString(this.showNameCns);
        dest.writeString(this.flagColor);
        dest.writeString(this.flagColorName);
        dest.writeString(this.measDefault);
        dest.writeString(this.measIntro);
        dest.writeString(this.introCn);
        dest.writeString(this.introCns);
        dest.writeString(this.refIndex);
        dest.writeString(this.lineType);
        dest.writeString(this.rotateAngleDir);
        dest.writeString(this.iconUrl);
    }

    @Override
    public int describeContents() {
        // Returns 0 since no field is a file descriptor; all fields are Strings.
        return 0;
    }
}
