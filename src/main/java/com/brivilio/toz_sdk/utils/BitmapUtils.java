/*
 * Makes an immutable copy of a bitmap, falling back to ARGB_8888 when its config is unknown
 * (null).
 */
package com.brivilio.toz_sdk.utils;

import android.graphics.Bitmap;

public class BitmapUtils {
    public static Bitmap copyBitmap(Bitmap src) {
        return src.copy(src.getConfig() != null ? src.getConfig() : Bitmap.Config.ARGB_8888, false);
    }
}
