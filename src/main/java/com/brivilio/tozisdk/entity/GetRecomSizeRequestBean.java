/*
 * Holds the fields of a request: a method string, the corp id, the user's gender code, height and
 * weight, a source string for each of two images, a CameraAngle per image and a PersonPrefer. It
 * is a plain mutable bean with no parcel support and no checks, so every value goes out exactly as
 * set, and unset fields stay null or zero.
 */
package com.brivilio.tozisdk.entity;

public class GetRecomSizeRequestBean {

    private String method;
    private String corpId;
    /**
     * Gender is a bare int code, and nothing here limits its range.
     */
    private int userGender;
    /**
     * Height and weight are floats with no unit or range kept by this bean; a default instance
     * carries 0 for both.
     */
    private float userHeight;
    private float userWeight;
    /**
     * Both image fields are Strings, not bitmaps or files, so whatever form the source takes is
     * passed through unchanged.
     */
    private String frontImgSrc;
    private String sideImgSrc;
    private CameraAngle frontCameraAng;
    private CameraAngle sideCameraAng;
    private PersonPrefer personPrefer;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getCorpId() {
        return corpId;
    }

    public void setCorpId(String corpId) {
        this.corpId = corpId;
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

    public CameraAngle getFrontCameraAng() {
        return frontCameraAng;
    }

    public void setFrontCameraAng(CameraAngle frontCameraAng) {
        this.frontCameraAng = frontCameraAng;
    }

    public CameraAngle getSideCameraAng() {
        return sideCameraAng;
    }

    public void setSideCameraAng(CameraAngle sideCameraAng) {
        this.sideCameraAng = sideCameraAng;
    }

    public PersonPrefer getPersonPrefer() {
        return personPrefer;
    }

    public void setPersonPrefer(PersonPrefer personPrefer) {
        this.personPrefer = personPrefer;
    }
}
