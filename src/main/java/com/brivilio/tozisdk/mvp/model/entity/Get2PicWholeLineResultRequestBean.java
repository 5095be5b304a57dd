/*
 * Carries the request payload for the whole-line result call: a corpId, an id, two Pixel arrays
 * and the paint lines. Getters and setters hold and return the arrays by reference. Parcelable
 * support lets the bean travel in an Android Parcel: writeToParcel and the protected constructor
 * must handle the fields in the same order, and CREATOR ties them together.
 */
package com.brivilio.tozisdk.mvp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivilio.tozisdk.entity.Pixel;
import com.brivilio.tozisdk.entity.ProfilePaintLine;

public class Get2PicWholeLineResultRequestBean implements Parcelable {
    private String corpId;
    private int id;
    private Pixel[] pts_f;
    private Pixel[] pts_s;
    private ProfilePaintLine[] paintLines;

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

    @Override
    public int describeContents() {
        // Returns 0, which means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.corpId);
        dest.writeInt(this.id);
        dest.writeTypedArray(this.pts_f, flags);
        dest.writeTypedArray(this.pts_s, flags);
        dest.writeTypedArray(this.paintLines, flags);
    }

    public Get2PicWholeLineResultRequestBean() {
    }

    /**
     * createTypedArray rebuilds each array with the element type's CREATOR and gives null back
     * when a null array was written.
     */
    protected Get2PicWholeLineResultRequestBean(Parcel in) {
        this.corpId = in.readString();
        this.id = in.readInt();
        this.pts_f = in.createTypedArray(Pixel.CREATOR);
        this.pts_s = in.createTypedArray(Pixel.CREATOR);
        this.paintLines = in.createTypedArray(ProfilePaintLine.CREATOR);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances, so it must stay
     * public static final.
     */
    public static final Creator<Get2PicWholeLineResultRequestBean> CREATOR = new Creator<Get2PicWholeLineResultRequestBean>() {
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
