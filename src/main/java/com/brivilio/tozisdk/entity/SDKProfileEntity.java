/*
 * Holds the server's check of one image: error and warning counts with their ImageErrorWarnInfo
 * lists, an id, and pixel info kept as raw JSON text. That text is parsed into an ImgPix only when
 * it is read.
 */
package com.brivilio.tozisdk.entity;

import com.google.gson.Gson;

import java.util.List;

public class SDKProfileEntity {
    private int ErrNum;
    private List<ImageErrorWarnInfo> ErrInfo;
    private int WrnNum;
    private List<ImageErrorWarnInfo> WrnInfo;
    private String ImgPixelInfo;
    private int Id;

    public int getErrNum() {
        return ErrNum;
    }

    public void setErrNum(int errNum) {
        ErrNum = errNum;
    }

    public List<ImageErrorWarnInfo> getErrInfo() {
        return ErrInfo;
    }

    public void setErrInfo(List<ImageErrorWarnInfo> errInfo) {
        ErrInfo = errInfo;
    }

    public int getWrnNum() {
        return WrnNum;
    }

    public void setWrnNum(int wrnNum) {
        WrnNum = wrnNum;
    }

    public List<ImageErrorWarnInfo> getWrnInfo() {
        return WrnInfo;
    }

    public void setWrnInfo(List<ImageErrorWarnInfo> wrnInfo) {
        WrnInfo = wrnInfo;
    }

    public ImgPix getImgPixelInfo() {
        // Parses the stored string on every call with a new Gson, so each call returns a fresh
        // ImgPix; a null string gives null, and malformed JSON throws from Gson.
        Gson gson = new Gson();
        return gson.fromJson(ImgPixelInfo, ImgPix.class);
    }

    public void setImgPixelInfo(String imgPixelInfo) {
        ImgPixelInfo = imgPixelInfo;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }
}
