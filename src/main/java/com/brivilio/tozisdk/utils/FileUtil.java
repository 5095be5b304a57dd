/*
 * Builds the directory paths for the cache and for saved photos, reaching the Application through
 * reflection instead of a passed context; ImageUtils uses getApp the same way.
 */
package com.brivilio.tozisdk.utils;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Paths of the SDK's files. Each path ends with a separator, so callers append a file name.
 */
public class FileUtil {

    /**
     * The app's external cache directory, or its internal cache directory when no external
     * storage is mounted.
     */
    public static String getAppExternalCachePath() {
        Context context = getApp();
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        // The trailing separator lets callers write path + name: a cache dir /x/cache gives
        // /x/cache/, so a.jpg lands at /x/cache/a.jpg.
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * The folder in the public pictures directory where taken photos are kept; created if needed.
     */
    public static String getPhotoSavePath() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "tozisdk");
        if (!dir.exists()) {
            // The path is returned whether or not mkdirs succeeded.
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * The running Application, which the SDK classes reach without being handed a context.
     */
    static Application getApp() {
        try {
            // The method is looked up by name at run time, and any reflection failure is rethrown
            // as IllegalStateException with its cause kept.
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application", e);
        }
    }
}
