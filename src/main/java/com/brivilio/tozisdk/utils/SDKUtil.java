/*
 * Reads device brand, model and Android release from Build, and the host app's version name from
 * the package manager; also wraps a fragment add transaction and a guarded vibration.
 */
package com.brivilio.tozisdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Device facts sent with the photos, and small Android helpers of the SDK screens.
 */
public class SDKUtil {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The host app's version name, or "" when the package can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A package without a version name also yields "", so callers never get null.
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        // commit schedules the transaction, so the fragment is not yet added when this returns.
        fragmentManager.beginTransaction().add(frameId, fragment).commit();
    }

    public static void vibrate(Vibrator vibrator, long milliseconds) {
        // Does nothing without a vibrator service or on hardware that cannot vibrate.
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(milliseconds);
        }
    }
}
