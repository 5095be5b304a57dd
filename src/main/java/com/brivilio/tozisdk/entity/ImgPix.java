/*
 * Holds paired results for two images, each pair split by an F/S or Front/Side part of its field
 * name: pixel lists, PaintColor lists, PaintMovPx lists, face key points, size strings and
 * ProfileImageRect values, plus one shared list of ProfilePaintLine. It has no logic and no parcel
 * support. Setters store the given reference as is and getters return it, so changing a list after
 * getting it here changes it inside the holder too. Every field starts null until set.
 */
package com.brivilio.tozisdk.entity;

import java.util.List;

public class ImgPix {

    private List<Pixel> FallPx;
    private List<Pixel> SallPx;
    private List<PaintColor> FLooseIdx;
    private List<PaintColor> SLooseIdx;
    private List<PaintMovPx> FmovPxIdx;
    private List<PaintMovPx> SmovPxIdx;
    /**
     * This is a single list covering both images rather than a pair; Profile2ResultData tells its
     * entries apart by their getImgDir value.
     */
    private List<ProfilePaintLine> PaintLines;
    private FaceKeyPts FrontFaceKeyPt;
    private FaceKeyPts SideFaceKeyPt;
    /**
     * Image sizes are kept as Strings, so any numbers in them must be parsed by whoever reads
     * them.
     */
    private String Img_f_size;
    private String Img_s_size;
    private ProfileImageRect ImgProF;
    private ProfileImageRect ImgProS;

    public List<Pixel> getFallPx() {
        return FallPx;
    }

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
