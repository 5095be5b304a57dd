/*
 * Holds one error or warning entry, made of an integer ID, three intro text variants, a position
 * string and an int IMG_dir, and can be passed through an Android Parcel. writeToParcel and the
 * parcel constructor both use the order int, four strings, int. Any added field must go in at the
 * same spot in both.
 */
package com.brivilio.tozisdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageErrorWarnInfo implements Parcelable {

    private int ID;
    private String Intro;
    private String Intro_cns;
    private String Intro_cnt;
    private String Position;
    private   int IMG_dir;

    public String getIntro() {
        return Intro;
    }

    public void setIntro(String intro) {
        Intro = intro;
    }

    public String getIntro_cns() {
        return Intro_cns;
    }

    public void setIntro_cns(String intro_cns) {
        Intro_cns = intro_cns;
    }

    public String getIntro_cnt() {
        return Intro_cnt;
    }

    public void setIntro_cnt(String intro_cnt) {
        Intro_cnt = intro_cnt;
    }

    public String getPosition() {
        return Position;
    }

    public void setPosition(String position) {
        Position = position;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getIMG_dir() {
        return IMG_dir;
    }

    public void setIMG_dir(int IMG_dir) {
        this.IMG_dir = IMG_dir;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ID);
        dest.writeString(this.Intro);
        dest.writeString(this.Intro_cns);
        dest.writeString(this.Intro_cnt);
        dest.writeString(this.Position);
        dest.writeInt(this.IMG_dir);
    }

    /**
     * Leaves ID and IMG_dir at 0 and every string null until the setters run.
     */
    public ImageErrorWarnInfo() {
    }

    protected ImageErrorWarnInfo(Parcel in) {
        this.ID = in.readInt();
        this.Intro = in.readString();
        this.Intro_cns = in.readString();
        this.Intro_cnt = in.readString();
        this.Position = in.readString();
        this.IMG_dir = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances. It delegates to the parcel
     * constructor, and newArray returns an array of the requested size with every slot null.
     */
    public static final Creator<ImageErrorWarnInfo> CREATOR = new Creator<ImageErrorWarnInfo>() {
        @Override
        public ImageErrorWarnInfo createFromParcel(Parcel source) {
            return new ImageErrorWarnInfo(source);
        }

        @Override
        public ImageErrorWarnInfo[] newArray(int size) {
            return new ImageErrorWarnInfo[size];
        }
    };
}
