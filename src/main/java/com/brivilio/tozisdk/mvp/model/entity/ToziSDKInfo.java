/*
 * Plain holder of the user's id, name and body data, the language, the unit system, face blurring
 * and the camera mode. Each field has a getter and a setter, except cameraMode, which can only be
 * set. The int codes are listed on the fields, and nothing here checks that a value is in range.
 */
package com.brivilio.tozisdk.mvp.model.entity;

/**
 * The host's settings for one measurement, filled by ToziSDK.Builder and held by the ToziSDK
 * singleton for the screens to read.
 */
public class ToziSDKInfo {

    private String corpId;
    private String userId;
    private String userName;
    /**
     * 0 female, 1 male; -1 until set.
     */
    private int userGender;
    /**
     * Centimetres; -1 until set.
     */
    private float userHeight;
    /**
     * Weight sits next to height, but this class fixes no unit for it and no marker for an unset
     * value.
     */
    private float userWeight;
    /**
     * 0 English, 1 simplified Chinese, 2 traditional Chinese, 3 Japanese.
     */
    private int language;
    /**
     * 0 metric, 1 imperial.
     */
    private int unit;
    /**
     * Whether the face is blurred on the result images (the public name is blurFace).
     */
    private boolean blueFace;
    /**
     * 0 SNAPSHOT (back camera), 1 SELFIE (front camera).
     */
    private int cameraMode;

    /**
     * The constructor leaves every field at its Java default: null strings, 0 numbers and false
     * for blueFace. The -1 marks described above are not set here, so whoever builds the object
     * sets them.
     */
    public ToziSDKInfo() {
    }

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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserGender() {
        return userGender;
    }

    public void setUserGender(int userGender) {
        this.userGender = userGender;
    }

    public float getUserHeight() {
        return userHeight;
    }

    public void setUserHeight(float userHeight) {
        this.userHeight = userHeight;
    }

    public float getUserWeight() {
        return userWeight;
    }

    public void setUserWeight(float userWeight) {
        this.userWeight = userWeight;
    }

    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public boolean isBlueFace() {
        return blueFace;
    }

    public void setBlueFace(boolean blueFace) {
        this.blueFace = blueFace;
    }

    /**
     * There is no getter, so the mode can be set but not read back from this object.
     */
    public void setCameraMode(int cameraMode) {
        this.cameraMode = cameraMode;
    }
}
