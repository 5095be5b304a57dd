/*
 * Carries a request made of a corp id, an integer id, two Pixel arrays, an array of
 * ProfilePaintLine and an int withObj, and can be passed through an Android Parcel. Callers fill
 * it through setters after the empty constructor. writeToParcel and the parcel constructor must
 * agree field by field on order and type, because Parcel values carry no names.
 */
package com.brivilio.tozisdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Get2PicWholeLineResultRequestBean implements Parcelable {
    private String corpId;
    private int id;
    /**
     * Arrays are stored by reference: the setter keeps the caller's array and the getter hands
     * back that same object, so a caller's later changes show up here.
     */
    private Pixel[] pts_f;
    private Pixel[] pts_s;
    private ProfilePaintLine[] paintLines;
    private int withObj;

    public String getCorpId() {
        return corpId;
    }

    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Pixel[] getPts_f() {
        return pts_f;
    }

    public void setPts_f(Pixel[] pts_f) {
        this.pts_f = pts_f;
    }

    public Pixel[] getPts_s() {
        return pts_s;
    }

    public void setPts_s(Pixel[] pts_s) {
        this.pts_s = pts_s;
    }

    public ProfilePaintLine[] getPaintLines() {
        return paintLines;
    }

    public void setPaintLines(ProfilePaintLine[] paintLines) {
        this.paintLines = paintLines;
    }

    public int getWithObj() {
        return withObj;
    }

    public void setWithObj(int withObj) {
        this.withObj = withObj;
    }

    public Get2PicWholeLineResultRequestBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.corpId);
        dest.writeInt(this.id);
        // Each array is rebuilt in the parcel constructor with the matching element CREATOR, so
        // Pixel and ProfilePaintLine must themselves be Parcelable.
        dest.writeTypedArray(this.pts_f, flags);
        dest.writeTypedArray(this.pts_s, flags);
        dest.writeTypedArray(this.paintLines, flags);
        dest.writeInt(this.withObj);
    }

    /**
     * Reads in exactly the write order (string, int, three typed arrays, int); moving one write or
     * read without the other shifts every later field.
     */
    protected Get2PicWholeLineResultRequestBean(Parcel in) {
        this.corpId = in.readString();
        this.id = in.readInt();
        this.pts_f = in.createTypedArray(Pixel.CREATOR);
        this.pts_s = in.createTypedArray(Pixel.CREATOR);
        this.paintLines = in.createTypedArray(ProfilePaintLine.CREATOR);
        this.withObj = in.readInt();
    }

    public static final Parcelable.Creator<Get2PicWholeLineResultRequestBean> CREATOR = new Parcelable.Creator<Get2PicWholeLineResultRequestBean>() {
        @Override
        public Get2PicWholeLineResultRequestBean createFromParcel(Parcel source) {
            return new Get2PicWholeLineResultRequestBean(source);
        }

        @Override
        public Get2PicWholeLineResultRequestBean[] newArray(int size) {
            return new Get2PicWholeLineResultRequestBean[size];
        }
    };
}
