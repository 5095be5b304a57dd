/*
 * Holds side-view preprocessing output: two rectangles, a direction flag, two lists of int arrays,
 * another rectangle, a mask string and a nested pose object. Gson fills it from the JSON keys in
 * the annotations, and it moves between Android components as a Parcelable. A Parcel carries no
 * field names, so writeToParcel and the protected Parcel constructor must visit the fields in the
 * same order. CREATOR links that constructor to Android's unmarshalling.
 */
package com.brivilio.toz_sdk.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ShuaiYinPreProcessSideDataBean implements Parcelable {

    @SerializedName("S_FaceRect")
    @Expose
    private int[] S_FaceRect;
    @SerializedName("S_ShoeRect")
    @Expose
    private int[] S_ShoeRect;
    @SerializedName("S_FaceDir")
    @Expose
    private boolean S_FaceDir;
    /**
     * Each element is an int array; the list is parceled through Parcel's generic value path,
     * which writes a type tag before each array.
     */
    @SerializedName("S_HumanInPx")
    @Expose
    private List<int[]> S_HumanInPx;
    @SerializedName("S_HumanOtPx")
    @Expose
    private List<int[]> S_HumanOtPx;
    @SerializedName("S_HumanBKRect")
    @Expose
    private int[] S_HumanBKRect;
    @SerializedName("S_Mask")
    @Expose
    private String S_Mask;
    @SerializedName("S_PeopleKeyPts")
    @Expose
    private ShuaiYinPreProcessPeoplePoseBean S_PeopleKeyPts;

    public int[] getS_FaceRect() {
        return S_FaceRect;
    }

    public void setS_FaceRect(int[] S_FaceRect) {
        this.S_FaceRect = S_FaceRect;
    }
    
    public int[] getS_ShoeRect() {
        return S_ShoeRect;
    }

    public void setS_ShoeRect(int[] S_ShoeRect) {
        this.S_ShoeRect = S_ShoeRect;
    }
    
    public boolean getS_FaceDir() {
        return S_FaceDir;
    }

    public void setS_FaceDir(boolean S_FaceDir) {
        this.S_FaceDir = S_FaceDir;
    }
    
    public List<int[]> getS_HumanInPx() {
        return S_HumanInPx;
    }

    public void setS_HumanInPx(List<int[]> S_HumanInPx) {
        this.S_HumanInPx = S_HumanInPx;
    }

    public List<int[]> getS_HumanOtPx() {
        return S_HumanOtPx;
    }

    public void setS_HumanOtPx(List<int[]> S_HumanOtPx) {
        this.S_HumanOtPx = S_HumanOtPx;
    }
    
    public int[] getS_HumanBKRect() {
        return S_HumanBKRect;
    }

    public void setS_HumanBKRect(int[] S_HumanBKRect) {
        this.S_HumanBKRect = S_HumanBKRect;
    }
    
    public String getS_Mask() {
        return S_Mask;
    }

    public void setS_Mask(String S_Mask) {
        this.S_Mask = S_Mask;
    }

    public ShuaiYinPreProcessPeoplePoseBean getS_PeopleKeyPts() {
        return S_PeopleKeyPts;
    }

    public void setS_PeopleKeyPts(ShuaiYinPreProcessPeoplePoseBean S_PeopleKeyPts) {
        this.S_PeopleKeyPts = S_PeopleKeyPts;
    }

    /**
     * Stores every argument exactly as given, with no copying and no null checks, so the bean
     * shares the caller's arrays and lists.
     */
    public ShuaiYinPreProcessSideDataBean(int[] S_FaceRect,int[] S_ShoeRect,
            boolean S_FaceDir,List<int []> S_HumanInPx,List<int []> S_HumanOtPx,
            int[] S_HumanBKRect,String S_Mask,ShuaiYinPreProcessPeoplePoseBean S_PeopleKeyPts) {
        this.S_FaceRect = S_FaceRect;
        this.S_ShoeRect = S_ShoeRect;
        this.S_FaceDir = S_FaceDir;
        this.S_HumanInPx = S_HumanInPx;
        this.S_HumanOtPx = S_HumanOtPx;
        this.S_HumanBKRect = S_HumanBKRect;
        this.S_Mask = S_Mask;
        this.S_PeopleKeyPts = S_PeopleKeyPts;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    
    public static final Creator<ShuaiYinPreProcessSideDataBean> CREATOR = new Creator<ShuaiYinPreProcessSideDataBean>() {
        @Override
        public ShuaiYinPreProcessSideDataBean createFromParcel(Parcel source) {
            return new ShuaiYinPreProcessSideDataBean(source);
        }

        @Override
        public ShuaiYinPreProcessSideDataBean[] newArray(int size) {
            return new ShuaiYinPreProcessSideDataBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract with the Parcel constructor below; adding, removing or
        // reordering a field on one side only shifts every later read. A null int array is written
        // as length -1 and comes back as null from createIntArray.
        dest.writeIntArray(this.S_FaceRect);
        dest.writeIntArray(this.S_ShoeRect);
        // The flag is encoded as one byte, true as 1 and false as 0; the reader maps any nonzero
        // byte back to true.
        dest.writeByte(this.S_FaceDir ? (byte) 1 : (byte) 0);
        dest.writeList(this.S_HumanInPx);
        dest.writeList(this.S_HumanOtPx);
        dest.writeIntArray(this.S_HumanBKRect);
        dest.writeString(this.S_Mask);
        // A null pose object is written as a null class name and read back as null.
        dest.writeParcelable(this.S_PeopleKeyPts,flags);
    }

    protected ShuaiYinPreProcessSideDataBean(Parcel in) {
        this.S_FaceRect = in.createIntArray();
        this.S_ShoeRect = in.createIntArray();
        this.S_FaceDir = in.readByte() != 0;
        // The list is created before readList appends into it, so this field and the next list are
        // never null after unparceling; a list written as null comes back empty.
        this.S_HumanInPx = new ArrayList<int[]>();
        in.readList(this.S_HumanInPx, int[].class.getClassLoader());
        this.S_HumanOtPx = new ArrayList<int[]>();
        in.readList(this.S_HumanOtPx, int[].class.getClassLoader());
        this.S_HumanBKRect = in.createIntArray();
        this.S_Mask = in.readString();
        // The pose class's loader lets readParcelable find its CREATOR from the class name stored
        // by the writer.
        this.S_PeopleKeyPts = in.readParcelable(ShuaiYinPreProcessPeoplePoseBean.class.getClassLoader());
    }
}
