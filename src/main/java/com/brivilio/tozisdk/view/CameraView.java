/*
 * Keeps one platform Camera and the sensor listeners tied to the view's lifecycle. Visibility and
 * focus changes call openCamera, which checks the permission, picks the back camera and installs a
 * preview callback storing each frame in lastFrame. The preview starts once both the camera and a
 * valid surface exist. releaseCamera undoes all this and clears lastFrame.
 */
package com.brivilio.tozisdk.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.brivilio.tozisdk.listener.CaptureImageCallback;

/**
 * Live back-camera preview (platform camera API) with the phone's tilt. The camera opens while
 * the view's window shows (asking for the camera permission first) and is released otherwise. takePictureSnapshot hands on the latest preview frame, upright. With registerSensor the
 * listener gets the tilt in degrees (front/back, left/right) and whether the phone is upright.
 */
public class CameraView extends FrameLayout implements SurfaceHolder.Callback, SensorEventListener {

    /**
     * The phone counts as upright while both tilts stay within this many degrees.
     */
    private static final float MAX_TILT = 5f;
    /**
     * Request code sent with the camera permission request; the answer is not read here, and the
     * focus change after the dialog reopens the camera instead.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 9161;

    /**
     * Callbacks for registerSensor: onSensorAngle on every reading, onSensorOk and onSensorError
     * only when the upright state flips.
     */
    public interface OnSensorListener {
        void onSensorOk();

        void onSensorError();

        void onSensorAngle(float sensorFB, float sensorLR);
    }

    private final SurfaceView surfaceView;
    private final SensorManager sensorManager;
    private final Sensor accelerometer;
    private final Sensor magnetometer;
    private OnSensorListener onSensorListener;
    private float[] gravity;
    private float[] geomagnetic;
    /**
     * Last state told to the listener; null means nothing reported yet, so the next reading always
     * reports.
     */
    private Boolean sensorOk;
    private Camera camera;
    /**
     * Degrees the camera image is turned from upright, used both for the on-screen preview and for
     * snapshots.
     */
    private int cameraOrientation;
    private byte[] lastFrame;
    /**
     * The camera permission is asked once per view; a refusal leaves the preview dark.
     */
    private boolean permissionAsked;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(this);
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // A device may lack either sensor; a null here makes lackRequiredSensors true and
        // registerSensor a no-op.
        accelerometer = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    public boolean lackRequiredSensors() {
        return accelerometer == null || magnetometer == null;
    }

    public void setOnSensorListener(OnSensorListener onSensorListener) {
        this.onSensorListener = onSensorListener;
    }

