/*
 * Throttled pose checks run on one background thread. onFrame passes a copy of a preview frame on
 * only when the model has loaded, no check is pending and 500 ms have passed since the last one.
 * The task detects body key points and either reports a wrong pose at once or hands the points to
 * PosePredictUtils, whose listener posts the outcome back to the UI thread. Tilt results from the
 * superclass go through a wrapping listener, and report merges tilt and pose into the single ok or
 * error the outer listener sees. Model loading and frame checks share the one executor, which is
 * shut down on detach.
 */
package com.brivilio.tozisdk_withpose.view;

import android.content.Context;
import android.graphics.PointF;
import android.hardware.Camera;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;

import com.brivilio.stub.pose.BodyKeyPoints;
import com.brivilio.tozisdk.api.OnHumanPoseListener;
import com.brivilio.tozisdk.utils.JpmmlUtils;
import com.brivilio.tozisdk.utils.PosePredictUtils;
import com.brivilio.tozisdk.view.CameraView;

import org.jpmml.evaluator.Evaluator;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The camera view of CameraWithPoseActivity: CameraView whose camera follows the screen's
 * onResume/onPause, and whose "ok" also needs the body pose to pass the pose check once
 * startPoseTrack ran: twice a second the body key points of the preview go to PosePredictUtils
 * with the pose model.
 */
public class Camera2ViewWithPose extends CameraView {
    private static final String TAG = "Camera2ViewWithPose";
    private static final long TRACK_INTERVAL_MS = 500;

    /**
     * A single thread runs the model load and the frame checks one after another, never side by
     * side.
     */
    private final ExecutorService tracker = Executors.newSingleThreadExecutor();
    /**
     * Written on the tracker thread and read in onFrame, hence volatile.
     */
    private volatile Evaluator poseEvaluator;
    /**
     * Set in onFrame and cleared on the tracker thread, so at most one frame is being checked at
     * any time.
     */
    private volatile boolean checking;
    private long lastCheck;
    private OnSensorListener outerListener;
    /**
     * Starts false, so no ok is reported before the first tilt ok.
     */
    private boolean tiltOk;
    /**
     * The last pose check's outcome; null while none has run.
     */
    private Boolean poseOk;

    public Camera2ViewWithPose(Context context) {
        this(context, null);
    }

    public Camera2ViewWithPose(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads the pose model and listens to the pose check (PosePredictUtils): from its first
     * outcome on, "ok" needs the pose to pass too.
     */
    public void startPoseTrack() {
        tracker.execute(() -> {
            try {
                // If loading fails the evaluator stays null, so onFrame never checks and poseOk
                // stays null, leaving "ok" to depend on tilt alone.
                poseEvaluator = JpmmlUtils.loadPoseEvaluator(getContext());
            } catch (Exception e) {
                Log.e(TAG, "pose model: " + e.getMessage());
            }
        });
        PosePredictUtils.setOnHumanPoseListener(new OnHumanPoseListener() {
            @Override
            public void onPoseOk() {
                // Posting moves the outcome onto the UI thread, where tiltOk, poseOk and the outer
                // listener are used.
                post(() -> updatePose(true));
            }

            @Override
            public void onPoseError() {
                post(() -> updatePose(false));
            }
        });
    }

    /**
     * The pose of the body in the frame; no body at all counts as a wrong pose.
     */
    @Override
    protected void onFrame(byte[] nv21, Camera camera, int orientation) {
        final Evaluator evaluator = poseEvaluator;
        long now = SystemClock.uptimeMillis();
        // Example: after a check at 1000 ms, a frame at 1400 ms is skipped, and one at 1500 ms is
        // taken if the earlier check has finished.
        if (evaluator == null || checking || now - lastCheck < TRACK_INTERVAL_MS) {
            return;
        }
        lastCheck = now;
        checking = true;
        // The frame is copied because the task runs after onFrame returns, and the array belongs
        // to the caller.
        final byte[] frame = nv21.clone();
        // The preview size is read here so that the camera object is never touched on the tracker
        // thread.
        Camera.Size size = camera.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        tracker.execute(() -> {
            try {
                CopyOnWriteArrayList<PointF> points = BodyKeyPoints.detect(frame, width, height, orientation);
                if (points == null) {
                    post(() -> updatePose(false));
                } else {
                    PosePredictUtils.posePredict(points, 0, evaluator);
                }
            } finally {
                // Runs even if detection throws, so one failed frame doesn't stop all later
                // checks.
                checking = false;
            }
        });
    }

    private void updatePose(boolean ok) {
        poseOk = ok;
        report();
    }

    @Override
    public void setOnSensorListener(final OnSensorListener listener) {
        outerListener = listener;
        // The wrapper records tilt before reporting and passes angles straight through, and a null
        // listener clears the superclass's one.
        super.setOnSensorListener(listener == null ? null : new OnSensorListener() {
            @Override
            public void onSensorOk() {
                tiltOk = true;
                report();
            }

            @Override
            public void onSensorError() {
                tiltOk = false;
                report();
            }

            @Override
            public void onSensorAngle(float sensorFB, float sensorLR) {
                listener.onSensorAngle(sensorFB, sensorLR);
            }
        });
    }

    private void report() {
        if (outerListener == null) {
            return;
        }
        // Tilt ok with no pose outcome yet, or with a passed pose, gives ok; a failed tilt or a
        // failed pose gives error.
        if (tiltOk && (poseOk == null || poseOk)) {
            outerListener.onSensorOk();
        } else {
            outerListener.onSensorError();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Interrupts a running check and drops any queued ones before the view leaves the window.
        tracker.shutdownNow();
        super.onDetachedFromWindow();
    }

    public void onResume(Context context) {
        openCamera();
    }

    public void onPause() {
        releaseCamera();
    }
}
