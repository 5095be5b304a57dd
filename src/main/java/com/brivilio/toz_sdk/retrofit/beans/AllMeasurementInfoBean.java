/*
 * Carries one sync response for measurement items: Gson fills the six annotated fields from the
 * JSON keys named in @SerializedName, and the Parcelable methods let the whole result, including
 * both item lists, be passed between Android components. writeToParcel and the Parcel constructor
 * handle the same fields in the same order, and the nested NetworkResult and item beans supply
 * their own parcel code.
 */
package com.brivilio.toz_sdk.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 测量项目同步信息
 */
public class AllMeasurementInfoBean implements Parcelable {
    /**
     * 服务器版本号
     */
    @SerializedName("timeUpdate")
    @Expose
    private long timeUpdate;

    /**
     * 请求结果
     */
    @SerializedName("result")
    @Expose
    private NetworkResult result;

    /**
     * 需要同步数据
     */
    @SerializedName("needSync")
    @Expose
    private int needSync;

    /**
     * 客户端版本记录
     */
    @SerializedName("idVersion")
    @Expose
    private long idVersion;

    /**
     * 测量项目(男)
     */
    @SerializedName("measItem4Male")
    @Expose
    private List<MaleMeasurementInfoBean> measItem4Male;

    /**
     * 测量项目(女)
     */
    @SerializedName("measItem4Female")
    @Expose
    private List<FemaleMeasurementInfoBean> measItem4Female;

    public NetworkResult getResult() {
        return result;
    }

    public void setResult(NetworkResult result) {
        this.result = result;
    }

    public int getNeedSync() {
        return needSync;
    }

    public void setNeedSync(int needSync) {
        this.needSync = needSync;
    }

    public long getIdVersion() {
        return idVersion;
    }

    public void setIdVersion(long idVersion) {
        this.idVersion = idVersion;
    }

    public long getTimeUpdate() {
        return timeUpdate;
    }

    public void setTimeUpdate(long timeUpdate) {
        this.timeUpdate = timeUpdate;
    }

    public List<MaleMeasurementInfoBean> getMeasItem4Male() {
        return measItem4Male;
    }

    public void setMeasItem4Male(List<MaleMeasurementInfoBean> measItem4Male) {
        this.measItem4Male = measItem4Male;
    }

    public List<FemaleMeasurementInfoBean> getMeasItem4Female() {
        return measItem4Female;
    }

    public void setMeasItem4Female(List<FemaleMeasurementInfoBean> measItem4Female) {
        this.measItem4Female = measItem4Female;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The read order in the Parcel constructor must match this write order exactly; swapping
        // two writes of the same type, such as the two longs, would silently exchange timeUpdate
        // and idVersion on the receiving side.
        dest.writeLong(this.timeUpdate);
        // writeParcelable records the object's class name before its data, so the reader can
        // rebuild it with NetworkResult's class loader, and a null result is written and read back
        // as null.
        dest.writeParcelable(this.result, flags);
        dest.writeInt(this.needSync);
        dest.writeLong(this.idVersion);
        // A null list is written as a count of -1 and createTypedArrayList turns that back into
        // null, while an empty list comes back as an empty ArrayList.
        dest.writeTypedList(this.measItem4Male);
        dest.writeTypedList(this.measItem4Female);
    }

    /**
     * No-argument constructor that Gson can use before assigning fields from the JSON.
     */
    public AllMeasurementInfoBean() {
    }

    protected AllMeasurementInfoBean(Parcel in) {
        this.timeUpdate = in.readLong();
        this.result = in.readParcelable(NetworkResult.class.getClassLoader());
        this.needSync = in.readInt();
        this.idVersion = in.readLong();
        // Each element is rebuilt through the item bean's own CREATOR, so the element layout is
        // defined in MaleMeasurementInfoBean and FemaleMeasurementInfoBean, not here.
        this.measItem4Male = in.createTypedArrayList(MaleMeasurementInfoBean.CREATOR);
        this.measItem4Female = in.createTypedArrayList(FemaleMeasurementInfoBean.CREATOR);
    }

    public static final Parcelable.Creator<AllMeasurementInfoBean> CREATOR = new Parcelable.Creator<AllMeasurementInfoBean>() {
        @Override
        public AllMeasurementInfoBean createFromParcel(Parcel source) {
            return new AllMeasurementInfoBean(source);
        }

        @Override
        public AllMeasurementInfoBean[] newArray(int size) {
            return new AllMeasurementInfoBean[size];
        }
    };
}
