/*
 * Callback interface whose single method hands an implementer one Bitmap image.
 */
package com.brivilio.tozisdk_withpose.linstener;

import android.graphics.Bitmap;

public interface OnPoseImageCallback {
    void poseImage(Bitmap faceThumbnail);
}
