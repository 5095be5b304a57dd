/*
 * Holds a profile result: error and warning counts, their detail lists, an id, and pixel details.
 * The pixel details are kept as a raw JSON string and parsed into ImgPix each time they are read.
 */
package com.brivilio.tozisdk.mvp.model.entity;

import com.brivilio.tozisdk.entity.ImageErrorWarnInfo;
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

    /**
     * Creates a new Gson and parses the stored string again on every call, so each call returns a
     * fresh ImgPix and changes to a returned object are lost. A null string gives null, and
     * malformed JSON throws JsonSyntaxException.
     */
    public ImgPix getImgPixelInfo() {
        Gson gson = new Gson();
        return gson.fromJson(ImgPixelInfo, ImgPix.class);
    }

    /**
     * Stores the raw JSON text without checking it; parse errors only appear when the getter is
     * called.
     */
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
