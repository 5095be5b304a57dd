/*
 * Carries front-view detection data for one person: integer rectangles for the face, hands, shoes
 * and whole body, inner and outer contour point lists, a mask string and a nested pose bean. The
 * @SerializedName keys give the JSON name Gson maps to each field. @Expose keeps a field in a Gson
 * instance built to use only exposed fields. The same fields are also parcelled: writeToParcel and
 * the Parcel constructor follow one fixed order, and CREATOR rebuilds instances through that
 * constructor.
 */
package com.brivilio.toz_sdk.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ShuaiYinPreProcessFrontDataBean implements Parcelable {
    // 人脸矩形框信息
    @SerializedName("F_FaceRect")
    @Expose
    private int[] F_FaceRect;
    // 左手矩形框信息
    @SerializedName("F_LHandRect")
    @Expose
    private int[] F_LHandRect;
    // 右手矩形框信息
    @SerializedName("F_RHandRect")
    @Expose
    private int[] F_RHandRect;
    // 左鞋矩形框信息
    @SerializedName("F_LShoeRect")
    @Expose
    private int[] F_LShoeRect;
    // 右鞋矩形框信息
    @SerializedName("F_RShoeRect")
    @Expose
    private int[] F_RShoeRect;
    // 人体内轮廓像素点
    @SerializedName("F_HumanInPx")
    @Expose
    private List<int[]> F_HumanInPx;
    // 人体外轮廓像素点
    @SerializedName("F_HumanOtPx")
    @Expose
    private List<int[]> F_HumanOtPx;
    // 人体bbox
    @SerializedName("F_HumanBKRect")
    @Expose
    private int[] F_HumanBKRect;
    // Mask信息
    @SerializedName("F_Mask")
    @Expose
    private String F_Mask;
    // 人体姿态信息
    @SerializedName("F_PeopleKeyPts")
    @Expose
    private ShuaiYinPreProcessPeoplePoseBean F_PeopleKeyPts;

    public int[] getF_FaceRect() {
        return F_FaceRect;
    }

    public void setF_FaceRect(int[] F_FaceRect) {
        this.F_FaceRect = F_FaceRect;
    }

    public int[] getF_LHandRect() {
        return F_LHandRect;
    }

    public void setF_LHandRect(int[] F_LHandRect) {
        this.F_LHandRect = F_LHandRect;
    }

    public int[] getF_RHandRect() {
        return F_RHandRect;
    }

    public void setF_RHandRect(int[] F_RHandRect) {
        this.F_RHandRect = F_RHandRect;
    }

    public int[] getF_LShoeRect() {
        return F_LShoeRect;
    }

    public void setF_LShoeRect(int[] F_LShoeRect) {
        this.F_LShoeRect = F_LShoeRect;
    }

    public int[] getF_RShoeRect() {
        return F_RShoeRect;
    }

    public void setF_RShoeRect(int[] F_RShoeRect) {
        this.F_RShoeRect = F_RShoeRect;
    }

    public List<int[]> getF_HumanInPx() {
        return F_HumanInPx;
    }

    public void setF_HumanInPx(List<int[]> F_HumanInPx) {
        this.F_HumanInPx = F_HumanInPx;
    }

    public List<int[]> getF_HumanOtPx() {
        return F_HumanOtPx;
    }

    public void setF_HumanOtPx(List<int[]> F_HumanOtPx) {
        this.F_HumanOtPx = F_HumanOtPx;
    }

    public int[] getF_HumanBKRect() {
        return F_HumanBKRect;
    }

    public void setF_HumanBKRect(int[] F_HumanBKRect) {
        this.F_HumanBKRect = F_HumanBKRect;
    }

    public String getF_Mask() {
        return F_Mask;
    }

    public void setF_Mask(String F_Mask) {
        this.F_Mask = F_Mask;
    }

    public ShuaiYinPreProcessPeoplePoseBean getF_PeopleKeyPts() {
        return F_PeopleKeyPts;
    }

    public void setF_PeopleKeyPts(ShuaiYinPreProcessPeoplePoseBean F_PeopleKeyPts) {
        this.F_PeopleKeyPts = F_PeopleKeyPts;
    }

    /**
     * The only public constructor takes every field in declaration order and stores each reference
     * as given, without copying or checking the arrays.
     */
    public ShuaiYinPreProcessFrontDataBean(int[] f_FaceRect, int[] f_LHandRect, int[] f_RHandRect, int[] f_LShoeRect, int[] f_RShoeRect, List<int[]> f_HumanInPx, List<int[]> f_HumanOtPx, int[] f_HumanBKRect, String f_Mask, ShuaiYinPreProcessPeoplePoseBean f_PeopleKeyPts) {
        F_FaceRect = f_FaceRect;
        F_LHandRect = f_LHandRect;
        F_RHandRect = f_RHandRect;
        F_LShoeRect = f_LShoeRect;
        F_RShoeRect = f_RShoeRect;
        F_HumanInPx = f_HumanInPx;
        F_HumanOtPx = f_HumanOtPx;
        F_HumanBKRect = f_HumanBKRect;
        F_Mask = f_Mask;
        F_PeopleKeyPts = f_PeopleKeyPts;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields go out in declaration order, and the Parcel constructor must read them back in
     * exactly this sequence. A Parcel carries no field names, so one misplaced read shifts every
     * value after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeIntArray(this.F_FaceRect);
        dest.writeIntArray(this.F_LHandRect);
        dest.writeIntArray(this.F_RHandRect);
        dest.writeIntArray(this.F_LShoeRect);
        dest.writeIntArray(this.F_RShoeRect);
        // writeList tags each int[] element as an int array, so each point array keeps its own
        // length. A null list is written as a length of -1.
        dest.writeList(this.F_HumanInPx);
        dest.writeList(this.F_HumanOtPx);
        dest.writeIntArray(this.F_HumanBKRect);
        dest.writeString(this.F_Mask);
        dest.writeParcelable(this.F_PeopleKeyPts, flags);
    }

    protected ShuaiYinPreProcessFrontDataBean(Parcel in) {
        this.F_FaceRect = in.createIntArray();
        this.F_LHandRect = in.createIntArray();
        this.F_RHandRect = in.createIntArray();
        this.F_LShoeRect = in.createIntArray();
        this.F_RShoeRect = in.createIntArray();
        // readList appends to the list passed in, so an empty list is made first. A contour list
        // written as null comes back empty, while the int[] fields read with createIntArray stay
        // null.
        this.F_HumanInPx = new ArrayList<>();
        // int[].class.getClassLoader() returns null. That is enough here because int arrays are
        // read by their type tag without looking up a class.
        in.readList(this.F_HumanInPx, int[].class.getClassLoader());
        this.F_HumanOtPx = new ArrayList<>();
        in.readList(this.F_HumanOtPx, int[].class.getClassLoader());
        this.F_HumanBKRect = in.createIntArray();
        // The mask is read as a plain string, so a null mask stays null.
        this.F_Mask = in.readString();
        // The nested pose bean is read last, matching its position in writeToParcel. A null pose
        // is written as null and reads back as null.
        this.F_PeopleKeyPts = in.readParcelable(ShuaiYinPreProcessPeoplePoseBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<ShuaiYinPreProcessFrontDataBean> CREATOR = new Parcelable.Creator<ShuaiYinPreProcessFrontDataBean>() {
        @Override
        public ShuaiYinPreProcessFrontDataBean createFromParcel(Parcel source) {
            return new ShuaiYinPreProcessFrontDataBean(source);
        }

        @Override
        public ShuaiYinPreProcessFrontDataBean[] newArray(int size) {
            return new ShuaiYinPreProcessFrontDataBean[size];
        }
    };
}
