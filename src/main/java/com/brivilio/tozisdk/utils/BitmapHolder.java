/*
 * Keeps the two photos in static fields: the camera screen sets them, a later screen reads them,
 * and recycle frees both. Reading either one after recycle gives null.
 */
package com.brivilio.tozisdk.utils;

import android.graphics.Bitmap;

/**
 * Holds the front and side photos between the camera screen and the processing screen; bitmaps
 * are too large to travel in an Intent.
 */
public class BitmapHolder {

    private static Bitmap frontBitmap;
    private static Bitmap sideBitmap;

    private BitmapHolder() {
    }

    public static Bitmap getFrontBitmap() {
        return frontBitmap;
    }

    public static void setFrontBitmap(Bitmap bitmap) {
        // Setting a new bitmap does not free the previous one, so the caller frees it if it is no
        // longer used.
        frontBitmap = bitmap;
    }

    public static Bitmap getSideBitmap() {
        return sideBitmap;
    }

    public static void setSideBitmap(Bitmap bitmap) {
        sideBitmap = bitmap;
    }

    /**
     * Frees both photos and forgets them.
     */
    public static void recycle() {
        // The isRecycled check skips a bitmap that was already freed elsewhere.
        if (frontBitmap != null && !frontBitmap.isRecycled()) {
            frontBitmap.recycle();
        }
        if (sideBitmap != null && !sideBitmap.isRecycled()) {
            sideBitmap.recycle();
        }
        frontBitmap = null;
        sideBitmap = null;
    }
}
