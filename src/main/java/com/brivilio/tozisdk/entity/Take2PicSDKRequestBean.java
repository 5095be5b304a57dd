/*
 * Collects everything one profile request sends: the ids, gender, height and weight as numbers,
 * the nested SystemInfo and UserInfo, and the two CameraAngle values. It is filled through setters
 * and has no getters.
 */
package com.brivilio.tozisdk.entity;

/**
 * Body of the profile request: the user, the device, the camera angles and the photos as Base64
 * JPEG. A photo left null is not sent.
 */
public class Take2PicSDKRequestBean {
    private String corpId;
    private String userId;
    /**
     * These numbers are primitives, so an unset gender, height or weight is sent as 0 rather than
     * left out of the body.
     */
    private int userGender;
    private float userHeight;
    private float userWeight;
    private SystemInfo sysInfo;
    private UserInfo userInfo;
    private CameraAngle frontCameraAng;
    private CameraAngle sideCameraAng;
    /**
     * Each image field holds the whole Base64 text of its photo, so the body grows with the size
     * of the photo.
     */
    private String frontImgSrc;
    private String sideImgSrc;

    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserGender(int userGender) {
        this.userGender = userGender;
    }

    public void setUserHeight(float userHeight) {
        this.userHeight = userHeight;
    }

    public void setUserWeight(float userWeight) {
        this.userWeight = userWeight;
    }

    public void setSysInfo(SystemInfo sysInfo) {
        this.sysInfo = sysInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setFrontCameraAng(CameraAngle frontCameraAng) {
        this.frontCameraAng = frontCameraAng;
    }

    public void setSideCameraAng(CameraAngle sideCameraAng) {
        this.sideCameraAng = sideCameraAng;
    }

    public void setFrontImgSrc(String frontImgSrc) {
        this.frontImgSrc = frontImgSrc;
    }

    public void setSideImgSrc(String sideImgSrc) {
        this.sideImgSrc = sideImgSrc;
    }
}
