package com.brivilio.tozisdk_withpose.view;

import android.content.Context;
import android.util.AttributeSet;

import com.brivilio.tozisdk.api.OnHumanPoseListener;
import com.brivilio.tozisdk.utils.PosePredictUtils;
import com.brivilio.tozisdk.view.CameraView;

/**
 * The camera view of CameraWithPoseActivity: CameraView whose camera follows the screen's
 * onResume/onPause, and whose "ok" also needs the body pose to pass the pose check
 * (PosePredictUtils) once startPoseTrack ran and a check reported.
 */
public class Camera2ViewWithPose extends CameraView {
    private OnSensorListener outerListener;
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
     * Listens to the pose check (PosePredictUtils): from its first outcome on, "ok" needs the
     * pose to pass too.
     */
    public void startPoseTrack() {
        PosePredictUtils.setOnHumanPoseListener(new OnHumanPoseListener() {
            @Override
            public void onPoseOk() {
                post(() -> updatePose(true));
            }

            @Override
            public void onPoseError() {
                post(() -> updatePose(false));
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
        if (tiltOk && (poseOk == null || poseOk)) {
            outerListener.onSensorOk();
        } else {
            outerListener.onSensorError();
        }
    }

    public void onResume(Context context) {
        openCamera();
    }

    public void onPause() {
        releaseCamera();
    }
}
