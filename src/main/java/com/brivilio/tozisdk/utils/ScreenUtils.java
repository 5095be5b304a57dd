/*
 * Reads pixel size and density from the system Resources' display metrics, which do not depend on
 * any activity's window or configuration.
 */
package com.brivilio.tozisdk.utils;

import android.content.res.Resources;

/**
 * Size and density of the device screen.
 */
public class ScreenUtils {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static float getScreenDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }
}
