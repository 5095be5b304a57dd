package com.brivilio.toz_sdk.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds one image-processing error or warning entry, with a numeric ID, three message texts, a
 * position string and an image-direction number, and passes it between Android components as a
 * Parcelable.
 */
public class ImageProcessErrorWarnInfo implements Parcelable {
    private int ID;//	短错误状态ID
    private String Intro;//	简单文字报错提示
    private String Intro_cns;//	SY报错提示
    private String Intro_cnt;//	FT报错提示
    /**
     * Kept as plain text; nothing in this class parses or validates it.
     */
    private String Position;
    private int IMG_dir;//	图片方向

    public String getIntro() {
        return Intro;
    }

    /**
     * The parameter is lowercase intro, so the bare name Intro refers to the field; Java names are
     * case-sensitive, which is why no this. prefix is needed.
     */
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
        // Two ints bracket four strings; the Parcel constructor reads in this same order, and
        // moving ID or IMG_dir would misalign every later value.
        dest.writeInt(this.ID);
        dest.writeString(this.Intro);
        dest.writeString(this.Intro_cns);
        dest.writeString(this.Intro_cnt);
        dest.writeString(this.Position);
        dest.writeInt(this.IMG_dir);
    }

    public ImageProcessErrorWarnInfo() {
    }

    /**
     * Mirrors writeToParcel field for field; a null string written there comes back as null here.
     */
    protected ImageProcessErrorWarnInfo(Parcel in) {
        this.ID = in.readInt();
        this.Intro = in.readString();
        this.Intro_cns = in.readString();
        this.Intro_cnt = in.readString();
        this.Position = in.readString();
        this.IMG_dir = in.readInt();
    }

    public static final Parcelable.Creator<ImageProcessErrorWarnInfo> CREATOR = new Parcelable.Creator<ImageProcessErrorWarnInfo>() {
        @Override
        public ImageProcessErrorWarnInfo createFromParcel(Parcel source) {
            return new ImageProcessErrorWarnInfo(source);
        }

        @Override
        public ImageProcessErrorWarnInfo[] newArray(int size) {
            return new ImageProcessErrorWarnInfo[size];
        }
    };
}
