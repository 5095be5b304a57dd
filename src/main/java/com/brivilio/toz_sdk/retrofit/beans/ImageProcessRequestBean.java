/*
 * Carries a measurement request as a Parcelable. It holds corp and user ids, three nested platform
 * info objects, gender, height and weight as ints, and front and side image source strings. The
 * nested objects go through writeParcelable, which records each object's class name so the reader
 * can rebuild it. The Parcel constructor reads the ten values back in the same order: two strings,
 * three parcelables, three ints, two strings.
 */
package com.brivilio.toz_sdk.retrofit.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageProcessRequestBean implements Parcelable {

    private String corpId;
    private String userId;
    /**
     * Any of the three platform objects may be left null; writeParcelable then writes a null
     * marker, and readParcelable returns null on the other side.
     */
    private WechatInfo wechatInfo;
    private AndroidInfo androidInfo;
    private IOSInfo iosInfo;
    /**
     * Gender, height and weight default to 0 when never set, and that 0 is what gets parcelled;
     * this class checks no range.
     */
    private int userGender;
    private int userHeight;
    private int userWeight;
    private String frontImgSrc;
    private String sideImgSrc;

    public String getCorpId() {
        return corpId;
    }

    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public WechatInfo getWechatInfo() {
        return wechatInfo;
    }

    public void setWechatInfo(WechatInfo wechatInfo) {
        this.wechatInfo = wechatInfo;
    }

    public AndroidInfo getAndroidInfo() {
        return androidInfo;
    }

    public void setAndroidInfo(AndroidInfo androidInfo) {
        this.androidInfo = androidInfo;
    }

    public IOSInfo getIosInfo() {
        return iosInfo;
    }

    public void setIosInfo(IOSInfo iosInfo) {
        this.iosInfo = iosInfo;
    }

    public int getUserGender() {
        return userGender;
    }

    public void setUserGender(int userGender) {
        this.userGender = userGender;
    }

    public int getUserHeight() {
        return userHeight;
    }

    public void setUserHeight(int userHeight) {
        this.userHeight = userHeight;
    }

    public int getUserWeight() {
        return userWeight;
    }

    public void setUserWeight(int userWeight) {
        this.userWeight = userWeight;
    }

    public String getFrontImgSrc() {
        return frontImgSrc;
    }

    public void setFrontImgSrc(String frontImgSrc) {
        this.frontImgSrc = frontImgSrc;
    }

    public String getSideImgSrc() {
        return sideImgSrc;
    }

    public void setSideImgSrc(String sideImgSrc) {
        this.sideImgSrc = sideImgSrc;
    }

    public ImageProcessRequestBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.corpId);
        dest.writeString(this.userId);
        // flags is passed on so the nested objects are written under the same context as this one.
        dest.writeParcelable(this.wechatInfo, flags);
        dest.writeParcelable(this.androidInfo, flags);
        dest.writeParcelable(this.iosInfo, flags);
        dest.writeInt(this.userGender);
        dest.writeInt(this.userHeight);
        dest.writeInt(this.userWeight);
        dest.writeString(this.frontImgSrc);
        dest.writeString(this.sideImgSrc);
    }

    protected ImageProcessRequestBean(Parcel in) {
        this.corpId = in.readString();
        this.userId = in.readString();
        // Each class's own loader is given so readParcelable can resolve the class name stored in
        // the stream; the order must stay wechat, android, ios, as written.
        this.wechatInfo = in.readParcelable(WechatInfo.class.getClassLoader());
        this.androidInfo = in.readParcelable(AndroidInfo.class.getClassLoader());
        this.iosInfo = in.readParcelable(IOSInfo.class.getClassLoader());
        this.userGender = in.readInt();
        this.userHeight = in.readInt();
        this.userWeight = in.readInt();
        this.frontImgSrc = in.readString();
        this.sideImgSrc = in.readString();
    }

    public static final Parcelable.Creator<ImageProcessRequestBean> CREATOR = new Parcelable.Creator<ImageProcessRequestBean>() {
        @Override
        public ImageProcessRequestBean createFromParcel(Parcel source) {
            return new ImageProcessRequestBean(source);
        }

        @Override
        public ImageProcessRequestBean[] newArray(int size) {
            return new ImageProcessRequestBean[size];
        }
    };
}
