/*
 * Holds three optional rectangles from the server reply; each starts as a zero-length array, so
 * callers can test length rather than null unless a setter stores null.
 */
package com.brivilio.tozisdk.entity;

/**
 * Face key rects of one image, each [left, top, right, bottom] in server pixels, or empty when the
 * server found none.
 */
public class FaceKeyPts {
    /**
     * A found rect has four floats; with length 0, indexing [0] to [3] throws, so check length
     * first.
     */
    private float[] FaceRect = new float[0];
    private float[] EyeRect = new float[0];
    private float[] EarRect = new float[0];

    public float[] getFaceRect() {
        return FaceRect;
    }

    public void setFaceRect(float[] faceRect) {
        FaceRect = faceRect;
    }

    public float[] getEyeRect() {
        return EyeRect;
    }

    public void setEyeRect(float[] eyeRect) {
        EyeRect = eyeRect;
    }

    public float[] getEarRect() {
        return EarRect;
    }

    public void setEarRect(float[] earRect) {
        EarRect = earRect;
    }
}
