/*
 * Mutable container that processImage fills and the outline editor reads. It is kept as one object
 * so it can be saved to JSON and read back in one piece. Each field comes as a front copy and a
 * side copy. Loose runs and move runs hold indexes of outline points. A run whose Eidx lies past
 * the end of the matching point list therefore names no point.
 */
package com.brivilio.tozisdk.entity;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * The outline of the front and side photos as processImage leaves it for the outline editor,
 * stored with Gson in SP "tozsdk_share_data" under "profile2ModelData". Coordinates are in the
 * padded cache images (Constant.FRONT_CACHE_URL / SIDE_CACHE_URL): server pixels shifted by the
 * offset x and Constant.EDIT_PADDING y.
 */
public class Profile2ModelData {
    /**
     * Horizontal shift added to server x values for the front cache image; with offset 40 and
     * padding P, server point (100, 50) sits at (140, 50 + P).
     */
    private int frontOffsetX;
    private int sideOffsetX;
    /**
     * Every field starts non-null, so a fresh object, or one parsed from JSON that lacks a field,
     * gives empty values instead of null; the point fields are typed ArrayList, so their setters
     * need that concrete type.
     */
    private ArrayList<PointF> frontAllPoints = new ArrayList<>();
    private ArrayList<PointF> sideAllPoints = new ArrayList<>();
    private List<ProfilePaintLine> frontPaintLines = new ArrayList<>();
    private List<ProfilePaintLine> sidePaintLines = new ArrayList<>();
    /**
     * Loose runs are PaintColor ranges over the matching point list, for example Sidx 3 to Eidx 5
     * with one colour.
     */
    private List<PaintColor> fLooseIdx = new ArrayList<>();
    private List<PaintColor> sLooseIdx = new ArrayList<>();
    /**
     * Move runs are PaintMovPx ranges over the matching point list; the points in one run are
     * moved together.
     */
    private List<PaintMovPx> frontMoveIndex = new ArrayList<>();
    private List<PaintMovPx> sideMoveIndex = new ArrayList<>();
    /**
     * Starts as an empty RectF, so reading it before it is set gives zero width and height rather
     * than null.
     */
    private RectF frontFaceRect = new RectF();
    private RectF sideFaceRect = new RectF();

    public int getFrontOffsetX() {
        return frontOffsetX;
    }

    public void setFrontOffsetX(int frontOffsetX) {
        this.frontOffsetX = frontOffsetX;
    }

    public int getSideOffsetX() {
        return sideOffsetX;
    }

    public void setSideOffsetX(int sideOffsetX) {
        this.sideOffsetX = sideOffsetX;
    }

    /**
     * Getters return the live list, not a copy; editing it changes what is saved next.
     */
    public ArrayList<PointF> getFrontAllPoints() {
        return frontAllPoints;
    }

    public void setFrontAllPoints(ArrayList<PointF> frontAllPoints) {
        this.frontAllPoints = frontAllPoints;
    }

    public ArrayList<PointF> getSideAllPoints() {
        return sideAllPoints;
    }

    public void setSideAllPoints(ArrayList<PointF> sideAllPoints) {
        this.sideAllPoints = sideAllPoints;
    }

    public List<ProfilePaintLine> getFrontPaintLines() {
        return frontPaintLines;
    }

    public void setFrontPaintLines(List<ProfilePaintLine> frontPaintLines) {
        this.frontPaintLines = frontPaintLines;
    }

    public List<ProfilePaintLine> getSidePaintLines() {
        return sidePaintLines;
    }

    public void setSidePaintLines(List<ProfilePaintLine> sidePaintLines) {
        this.sidePaintLines = sidePaintLines;
    }

    /**
     * The lower-case f after get follows the field name; Gson reads the fields directly, so the
     * accessor names do not affect the stored JSON.
     */
    public List<PaintColor> getfLooseIdx() {
        return fLooseIdx;
    }

    public void setfLooseIdx(List<PaintColor> fLooseIdx) {
        this.fLooseIdx = fLooseIdx;
    }

    public List<PaintColor> getsLooseIdx() {
        return sLooseIdx;
    }

    public void setsLooseIdx(List<PaintColor> sLooseIdx) {
        this.sLooseIdx = sLooseIdx;
    }

    public List<PaintMovPx> getFrontMoveIndex() {
        return frontMoveIndex;
    }

    public void setFrontMoveIndex(List<PaintMovPx> frontMoveIndex) {
        this.frontMoveIndex = frontMoveIndex;
    }

    public List<PaintMovPx> getSideMoveIndex() {
        return sideMoveIndex;
    }

    public void setSideMoveIndex(List<PaintMovPx> sideMoveIndex) {
        this.sideMoveIndex = sideMoveIndex;
    }

    public RectF getFrontFaceRect() {
        return frontFaceRect;
    }

    public void setFrontFaceRect(RectF frontFaceRect) {
        this.frontFaceRect = frontFaceRect;
    }

    public RectF getSideFaceRect() {
        return sideFaceRect;
    }

    public void setSideFaceRect(RectF sideFaceRect) {
        this.sideFaceRect = sideFaceRect;
    }
}
