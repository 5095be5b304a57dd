// Stand-in for MVPArms' LogUtils (com.jess.arms.utils): debug lines on the platform log.
package com.jess.arms.utils;

import android.util.Log;

public final class LogUtils {

    private static final String DEFAULT_TAG = "MVPArms";

    private LogUtils() {
    }

    public static void debugInfo(String tag, String msg) {
        // Always logs here; MVPArms' LogUtils drops the line when its debug flag is off.
        Log.d(tag, String.valueOf(msg));
    }

    public static void debugInfo(String msg) {
        debugInfo(DEFAULT_TAG, msg);
    }
}
