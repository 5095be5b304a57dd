/*
 * Turns accelerometer and magnetometer events into smoothed tilt angles in degrees, and tells a
 * listener whether the device is within a few degrees of level. Call initSensor first, then
 * registerSensor to start events and unregisterSensor to stop them. Each event from either sensor
 * reruns calculateOrientation, which updates the shared filtered values, the pose flag and the X/Y
 * getters. The listener gets onSensorOk or onSensorError only when the pose flag changes, and gets
 * invalidateView on every event.
 */
package com.brivilio.tozmartsdk_s6.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.util.Log;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brivilio.tozmartsdk_s6.R;
import com.brivilio.tozisdk.utils.SDKUtil;

import java.util.List;

public class SensorUtils  {

    /**
     * Passed to registerListener as the sampling period in microseconds, so 10000 asks for about
     * 100 events per second. It is read again on each registerSensor call.
     */
    public static int SENSOR_FIX_COUNT = 10000;
    /**
     * Weight kept from the old filtered value, so each new reading adds 3 percent.
     */
    public static float SENSOR_FIX_ALPHA = 0.97f;

    /**
     * Limit in degrees on the combined magnitude of the two filtered angles.
     */
    private final int ANGLE_BOUND = 5;
    /**
     * Starts true, so onSensorOk fires only after an earlier onSensorError.
     */
    private boolean isPoseOk = true;

    private OnSensorListener sensorlListener;

    private Sensor mSensor;
    private Sensor aSensor;
    private SensorManager mSensorManager;

    private float X;
    private float Y;

    private Vibrator mVibrator;

    public void setOnSensorListener(OnSensorListener listener) {
        sensorlListener = listener;
    }

    public interface OnSensorListener {
        void onSensorOk();

        void onSensorError();

        void invalidateView(float x, float y);
    }

    private float[] accelerometerValues = new float[3];
    private float[] magneticFieldValues = new float[3];
    /**
     * Filtered angles; only indexes 1 and 2 are used, and both start at zero.
     */
    private float[] sensorValuesTemp = new float[3];

    final SensorEventListener myListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            // Locks on the anonymous listener, so event handling is done one event at a time.
            synchronized (this) {
                if (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                    // Copies the event array because the framework may reuse the SensorEvent and
                    // its values.
                    magneticFieldValues = sensorEvent.values.clone();
                }
                if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                    accelerometerValues = sensorEvent.values.clone();
                }
                // Runs after either sensor's event, pairing it with the other sensor's latest
                // reading.
                calculateOrientation();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }

    };

    private void calculateOrientation() {
        float[] values = new float[3];
        float[] temp = new float[9];
        float[] Rr = new float[9];
        SensorManager.getRotationMatrix(temp, null, accelerometerValues, magneticFieldValues);
        // Remaps axes so that device X stays X and device Z takes the Y role before the
        // orientation angles are taken.
        SensorManager.remapCoordinateSystem(temp, SensorManager.AXIS_X, SensorManager.AXIS_Z, Rr);
        SensorManager.getOrientation(Rr, values); //经过SensorManager.getOrientation(Rr, values);得到的values值为弧度

        // Converts radians to degrees; the azimuth in values[0] is converted but not used
        // afterwards.
        values[0] = (float) Math.toDegrees(values[0]);
        values[1] = (float) Math.toDegrees(values[1]);
        values[2] = (float) Math.toDegrees(values[2]);

        //values的值fix
        sensorValuesTemp[1] = SENSOR_FIX_ALPHA * sensorValuesTemp[1] + (1 - SENSOR_FIX_ALPHA) * values[1];
        // Exponential smoothing: with a filtered value of 0 and a reading of 10, the result is
        // 0.97*0 + 0.03*10 = 0.3, and it nears 10 only after many steady readings.
        sensorValuesTemp[2] = SENSOR_FIX_ALPHA * sensorValuesTemp[2] + (1 - SENSOR_FIX_ALPHA) * values[2];

        X = sensorValuesTemp[1];//x轴方向
        Y = sensorValuesTemp[2];//y轴方向

        // For X=3 and Y=4 the distance is 5, which is not below the limit of 5, so it counts as
        // out of range.
        double dis = Math.sqrt(Math.pow(X, 2) + Math.pow(Y, 2));

        // With no listener set, isPoseOk is not updated and no callback fires.
        if (sensorlListener != null) {
            if (dis < ANGLE_BOUND) {
                if (!isPoseOk) {
                    // A 50 ms vibration marks the return to level, together with onSensorOk.
                    SDKUtil.vibrate(mVibrator, 50L);
                    sensorlListener.onSensorOk();
                }
                isPoseOk = true;
            } else {
                if (isPoseOk) {
                    sensorlListener.onSensorError();
                }
                isPoseOk = false;
            }

            sensorlListener.invalidateView(X, Y);
        }
    }

    /**
     * Gives the last pose state computed while a listener was set.
     */
    public boolean getPostOK() {
        return isPoseOk;
    }

    /**
     * Must run before registerSensor, which uses mSensorManager without a null check; it also logs
     * every sensor's name.
     */
    public void initSensor(Context context) {
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> sensorList = mSensorManager.getSensorList(Sensor.TYPE_ALL);
        for (Sensor sensor : sensorList) {
            Log.i("sensorName: ", sensor.getName());
        }
        aSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER); // 加速度感应器
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD); // 地磁场感应器

        // Shows the warning dialog when either required sensor is absent.
        if (aSensor == null || mSensor == null) {
            // 报错设备没有必要的设备 部分力无法使用
            showSensorNullDialog(context);
        }
    }

    public void registerSensor() {
        mSensorManager.registerListener(myListener, aSensor,SENSOR_FIX_COUNT);
        mSensorManager.registerListener(myListener, mSensor,SENSOR_FIX_COUNT);
    }

    /**
     * Can be called before initSensor, since both fields are checked for null.
     */
    public void unregisterSensor() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(myListener);
        }
        if (mVibrator != null) {
            mVibrator.cancel();
        }
    }

    private void showSensorNullDialog(Context context) {
        new MaterialDialog.Builder(context)
                .iconRes(R.drawable.ic_warning_outline_yellow_24dp)
                .limitIconToDefaultSize()
                .title(R.string.public_tips)
                .content(R.string.public_lack_sensors)
                .positiveText(android.R.string.ok)
                .canceledOnTouchOutside(true)
                .show();
    }

    /**
     * Gives the latest filtered value, in degrees.
     */
    public float getSensorX() {
        return X;
    }

    public float getSensorY() {
        return Y;
    }
}
