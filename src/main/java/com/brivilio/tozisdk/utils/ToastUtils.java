/*
 * Posts each short toast to the main thread's handler, so it can be called from any thread.
 */
package com.brivilio.tozisdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.brivilio.tozisdk.app.ToziSDK;

/**
 * Short toasts through the SDK's application context, shown on the main thread.
 */
public class ToastUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void showShort(String text) {
        // The text is captured now and shown when the main thread runs the post.
        HANDLER.post(() -> Toast.makeText(ToziSDK.getInstance().getApplicationContext(), text, Toast.LENGTH_SHORT).show());
    }
}
