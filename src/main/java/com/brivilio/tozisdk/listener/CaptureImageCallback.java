/*
 * Lets a camera view hand the photo it took, as a Bitmap, to whoever listens.
 */
package com.brivilio.tozisdk.listener;

import android.graphics.Bitmap;

/**
 * Receives the photo a camera view took.
 */
public interface CaptureImageCallback {
    void onCaptureImage(Bitmap bitmap);
}
