/*
 * Decodes photos at a reduced size and places them on a larger transparent canvas.
 */
package com.brivilio.toz_sdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

/**
 * Decoding and padding of the measured photos.
 */
public class ImageUtils {
    /**
     * Decodes the file, scaled down by powers of two while it stays at least reqWidth x reqHeight;
     * 0, 0 keeps the full size. Null when the file is missing or not an image.
     */
    public static Bitmap loadBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (reqWidth > 0 && reqHeight > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            // For example, 4000x3000 with 1000x750 requested: a sample of 2 gives 2000x1500, 4
            // gives 1000x750, and 8 would give 500 wide, so the sample stops at 4.
            while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
                sample *= 2;
            }
            options.inSampleSize = sample;
            // Without this reset the second decode would again read only the bounds.
            options.inJustDecodeBounds = false;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * A newWidth x newHeight bitmap with src drawn at (padLeft, padTop); the rest is transparent.
     */
    public static Bitmap padBitmap(Bitmap src, int padLeft, int padTop, int newWidth, int newHeight) {
        Bitmap padded = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        // Negative offsets, or a canvas smaller than src, clip the image; src itself is not
        // recycled.
        new Canvas(padded).drawBitmap(src, padLeft, padTop, null);
        return padded;
    }
}
