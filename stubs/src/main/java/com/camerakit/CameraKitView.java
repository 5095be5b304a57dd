// Stand-in for the CameraKit library (com.camerakit), a camera device: a plain view whose capture hands on the JPEG of an image file named by the setting brivilio.camera.image.
package com.camerakit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * There is no camera: the view is black, and each capture reads the next image file of the Java
 * system property {@value #IMAGE_SETTING} (one path, or several joined by the path separator,
 * taken in turn, e.g. a front then a side photo), encodes it as JPEG and hands the bytes to the
 * callback on the main thread. Without a readable file the capture is logged and gives nothing.
 */
public class CameraKitView extends View {
    public static final String IMAGE_SETTING = "brivilio.camera.image";
    private static final String TAG = "CameraKitView";
    private static int captures;

    private int facing;

    public interface ImageCallback {
        void onImage(CameraKitView view, byte[] jpeg);
    }

    public CameraKitView(Context context) {
        this(context, null);
    }

    public CameraKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /** 0 back, 1 front: kept for the log, the images are the same for both. */
    public void setFacing(int facing) {
        this.facing = facing;
    }

    public void captureImage(ImageCallback callback) {
        String setting = System.getProperty(IMAGE_SETTING, "");
        if (setting.isEmpty()) {
            Log.w(TAG, "no image to capture: set " + IMAGE_SETTING);
            return;
        }
        String[] files = setting.split(File.pathSeparator);
        String file = files[captures++ % files.length];
        Bitmap bitmap = BitmapFactory.decodeFile(file);
        if (bitmap == null) {
            Log.w(TAG, "cannot read the image " + file);
            return;
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        bitmap.recycle();
        Log.i(TAG, "captured " + file + " with camera " + facing);
        post(() -> callback.onImage(this, jpeg.toByteArray()));
    }

    // The device's lifecycle: there is nothing to open or close.
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    /**
     * Empty here; in CameraKit the activity passes permission results on so the view can open the
     * camera once it is granted.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
