/*
 * Mutable bean that the SDK fills through setters and hands to the host as a Parcelable.
 * writeToParcel and the Parcel constructor must write and read the same eight fields in the same
 * order, and CREATOR ties the two together for Android.
 */
package com.brivilio.tozisdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One measurement handed to the host: its code (the size id in Base64), the value in cm and in
 * inches with their units, its icon, and its localized name and intro.
 */
public class MeasurementEntity implements Parcelable {
    private String code;
    /**
     * Value as a number in centimetres; the inch value is kept apart as text, and neither is
     * computed from the other here.
     */
    private float meaValueCM;
    /**
     * A String, so any rounding or formatting is done before setMeaValueInch; nothing here
     * converts from meaValueCM.
     */
    private String meaValueInch;
    /**
     * Unit labels are stored as text beside the values, so the host can show them as given.
     */
    private String cmUnit;
    private String inchUnit;
    private String imageUrl;
    private String sizeName;
    private String sizeIntro;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public float getMeaValueCM() {
        return meaValueCM;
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

    public String getCmUnit() {
        return cmUnit;
    }

    public void setCmUnit(String cmUnit) {
        this.cmUnit = cmUnit;
    }

    public String getInchUnit() {
        return inchUnit;
    }

    public void setInchUnit(String inchUnit) {
        this.inchUnit = inchUnit;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSizeName() {
        return sizeName;
    }

    public void setSizeName(String sizeName) {
        this.sizeName = sizeName;
    }

    public String getSizeIntro() {
        return sizeIntro;
    }

    public void setSizeIntro(String sizeIntro) {
        this.sizeIntro = sizeIntro;
    }

    /**
     * Lets the SDK create an empty entity and fill it through setters; strings start null and
     * meaValueCM starts 0.
     */
    public MeasurementEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is code, cm value, inch text, cm unit, inch unit, image URL, name, intro.
        // writeString accepts null and readString returns it as null, so unset fields survive the
        // round trip.
        dest.writeString(this.code);
        dest.writeFloat(this.meaValueCM);
        dest.writeString(this.meaValueInch);
        dest.writeString(this.cmUnit);
        dest.writeString(this.inchUnit);
        dest.writeString(this.imageUrl);
        dest.writeString(this.sizeName);
        dest.writeString(this.sizeIntro);
    }

    /**
     * Reads in exactly the order writeToParcel writes; adding a field on one side only shifts
     * every later value, for example reading the float where a string was written.
     */
    protected MeasurementEntity(Parcel in) {
        this.code = in.readString();
        this.meaValueCM = in.readFloat();
        this.meaValueInch = in.readString();
        this.cmUnit = in.readString();
        this.inchUnit = in.readString();
        this.imageUrl = in.readString();
        this.sizeName = in.readString();
        this.sizeIntro = in.readString();
    }

    /**
     * Android uses this to rebuild single entities and arrays of them from a Parcel.
     */
    public static final Parcelable.Creator<MeasurementEntity> CREATOR = new Parcelable.Creator<MeasurementEntity>() {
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
