/*
 * Wraps Android Bitmap and Canvas calls for the SDK's photo handling. The scale and clip overloads
 * without a flag keep the source. Those with recycle true free the source, but only when Android
 * returned a different bitmap, since createBitmap may hand back the source itself when nothing
 * changes. save and updateSystemGallery write to disk and to the gallery, through the Application
 * that FileUtil.getApp finds.
 */
package com.brivilio.tozisdk.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Bitmap helpers of the SDK: decode, scale, crop, rotate, mirror, pad, blur a region, save.
 * Methods return a new bitmap and leave the source alone unless told to recycle it.
 */
public class ImageUtils {

    public static Bitmap getBitmap(byte[] data, int offset) {
        // Decodes from offset to the end of the array; the result is null when the bytes are not
        // an image.
        return BitmapFactory.decodeByteArray(data, offset, data.length - offset);
    }

    /**
     * Null when the file is missing or can't be decoded.
     */
    public static Bitmap getBitmap(String filePath) {
        return BitmapFactory.decodeFile(filePath);
    }

    public static Bitmap scale(Bitmap src, int newWidth, int newHeight) {
        return scale(src, newWidth, newHeight, false);
    }

    public static Bitmap scale(Bitmap src, int newWidth, int newHeight, boolean recycle) {
        // Filtering is on, so the result is smoothed when the size changes.
        Bitmap ret = Bitmap.createScaledBitmap(src, newWidth, newHeight, true);
        // ret can be src itself when the size is unchanged, and recycling it then would free the
        // bitmap being returned.
        if (recycle && ret != src && !src.isRecycled()) {
            src.recycle();
        }
        return ret;
    }

    public static Bitmap clip(Bitmap src, int x, int y, int width, int height) {
        return clip(src, x, y, width, height, false);
    }

    public static Bitmap clip(Bitmap src, int x, int y, int width, int height, boolean recycle) {
        // x, y, width and height must lie inside src, or createBitmap throws
        // IllegalArgumentException.
        Bitmap ret = Bitmap.createBitmap(src, x, y, width, height);
        if (recycle && ret != src && !src.isRecycled()) {
            src.recycle();
        }
        return ret;
    }

    /**
     * Turns the bitmap by degrees about (px, py).
     */
    public static Bitmap rotate(Bitmap src, int degrees, float px, float py) {
        Matrix matrix = new Matrix();
        // createBitmap fits the turned bounds, so with any pivot a 90 degree turn of a 400x300
        // bitmap gives a 300x400 one.
        matrix.setRotate(degrees, px, py);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * Mirrors the bitmap left to right.
     */
    public static Bitmap mirrorY(Bitmap src) {
        Matrix matrix = new Matrix();
        // A scale of -1 on x flips the image left to right; createBitmap moves the flipped image
        // back into view, so the size stays the same.
        matrix.preScale(-1f, 1f);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, false);
    }

    /**
     * Draws src at (offsetX, offsetY) on a new white width x height bitmap.
     */
    public static Bitmap overlayBitmap(Bitmap src, int offsetX, int offsetY, int width, int height) {
        Bitmap ret = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(ret);
        // The white fill shows wherever src does not cover: a 300x400 photo drawn at (50, 0) on a
        // 400x600 bitmap leaves a 50 pixel band on each side and 200 white rows below.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(src, offsetX, offsetY, null);
        return ret;
    }

    /**
     * A copy of the bitmap whose rect (clamped to the bitmap) is blurred: the region is shrunk to
     * a sixteenth and stretched back with filtering.
     */
    public static Bitmap blurPhoto(Bitmap src, Rect rect) {
        // The copy is mutable, so the blurred region can be drawn onto it; src is never changed.
        Bitmap ret = src.copy(Bitmap.Config.ARGB_8888, true);
        Rect region = new Rect(rect);
        // intersect clips the region to the bitmap, and when the two do not overlap the unblurred
        // copy is returned.
        if (!region.intersect(0, 0, src.getWidth(), src.getHeight())) {
            return ret;
        }
        Bitmap part = Bitmap.createBitmap(src, region.left, region.top, region.width(), region.height());
        // Shrinking by 16 is what blurs: a 160x200 face area becomes 10x12 and is stretched back
        // to 160x200. Math.max keeps at least one pixel for regions under 16 wide or high.
        Bitmap small = Bitmap.createScaledBitmap(part, Math.max(1, region.width() / 16),
                Math.max(1, region.height() / 16), true);
        Bitmap blurred = Bitmap.createScaledBitmap(small, region.width(), region.height(), true);
        new Canvas(ret).drawBitmap(blurred, region.left, region.top, null);
        return ret;
    }

    /**
     * Writes the bitmap to filePath (parent folders are made) at full quality; false on failure.
     */
    public static boolean save(Bitmap src, String filePath, Bitmap.CompressFormat format, boolean recycle) {
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        boolean ret = false;
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            // Quality 100 matters only to lossy formats; PNG ignores it.
            ret = src.compress(format, 100, os);
            // The source is recycled once compress returns, even when compress returned false; if
            // the file cannot be opened, the source is kept.
            if (recycle && !src.isRecycled()) {
                src.recycle();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in every case, and a failure to close is printed without
            // changing the returned value.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }

    /**
     * Adds a saved photo to the system gallery and tells the media scanner about it.
     */
    public static void updateSystemGallery(String filePath, String fileName) {
        try {
            // insertImage copies the file into the gallery; if it fails, the error is printed and
            // the broadcast below still runs.
            MediaStore.Images.Media.insertImage(FileUtil.getApp().getContentResolver(), filePath, fileName, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The scan broadcast asks the media scanner to index the file at filePath itself.
        FileUtil.getApp().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));
    }
}
