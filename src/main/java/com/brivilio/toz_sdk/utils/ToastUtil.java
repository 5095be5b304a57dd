/*
 * Posts each toast to the main looper, so callers on any thread may use it. TozSDK.init must have
 * run first, since the context comes from there.
 */
package com.brivilio.toz_sdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.brivilio.toz_sdk.ui.TozSDK;

/**
 * Short toasts through the SDK's context, shown on the main thread whichever thread calls.
 */
public class ToastUtil {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void show(final String text) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(TozSDK.getContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void show(int resId) {
        // The string is resolved on the calling thread before posting.
        show(TozSDK.getContext().getString(resId));
    }
}
