/*
 * Pixel figures taken from the display metrics of the context's resources.
 */
package com.brivilio.toz_sdk.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

public class DensityUtils {
    /**
     * Screen width (x) and height (y) in pixels.
     */
    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static int dp2px(Context context, float dp) {
        // Rounded to the nearest pixel; for example, 3dp at density 1.5 is 4.5 and gives 5.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
