/*
 * Carries one measurement: an id, a centimetre value as a float, an inch value held as text, and a
 * show flag, with Parcelable support. The centimetre getter rounds to one decimal place, but the
 * field and the parcel keep the raw float.
 */
package com.brivilio.tozisdk.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MeasurementEntity implements Parcelable {
    private String meaId;
    private float meaValueCM;
    private String meaValueInch;
    /**
     * 判断是否显示
     */
    private int isShow;

    public String getMeaId() {
        return meaId;
    }

    public void setMeaId(String meaId) {
        this.meaId = meaId;
    }

    public float getMeaValueCM() {
        // Rounds to one decimal place. For 12.34f, multiplying by 10 gives 123.4, Math.round gives
        // 123, and dividing by 10 gives 12.3. Math.round returns an int, so very large values are
        // clamped to the int range before the division.
        return (float) Math.round(meaValueCM * 10) / 10;
    }

    public void setMeaValueCM(float meaValueCM) {
        this.meaValueCM = meaValueCM;
    }

    public String getMeaValueInch() {
        return meaValueInch;
    }

    public void setMeaValueInch(String meaValueInch) {
        this.meaValueInch = meaValueInch;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public MeasurementEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the order the Parcel constructor reads in. writeFloat stores
        // the unrounded field, not the getter's result.
        dest.writeString(this.meaId);
        dest.writeFloat(this.meaValueCM);
        dest.writeString(this.meaValueInch);
        dest.writeInt(this.isShow);
    }

    protected MeasurementEntity(Parcel in) {
        this.meaId = in.readString();
        this.meaValueCM = in.readFloat();
        this.meaValueInch = in.readString();
        this.isShow = in.readInt();
    }

    public static final Creator<MeasurementEntity> CREATOR = new Creator<MeasurementEntity>() {
        @Override
        public MeasurementEntity createFromParcel(Parcel source) {
            return new MeasurementEntity(source);
        }

        @Override
        public MeasurementEntity[] newArray(int size) {
            return new MeasurementEntity[size];
        }
    };
}
