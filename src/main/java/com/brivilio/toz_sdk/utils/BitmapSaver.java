/*
 * Compresses a bitmap into a file and builds absolute file paths.
 */
package com.brivilio.toz_sdk.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapSaver {
    /**
     * Writes the bitmap to dir/fileName, as PNG when format is 1 and as JPEG (quality 100)
     * otherwise, then recycles it when asked. Returns false when the file cannot be written.
     */
    public static boolean save(Bitmap bitmap, String dir, String fileName, boolean recycle, int format) {
        File folder = new File(dir);
        // The result of mkdirs is not checked; if the folder still can't be made, opening the
        // stream fails and save returns false.
        folder.mkdirs();
        boolean saved;
        try {
            FileOutputStream out = new FileOutputStream(new File(folder, fileName));
            try {
                // Quality 100 matters only for JPEG; PNG is lossless and ignores it.
                saved = bitmap.compress(format == 1 ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            saved = false;
        }
        // Recycling happens even when saving failed, and the bitmap can't be drawn afterwards.
        if (recycle) {
            bitmap.recycle();
        }
        return saved;
    }

    public static String getFilePath(File dir, String name) {
        return new File(dir, name).getAbsolutePath();
    }
}
