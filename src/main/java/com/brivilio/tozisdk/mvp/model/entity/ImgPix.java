/*
 * Holds the pixel details of a profile result. SDKProfileEntity builds it from a JSON string with
 * Gson. Most fields come in pairs, one with an F prefix and one with an S prefix, next to a shared
 * list of paint lines. The class has no logic beyond getters and setters, so a field that is
 * missing from the JSON stays null.
 */
package com.brivilio.tozisdk.mvp.model.entity;

import com.brivilio.tozisdk.entity.FaceKeyPts;
import com.brivilio.tozisdk.entity.PaintColor;
import com.brivilio.tozisdk.entity.PaintMovPx;
import com.brivilio.tozisdk.entity.Pixel;
import com.brivilio.tozisdk.entity.ProfileImageRect;
import com.brivilio.tozisdk.entity.ProfilePaintLine;

import java.util.List;

public class ImgPix {
    /**
     * By default Gson matches JSON keys to the exact field names. Renaming any capitalized field
     * here would leave that field empty after parsing.
     */
    private List<Pixel> FallPx;
    private List<Pixel> SallPx;
    private List<PaintColor> FLooseIdx;
    private List<PaintColor> SLooseIdx;
    private List<PaintMovPx> FmovPxIdx;
    private List<PaintMovPx> SmovPxIdx;
    private List<ProfilePaintLine> PaintLines;
    private FaceKeyPts FrontFaceKeyPt;
    private FaceKeyPts SideFaceKeyPt;
    /**
     * The size values are kept as String, just as Gson reads them; nothing here parses them into
     * numbers.
     */
    private String Img_f_size;
    private String Img_s_size;
    private ProfileImageRect ImgProF;
    private ProfileImageRect ImgProS;

    /**
     * Getters return the stored list itself, not a copy, so changes a caller makes show up in this
     * object.
     */
    public List<Pixel> getFallPx() {
        return FallPx;
    }

    /**
     * Setters keep the given reference without copying it; passing null clears the field.
     */
    public void setFallPx(List<Pixel> fallPx) {
        FallPx = fallPx;
    }

    public List<Pixel> getSallPx() {
        return SallPx;
    }

    public void setSallPx(List<Pixel> sallPx) {
        SallPx = sallPx;
    }

    public List<PaintColor> getFLooseIdx() {
        return FLooseIdx;
    }

    public void setFLooseIdx(List<PaintColor> FLooseIdx) {
        this.FLooseIdx = FLooseIdx;
    }

    public List<PaintColor> getSLooseIdx() {
        return SLooseIdx;
    }

    public void setSLooseIdx(List<PaintColor> SLooseIdx) {
        this.SLooseIdx = SLooseIdx;
    }

    public List<PaintMovPx> getFmovPxIdx() {
        return FmovPxIdx;
    }

    public void setFmovPxIdx(List<PaintMovPx> fmovPxIdx) {
        FmovPxIdx = fmovPxIdx;
    }

    public List<PaintMovPx> getSmovPxIdx() {
        return SmovPxIdx;
    }

    public void setSmovPxIdx(List<PaintMovPx> smovPxIdx) {
        SmovPxIdx = smovPxIdx;
    }

    public List<ProfilePaintLine> getPaintLines() {
        return PaintLines;
    }

    public void setPaintLines(List<ProfilePaintLine> paintLines) {
        PaintLines = paintLines;
    }

    public FaceKeyPts getFrontFaceKeyPt() {
        return FrontFaceKeyPt;
    }

    public void setFrontFaceKeyPt(FaceKeyPts frontFaceKeyPt) {
        FrontFaceKeyPt = frontFaceKeyPt;
    }

    public FaceKeyPts getSideFaceKeyPt() {
        return SideFaceKeyPt;
    }

    public void setSideFaceKeyPt(FaceKeyPts sideFaceKeyPt) {
        SideFaceKeyPt = sideFaceKeyPt;
    }

    public String getImg_f_size() {
        return Img_f_size;
    }

    public void setImg_f_size(String img_f_size) {
        Img_f_size = img_f_size;
    }

    public String getImg_s_size() {
        return Img_s_size;
    }

    public void setImg_s_size(String img_s_size) {
        Img_s_size = img_s_size;
    }

    public ProfileImageRect getImgProF() {
        return ImgProF;
    }

    public void setImgProF(ProfileImageRect imgProF) {
        ImgProF = imgProF;
    }

    public ProfileImageRect getImgProS() {
        return ImgProS;
    }

    public void setImgProS(ProfileImageRect imgProS) {
        ImgProS = imgProS;
    }
}
