/*
 * Static slots shared by the whole process: the host sets the photos before starting the body-show
 * screen, which reads them. Each slot is null until set and after clear.
 */
package com.brivilio.toz_sdk.utils;

import android.graphics.Bitmap;

/**
 * The front and side photos handed to the body-show screen, held until they are cropped.
 */
public class BitmapCache {
    private static Bitmap frontBitmap;
    private static Bitmap sideBitmap;

    public static Bitmap getFrontBitmap() {
        return frontBitmap;
    }

    public static void setFrontBitmap(Bitmap bitmap) {
        // The bitmap is stored as given; no copy is made.
        frontBitmap = bitmap;
    }

    public static Bitmap getSideBitmap() {
        return sideBitmap;
    }

    public static void setSideBitmap(Bitmap bitmap) {
        sideBitmap = bitmap;
    }

    /**
     * Drops both photos; they belong to whoever handed them in, so they are not recycled here.
     */
    public static void clear() {
        frontBitmap = null;
        sideBitmap = null;
    }
}
