/*
 * Keeps the application context for the rest of the SDK, sets up the image and database libraries
 * with it, and fixes where the shown body images are stored.
 */
package com.brivilio.toz_sdk.ui;

import android.content.Context;

import com.brivilio.toz_sdk.common.BodyShowImages;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.File;

import org.litepal.LitePal;

/**
 * Holds the host application's context for the toz SDK. The host calls init from its
 * Application, hands the photos to BitmapCache and starts BodyShowActivity with the extra
 * "customerInfo".
 */
public class TozSDK {
    private static Context context;

    public static void init(Context appContext) {
        // The application context is stored rather than the one passed in, so the static field
        // never holds an activity.
        context = appContext.getApplicationContext();
        Fresco.initialize(context);
        LitePal.initialize(context);
        File cacheDir = context.getExternalCacheDir();
        BodyShowImages.frontImage = new File(cacheDir, "front.png").getAbsolutePath();
        BodyShowImages.sideImage = new File(cacheDir, "side.png").getAbsolutePath();
    }

    /**
     * Null until init has run; ToastUtil relies on it.
     */
    public static Context getContext() {
        return context;
    }
}