    public void registerSensor() {
        if (!lackRequiredSensors()) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
            sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void unregisterSensor() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        // Resetting the state makes the next registration report ok or error afresh even if the
        // tilt is unchanged.
        sensorOk = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Copied because the framework may reuse the event's values array for later events.
            gravity = event.values.clone();
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            geomagnetic = event.values.clone();
        }
        float[] r = new float[9];
        // Both readings are needed, and getRotationMatrix returns false when it cannot compute a
        // rotation from them; such a reading is skipped.
        if (gravity == null || geomagnetic == null || !SensorManager.getRotationMatrix(r, null, gravity, geomagnetic)) {
            return;
        }
        // Upright phone: the camera axis lies in the horizontal plane.
        float[] remapped = new float[9];
        SensorManager.remapCoordinateSystem(r, SensorManager.AXIS_X, SensorManager.AXIS_Z, remapped);
        float[] orientation = new float[3];
        SensorManager.getOrientation(remapped, orientation);
        // orientation[1] becomes the front/back angle and orientation[2] the left/right one,
        // converted from radians. Example: fb 3 and lr -4 is upright, fb 6 is not.
        float fb = (float) Math.toDegrees(orientation[1]);
        float lr = (float) Math.toDegrees(orientation[2]);
        if (onSensorListener == null) {
            return;
        }
        onSensorListener.onSensorAngle(fb, lr);
        boolean ok = Math.abs(fb) <= MAX_TILT && Math.abs(lr) <= MAX_TILT;
        // Only a change of state reaches onSensorOk or onSensorError, so a steady phone does not
        // repeat the same call.
        if (sensorOk == null || sensorOk != ok) {
            sensorOk = ok;
            if (ok) {
                onSensorListener.onSensorOk();
            } else {
                onSensorListener.onSensorError();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Hands the latest preview frame, turned upright, to the callback; nothing happens before the
     * first frame.
     */
    public void takePictureSnapshot(CaptureImageCallback callback) {
        byte[] frame = lastFrame;
        if (frame == null || camera == null) {
            return;
        }
        // The frame's width and height come from the current preview parameters, which
        // nv21ToBitmap needs to walk the bytes.
        Camera.Size size = camera.getParameters().getPreviewSize();
        Bitmap bitmap = nv21ToBitmap(frame, size.width, size.height);
        if (cameraOrientation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(cameraOrientation);
            // Example: with orientation 90 a 1920x1080 frame becomes a 1080x1920 bitmap; filtering
            // smooths the rotated pixels.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        callback.onCaptureImage(bitmap);
    }

    public void openGalleryFromActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The camera is held only while the screen shows: opened when the window becomes visible,
     * released when it is hidden (another screen on top, app in the background).
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            openCamera();
        } else {
            releaseCamera();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        releaseCamera();
        unregisterSensor();
        super.onDetachedFromWindow();
    }

    /**
     * Back after the permission question: opens the camera if it was granted meanwhile.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Covers the window that was already visible when the permission was granted, since its
        // visibility does not change then.
        if (hasWindowFocus && camera == null) {
            openCamera();
        }
    }

    protected void openCamera() {
        if (camera != null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Without an Activity context no request can be made, and the preview stays dark until
            // the permission is granted elsewhere.
            if (!permissionAsked && getContext() instanceof Activity) {
                permissionAsked = true;
                ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.CAMERA},
                        REQUEST_CAMERA_PERMISSION);
            }
            return;
        }
        if (Camera.getNumberOfCameras() == 0) {
            return;
        }
        try {
            int id = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                // The first back-facing camera wins; with none, camera 0 is used.
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    id = i;
                    break;
                }
            }
            Camera.getCameraInfo(id, info);
            cameraOrientation = info.orientation;
            camera = Camera.open(id);
            // Turns the on-screen preview by the camera's mounting angle, the same angle
            // takePictureSnapshot applies.
            camera.setDisplayOrientation(cameraOrientation);
            camera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera cam) {
                    lastFrame = data;
                    onFrame(data, cam, cameraOrientation);
                }
            });
            // Either the camera or the surface can come first: if the surface is not ready yet,
            // surfaceCreated starts the preview later.
            if (surfaceView.getHolder().getSurface() != null && surfaceView.getHolder().getSurface().isValid()) {
                startPreview(surfaceView.getHolder());
            }
        } catch (RuntimeException e) {
            // Open failures, such as the camera being in use, leave no camera, so the next
            // visibility or focus event tries again.
            camera = null;
            e.printStackTrace();
        }
    }

    /**
     * Each preview frame (NV21, of the camera's preview size, turned by orientation degrees from
     * upright), for views that look at the live picture.
     */
    protected void onFrame(byte[] nv21, Camera camera, int orientation) {
    }

    protected void releaseCamera() {
        if (camera != null) {
            // Removing the callback first stops frames from arriving while the camera is torn
            // down.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        lastFrame = null;
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera != null) {
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            // Only the preview stops; the camera stays held, and a new surface restarts it in
            // surfaceCreated.
            camera.stopPreview();
        }
    }

    /**
     * An NV21 preview frame (Y plane, then interleaved V/U at half resolution) as ARGB.
     */
    private static Bitmap nv21ToBitmap(byte[] nv21, int width, int height) {
        int[] argb = new int[width * height];
        for (int y = 0; y < height; y++) {
            // Chroma rows are half as many, each width bytes long, after the width*height Y bytes.
            // Example with width 4, height 2: pixel (3, 1) reads Y at 7, chroma row 0, x & ~1 = 2,
            // so V at 10 and U at 11.
            int uv = width * height + (y >> 1) * width;
            for (int x = 0; x < width; x++) {
                // Luma below 16 counts as black and chroma is centred on 128; example: Y 16 with U
                // and V 128 gives r, g and b of 0.
                int yy = Math.max((nv21[y * width + x] & 0xff) - 16, 0);
                int v = (nv21[uv + (x & ~1)] & 0xff) - 128;
                int u = (nv21[uv + (x & ~1) + 1] & 0xff) - 128;
                int r = clamp((int) (1.164f * yy + 1.596f * v));
                int g = clamp((int) (1.164f * yy - 0.813f * v - 0.391f * u));
                int b = clamp((int) (1.164f * yy + 2.018f * u));
                argb[y * width + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int value) {
        // Keeps a channel in 0..255, since the sums can leave it; example: 300 becomes 255 and -5
        // becomes 0.
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }
}
