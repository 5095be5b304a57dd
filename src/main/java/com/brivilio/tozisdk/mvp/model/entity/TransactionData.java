/*
 * Bundles one measurement's data so that it can cross screens as a Parcelable. writeToParcel
 * writes the angles, the two offsets, the face rects and the measurement list in a fixed order,
 * and the Parcel constructor reads them back in that same order. Adding or moving a field means
 * changing both together; otherwise every later value is read into the wrong field. CREATOR is
 * what Android uses to rebuild the object from a Parcel.
 */
package com.brivilio.tozisdk.mvp.model.entity;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.brivilio.tozisdk.entity.CameraAngle;

import java.util.ArrayList;
import java.util.List;

/**
 * What one measurement carries from screen to screen (the "transactionData" extra): the camera
 * angles of both shots, the x offsets that centre each outline image, the face rects and the
 * measurements of the result.
 */
public class TransactionData implements Parcelable {

    private CameraAngle frontCameraAng;
    private CameraAngle sideCameraAng;
    /**
     * Left padding added to each image when it was padded to 2:3; outline points on the padded
     * image are shifted by this on x (and by 40 on y).
     */
    private int frontOffsetX;
    /**
     * The side image's counterpart of frontOffsetX: with sideOffsetX 30, an outline point at (100,
     * 200) on the unpadded side image lies at (130, 240) on the padded one.
     */
    private int sideOffsetX;
    /**
     * The face rects have setters but no getters here; they are still written into the parcel and
     * restored from it.
     */
    private RectF frontFaceRect;
    private RectF sideFaceRect;
    /**
     * The list is written with writeTypedList and read with MeasurementEntity.CREATOR, so each
     * entry must be a Parcelable MeasurementEntity; a null list comes back null.
     */
    private List<MeasurementEntity> measurementEntities;

    public TransactionData() {
    }

    public CameraAngle getFrontCameraAng() {
        return frontCameraAng;
    }

    public void setFrontCameraAng(CameraAngle frontCameraAng) {
        this.frontCameraAng = frontCameraAng;
    }

    public CameraAngle getSideCameraAng() {
        return sideCameraAng;
    }

    public void setSideCameraAng(CameraAngle sideCameraAng) {
        this.sideCameraAng = sideCameraAng;
    }

    public int getFrontOffsetX() {
        return frontOffsetX;
    }

    public void setFrontOffsetX(int frontOffsetX) {
        this.frontOffsetX = frontOffsetX;
    }

    public int getSideOffsetX() {
        return sideOffsetX;
    }

    public void setSideOffsetX(int sideOffsetX) {
        this.sideOffsetX = sideOffsetX;
    }

    public void setFrontFaceRect(RectF frontFaceRect) {
        this.frontFaceRect = frontFaceRect;
    }

    public void setSideFaceRect(RectF sideFaceRect) {
        this.sideFaceRect = sideFaceRect;
    }

    public List<MeasurementEntity> getMeasurementEntities() {
        return measurementEntities;
    }

    public void setMeasurementEntities(List<MeasurementEntity> measurementEntities) {
        this.measurementEntities = measurementEntities;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null angle or rect is written as a null marker and read back as null.
        dest.writeParcelable(this.frontCameraAng, flags);
        dest.writeParcelable(this.sideCameraAng, flags);
        dest.writeInt(this.frontOffsetX);
        dest.writeInt(this.sideOffsetX);
        dest.writeParcelable(this.frontFaceRect, flags);
        dest.writeParcelable(this.sideFaceRect, flags);
        dest.writeTypedList(this.measurementEntities);
    }

    protected TransactionData(Parcel in) {
        // The class loaders let readParcelable find the classes named in the parcel.
        this.frontCameraAng = in.readParcelable(CameraAngle.class.getClassLoader());
        this.sideCameraAng = in.readParcelable(CameraAngle.class.getClassLoader());
        this.frontOffsetX = in.readInt();
        this.sideOffsetX = in.readInt();
        this.frontFaceRect = in.readParcelable(RectF.class.getClassLoader());
        this.sideFaceRect = in.readParcelable(RectF.class.getClassLoader());
        this.measurementEntities = in.createTypedArrayList(MeasurementEntity.CREATOR);
    }

    public static final Creator<TransactionData> CREATOR = new Creator<TransactionData>() {
        @Override
        public TransactionData createFromParcel(Parcel source) {
            return new TransactionData(source);
        }

        @Override
        public TransactionData[] newArray(int size) {
            return new TransactionData[size];
        }
    };
}
