/*
 * Collects profile result data and carries it across Android component boundaries as a Parcelable.
 * The data is front and side point lists with separate "original" lists, four move-index lists,
 * four lists of Integer-array index groups, paint lines and an extra info string. Every list field
 * starts as an empty ArrayList, so a bean from the public constructor returns non-null lists until
 * a setter replaces them. writeToParcel and the Parcel constructor walk all fourteen fields in one
 * fixed order. The Integer-array lists pass through readIndexList because Parcel hands them back
 * as generic object arrays. Getters return the live lists, so a caller who edits a returned list
 * changes the bean.
 */
package com.brivilio.toz_sdk.beans;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShuaiYinProfile2ResultBeans implements Parcelable {
    private ArrayList<PointF> frontPoints = new ArrayList<>();
    private ArrayList<PointF> sidePoints = new ArrayList<>();
    
    /**
     * These are separate list instances from frontPoints and sidePoints; nothing in this class
     * copies one into the other.
     */
    private ArrayList<PointF> frontPointsOriginal = new ArrayList<>();
    private ArrayList<PointF> sidePointsOriginal = new ArrayList<>();
    
    private ArrayList<Integer> frontRightMoveIndex = new ArrayList<Integer>();
    private ArrayList<Integer> frontLeftMoveIndex = new ArrayList<Integer>();
    private ArrayList<Integer> sideFMoveIndex = new ArrayList<Integer>();
    private ArrayList<Integer> sideBMoveIndex = new ArrayList<Integer>();


    private List<ShuaiYinProfilePaintLine> PaintLines = new ArrayList<>();

    private String profileAddInfo;
    
    /**
     * Each element is an Integer array of any length; null elements are allowed and keep their
     * position through readIndexList.
     */
    private ArrayList<Integer []> FC_index = new ArrayList<>();
    private ArrayList<Integer []> BC_index = new ArrayList<>();
    private ArrayList<Integer []> LC_index = new ArrayList<>();
    private ArrayList<Integer []> RC_index = new ArrayList<>();

    public ArrayList<PointF> getFrontPoints() {
        return frontPoints;
    }

    public void setFrontPoints(ArrayList<PointF> frontPoints) {
        this.frontPoints = frontPoints;
    }

    public ArrayList<PointF> getSidePoints() {
        return sidePoints;
    }

    public void setSidePoints(ArrayList<PointF> sidePoints) {
        this.sidePoints = sidePoints;
    }
    
    public ArrayList<PointF> getFrontPointsOriginal() {
        return frontPointsOriginal;
    }

    public void setFrontPointsOriginal(ArrayList<PointF> frontPointsOriginal) {
        this.frontPointsOriginal = frontPointsOriginal;
    }

    public ArrayList<PointF> getSidePointsOriginal() {
        return sidePointsOriginal;
    }

    public void setSidePointsOriginal(ArrayList<PointF> sidePointsOriginal) {
        this.sidePointsOriginal = sidePointsOriginal;
    }

    public ArrayList<Integer> getFrontRightMoveIndex() {
        return frontRightMoveIndex;
    }

    public void setFrontRightMoveIndex(ArrayList<Integer> frontRightMoveIndex) {
        this.frontRightMoveIndex = frontRightMoveIndex;
    }

    public ArrayList<Integer> getFrontLeftMoveIndex() {
        return frontLeftMoveIndex;
    }

    public void setFrontLeftMoveIndex(ArrayList<Integer> frontLeftMoveIndex) {
        this.frontLeftMoveIndex = frontLeftMoveIndex;
    }

    public ArrayList<Integer> getSideFMoveIndex() {
        return sideFMoveIndex;
    }

    public void setSideFMoveIndex(ArrayList<Integer> sideFMoveIndex) {
        this.sideFMoveIndex = sideFMoveIndex;
    }

    public ArrayList<Integer> getSideBMoveIndex() {
        return sideBMoveIndex;
    }

    public void setSideBMoveIndex(ArrayList<Integer> sideBMoveIndex) {
        this.sideBMoveIndex = sideBMoveIndex;
    }
    
    public ArrayList<Integer []> getFC_index() {
        return FC_index;
    }

    public void setFC_index(ArrayList<Integer []> FC_index) {
        this.FC_index = FC_index;
    }

    public ArrayList<Integer []> getBC_index() {
        return BC_index;
    }

    public void setBC_index(ArrayList<Integer []> BC_index) {
        this.BC_index = BC_index;
    }

    public ArrayList<Integer []> getLC_index() {
        return LC_index;
    }

    public void setLC_index(ArrayList<Integer []> LC_index) {
        this.LC_index = LC_index;
    }

    public ArrayList<Integer []> getRC_index() {
        return RC_index;
    }

    public void setRC_index(ArrayList<Integer []> RC_index) {
        this.RC_index = RC_index;
    }

    public List<ShuaiYinProfilePaintLine> getPaintLines() {
        return PaintLines;
    }

    public void setPaintLines(List<ShuaiYinProfilePaintLine> paintLines) {
        this.PaintLines = paintLines;
    }

    /**
     * Appends to the current list instead of replacing it, so PaintLines must be non-null and
     * growable at call time. After unparceling it can be null if a null list was written. A list
     * passed to setPaintLines that cannot grow makes addAll throw.
     */
    public void addPaintLines(List<ShuaiYinProfilePaintLine> paintLines) {
        this.PaintLines.addAll(paintLines);
    }
    
    public String getProfileAddInfo() {
        return profileAddInfo;
    }

    public void setProfileAddInfo(String profileAddInfo) {
        this.profileAddInfo = profileAddInfo;
    }
    

    public ShuaiYinProfile2ResultBeans() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // PointF is Parcelable, so the typed form writes a count and then each point's fields with
        // no class names. A null list is written as count -1, and createTypedArrayList returns
        // null for it.
        dest.writeTypedList(this.frontPoints);
        dest.writeTypedList(this.sidePoints);
        dest.writeTypedList(this.frontPointsOriginal);
        dest.writeTypedList(this.sidePointsOriginal);
        // Integer lists use the generic value path, which tags each element's type so readList can
        // rebuild boxed Integers.
        dest.writeList(this.frontRightMoveIndex);
        dest.writeList(this.frontLeftMoveIndex);
        dest.writeList(this.sideFMoveIndex);
        dest.writeList(this.sideBMoveIndex);
        dest.writeTypedList(this.PaintLines);
        dest.writeString(this.profileAddInfo);
        // Each Integer[] is written as a generic object array, so the reading side receives
        // Object[] elements, not Integer[].
        dest.writeList(this.FC_index);
        dest.writeList(this.BC_index);
        dest.writeList(this.LC_index);
        dest.writeList(this.RC_index);
    }

    protected ShuaiYinProfile2ResultBeans(Parcel in) {
        // Reads mirror writeToParcel step for step. Points are rebuilt with PointF.CREATOR and
        // paint lines with their own CREATOR, matching the writeTypedList calls, which stored no
        // class names.
        this.frontPoints = in.createTypedArrayList(PointF.CREATOR);
        this.sidePoints = in.createTypedArrayList(PointF.CREATOR);
        this.frontPointsOriginal = in.createTypedArrayList(PointF.CREATOR);
        this.sidePointsOriginal = in.createTypedArrayList(PointF.CREATOR);
        // readList appends into the list it is given, so a fresh list is made first for each
        // move-index field.
        this.frontRightMoveIndex = new ArrayList<Integer>();
        in.readList(this.frontRightMoveIndex, Integer.class.getClassLoader());
        this.frontLeftMoveIndex = new ArrayList<Integer>();
        in.readList(this.frontLeftMoveIndex, Integer.class.getClassLoader());
        this.sideFMoveIndex = new ArrayList<Integer>();
        in.readList(this.sideFMoveIndex, Integer.class.getClassLoader());
        this.sideBMoveIndex = new ArrayList<Integer>();
        in.readList(this.sideBMoveIndex, Integer.class.getClassLoader());
        this.PaintLines = in.createTypedArrayList(ShuaiYinProfilePaintLine.CREATOR);
        this.profileAddInfo = in.readString();
        this.FC_index = readIndexList(in);
        this.BC_index = readIndexList(in);
        this.LC_index = readIndexList(in);
        this.RC_index = readIndexList(in);
    }

    /**
     * Turns the Object[] entries produced by Parcel back into Integer[] so the element type holds.
     * For example, FC_index holding one entry {3, 7} is written as an object array; readList
     * yields Object[]{3, 7}, and Arrays.copyOf with Integer[].class produces Integer[]{3, 7}. An
     * element that is not an Integer raises ArrayStoreException during the copy.
     */
    private static ArrayList<Integer[]> readIndexList(Parcel in) {
        ArrayList<Object> raw = new ArrayList<Object>();
        in.readList(raw, Integer [].class.getClassLoader());
        // Presized to the raw count, since each raw entry yields exactly one result entry.
        ArrayList<Integer[]> result = new ArrayList<Integer[]>(raw.size());
        for (Object item : raw) {
            if (item == null) {
                result.add(null);
                continue;
            }
            // Assumes each non-null entry was written as an array; any other value type here
            // throws ClassCastException.
            Object[] values = (Object[]) item;
            result.add(Arrays.copyOf(values, values.length, Integer[].class));
        }
        return result;
    }

    public static final Creator<ShuaiYinProfile2ResultBeans> CREATOR = new Creator<ShuaiYinProfile2ResultBeans>() {
        @Override
        public ShuaiYinProfile2ResultBeans createFromParcel(Parcel source) {
            return new ShuaiYinProfile2ResultBeans(source);
        }

        @Override
        public ShuaiYinProfile2ResultBeans[] newArray(int size) {
            return new ShuaiYinProfile2ResultBeans[size];
        }
    };
}
