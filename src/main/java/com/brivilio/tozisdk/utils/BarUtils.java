/*
 * Looks up the status bar size in the system's own resources, so no app context is needed.
 */
package com.brivilio.tozisdk.utils;

import android.content.res.Resources;

/**
 * Status bar helpers for the full-screen camera screens.
 */
public class BarUtils {

    private BarUtils() {
    }

    /**
     * Height of the system status bar in pixels, 0 when the system defines none.
     */
    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists, which gives a height of 0.
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
