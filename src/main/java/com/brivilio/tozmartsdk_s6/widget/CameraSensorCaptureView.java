/*
 * Draws a round camera shutter that also works as a level indicator, driven by the accelerometer
 * and the magnetometer. The constructor looks up both sensors; the caller must then call
 * registerSensor, and later unregisterSensor. Each sensor event recomputes pitch and roll, smooths
 * them, decides whether the device is level, tells the listener when that changes, and calls
 * invalidate. onDraw then chooses a look from isPoseOk and two timestamps. mSensorStartTime starts
 * a 200 ms grow or shrink animation after each pose change, and mClickStartTime, set by touches,
 * starts a 100 ms press animation. The animations advance as sensor events call invalidate;
 * onTouchEvent itself does not.
 */
package com.brivilio.tozmartsdk_s6.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.brivilio.tozmartsdk_s6.R;

import java.util.List;

public class CameraSensorCaptureView extends View {
    //传感器采样间隔，单位微秒
    public static int SENSOR_FIX_COUNT = 10000;
    //低通滤波系数
    public static float SENSOR_FIX_ALPHA = 0.97f;
    /**
     * Both get the smaller measured side in onMeasure, so all drawing fits a square anchored at
     * the top-left corner.
     */
    private int viewHeight, viewWidth;
    private float circleRadius;
    private float outterPadding;//circle边线到边界的padding
    private float innerPadding;//内圈的padding
    private float circleLineWidth = 8f;//圆线宽
    /**
     * Shared by onDraw and the get...Width helpers: each helper writes it from its animation
     * ratio, and onDraw uses it right away as a ring or disk size.
     */
    private float poseOkCircleLineWidth = 0;
    private Paint mCircleLinePaint;
    private Paint mCircleFillPaint;
    private int circleColor; //颜色
    /**
     * Used on the fill paint and on the outer ring once the pose-OK animation ends; 180 of 255.
     */
    private int alpha = 180; //透明度

    //设置半圆角度
    private float defaultTopHalfCircleStartAngle = -2;
    /**
     * The top arc starts 2° above the 3 o'clock direction and sweeps backwards, and the bottom arc
     * starts 2° below it and sweeps forwards. At 176° each, this leaves 4° gaps at 3 and 9
     * o'clock.
     */
    private float defaultBottomHalfCircleStartAngle = 2;
    /**
     * Current start angles, shifted by the filtered roll in setCircleRotate so the gaps tilt with
     * the device.
     */
    private float topHalfCircleStartAngle = defaultTopHalfCircleStartAngle;
    private float bottomHalfCircleStartAngle = defaultBottomHalfCircleStartAngle;
    private float circleSweepAngle = 176;//圆周角

    //设置圆圈填充角度
    private float fillCircleStartAngle = 0;
    /**
     * Start and sweep of the filled segment, set by setCircleFill from the filtered pitch and
     * roll.
     */
    private float fillCircleSweepAngle = 0;

    /**
     * Built in initLinePath once the size is known; null until the first onMeasure.
     */
    private Path mLinePath;
    private Paint mLinePaint;
    /**
     * Degrees above and below the horizontal diameter that each end bracket of the level line
     * spans.
     */
    private final int ANGLE_BOUND = 5;

    /**
     * Starts true, so no onSensorOk is sent for a device that is level from the start.
     */
    private boolean isPoseOk = true;
    /**
     * Set by onTouchEvent; onDraw uses it to choose the pressed or the released disk animation.
     */
    private boolean isTouch;

    /**
     * Low-pass filtered pitch (X) and roll (Y) in degrees, written by calculateOrientation.
     */
    private float X, Y;
    private SensorManager mSensorManager;
    /**
     * Latest raw readings; each event replaces the matching array with a copy of the event values.
     */
    private float[] accelerometerValues = new float[3];
    private float[] magneticFieldValues = new float[3];
    /**
     * Filter state. Only indices 1 and 2 are used, and both start at 0, so the readings ramp up
     * from level over the first events.
     */
    private float[] sensorValuesTemp = new float[3];
    private Sensor aSensor, mSensor;
    private OnSensorListener sensorlListener;
    public static long start_time;
    /**
     * Time of the last pose change. It is 0 at start, so the first frame sees a huge ratio and
     * skips the 200 ms animation.
     */
    private long mSensorStartTime;
    /**
     * Time of the last touch down, up or cancel, used for the 100 ms press animation; also 0 until
     * the first touch.
     */
    private long mClickStartTime;

    /**
     * Must run before registerSensor, which uses mSensorManager; the constructor calls it. It also
     * logs every sensor name the device reports.
     */
    public void initSensor() {
        mSensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> sensorList = mSensorManager.getSensorList(Sensor.TYPE_ALL);
        for (Sensor sensor : sensorList) {
            Log.i("sensorName: ", sensor.getName());
        }
        // getDefaultSensor returns null when the device has no sensor of that type.
        aSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    /**
     * Both sensors share myListener and the same sampling period. unregisterSensor removes that
     * listener from both.
     */
    public void registerSensor() {
        mSensorManager.registerListener(myListener, aSensor, SENSOR_FIX_COUNT);
        mSensorManager.registerListener(myListener, mSensor, SENSOR_FIX_COUNT);
    }

    public void unregisterSensor() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(myListener);
        }
    }

    public CameraSensorCaptureView(Context context) {
        this(context, null);
    }

    public CameraSensorCaptureView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Padding comes from the 8 px line width: outterPadding is 4 and keeps the outer stroke inside
     * the view, and innerPadding is 20 and insets the inner disk and the arcs.
     */
    public CameraSensorCaptureView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        circleColor = ContextCompat.getColor(context, R.color.public_white);
        outterPadding = circleLineWidth * 0.5f;
        innerPadding = circleLineWidth * 2.5f;

        mCircleLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCircleLinePaint.setAntiAlias(true);
        mCircleLinePaint.setStrokeWidth(circleLineWidth);
        mCircleLinePaint.setColor(circleColor);
        mCircleLinePaint.setStyle(Paint.Style.STROKE);

        mCircleFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCircleFillPaint.setAntiAlias(true);
        mCircleFillPaint.setColor(circleColor);
        mCircleFillPaint.setStyle(Paint.Style.FILL);
        mCircleFillPaint.setAlpha(alpha);

        mCircleFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCircleFillPaint.setAntiAlias(true);
        mCircleFillPaint.setColor(circleColor);
        mCircleFillPaint.setStyle(Paint.Style.FILL);
        mCircleFillPaint.setAlpha(alpha);

        //middle line
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(circleColor);
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStrokeWidth(circleLineWidth / 2);
        mLinePaint.setStrokeJoin(Paint.Join.ROUND);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mLinePaint.setStyle(Paint.Style.STROKE);

        // Only looks up the sensors; no events arrive until registerSensor is called.
        initSensor();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both sizes take the smaller side because the drawing is a circle. The measured size
        // itself stays as super set it.
        viewWidth = Math.min(getMeasuredWidth(), getMeasuredHeight());
        viewHeight = Math.min(getMeasuredWidth(), getMeasuredHeight());
        circleRadius = viewWidth * 0.5f;
        // Rebuilt on every measure because the path coordinates depend on circleRadius.
        initLinePath();
    }

    //线条
    private void initLinePath() {
        // Builds the level marker: a bracket at each end of the horizontal diameter and a line
        // joining them, all inset by innerPadding plus the line width. Each bracket is 0.2 r wide
        // and reaches r·sin 5° above and below the center. x = r(1 − cos 5°) moves the bracket in
        // to match the circle at ±5°. For r = 100, boundHeight is about 8.7 and x about 0.4, so
        // the left bracket starts at 28.4. The path stays fixed while the arcs rotate.
        mLinePath = new Path();
        //左边
        float boundHeight = (float) (circleRadius * Math.sin(Math.toRadians(ANGLE_BOUND)));
        float x = (float) (circleRadius - circleRadius * Math.cos(Math.toRadians(ANGLE_BOUND)));
        mLinePath.moveTo(innerPadding + circleLineWidth + x, viewHeight * 0.5f - boundHeight);
        mLinePath.lineTo(innerPadding + circleLineWidth + x + circleRadius * 0.2f, viewHeight * 0.5f - boundHeight);
        mLinePath.lineTo(innerPadding + circleLineWidth + x + circleRadius * 0.2f, viewHeight * 0.5f + boundHeight);
        mLinePath.lineTo(innerPadding + circleLineWidth + x, viewHeight * 0.5f + boundHeight);
        //中间
        mLinePath.moveTo(innerPadding + circleLineWidth + x + circleRadius * 0.2f, viewHeight * 0.5f);
        mLinePath.lineTo(2 * circleRadius - x - circleRadius * 0.2f - innerPadding - circleLineWidth, viewHeight * 0.5f);
        //右边
        mLinePath.moveTo(2 * circleRadius - x - innerPadding - circleLineWidth, viewHeight * 0.5f - boundHeight);
        mLinePath.lineTo(2 * circleRadius - x - circleRadius * 0.2f - innerPadding - circleLineWidth, viewHeight * 0.5f - boundHeight);
        mLinePath.lineTo(2 * circleRadius - x - circleRadius * 0.2f - innerPadding - circleLineWidth, viewHeight * 0.5f + boundHeight);
        mLinePath.lineTo(2 * circleRadius - x - innerPadding - circleLineWidth, viewHeight * 0.5f + boundHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Records only the touch state and time; the event still goes to View.onTouchEvent. Later
        // events of a gesture arrive only if that call handled the down, as it does for a
        // clickable view.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                isTouch = true;
                mClickStartTime = System.currentTimeMillis();
                break;
            // A cancel ends the press like an up, but reports the event as not handled.
            case MotionEvent.ACTION_CANCEL:
                isTouch = false;
                mClickStartTime = System.currentTimeMillis();
                return false;
            case MotionEvent.ACTION_UP:
                isTouch = false;
                mClickStartTime = System.currentTimeMillis();
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Level: for 200 ms after the pose change, a ring grows inward until it is a full disk.
        // After that, the outer ring is drawn at alpha 180 and the inner disk animates on touch.
        if (isPoseOk) {
            // getFillCircleWidth also sets poseOkCircleLineWidth w. A ring of radius r −
            // innerPadding − w/2 and stroke w + outterPadding reaches inward from the disk edge by
            // about w.
            if (getFillCircleWidth()) {
                mCircleLinePaint.setAlpha(255);
                mCircleLinePaint.setStrokeWidth(poseOkCircleLineWidth + outterPadding);
                canvas.drawCircle(viewWidth * 0.5f, viewHeight * 0.5f, circleRadius - innerPadding - poseOkCircleLineWidth * 0.5f, mCircleLinePaint);
            } else {
                mCircleLinePaint.setStrokeWidth(circleLineWidth);
                mCircleLinePaint.setAlpha(alpha);
                canvas.drawCircle(viewWidth * 0.5f, viewHeight * 0.5f, circleRadius - outterPadding, mCircleLinePaint);

                mCircleLinePaint.setAlpha(255);
                //姿态良好，button可以点击状态
                if (!isTouch) {
                    // Released: the disk grows back over 100 ms to r − innerPadding; for r = 100,
                    // from 72 to 80.
                    if (getClickCancelWidth()) {
                        mCircleLinePaint.setStrokeWidth(poseOkCircleLineWidth);
                        // A stroked circle of radius w/2 with stroke width w covers radius 0 to w,
                        // so it draws a solid disk of radius w.
                        canvas.drawCircle(viewWidth * 0.5f, viewHeight * 0.5f, poseOkCircleLineWidth * 0.5f, mCircleLinePaint);
                    } else {
                        mCircleLinePaint.setStrokeWidth(circleRadius - innerPadding);
                        canvas.drawCircle(viewWidth * 0.5f, viewHeight * 0.5f, (circleRadius - innerPadding) * 0.5f, mCircleLinePaint);
                    }
                } else {
                    // Pressed: the disk shrinks over 100 ms by 2·outterPadding (for r = 100, from
                    // 80 to 72) and stays there while touched.
                    if (getClickStartWidth()) {
                        mCircleLinePaint.setStrokeWidth(poseOkCircleLineWidth);
                        canvas.drawCircle(viewWidth * 0.5f, viewHeight * 0.5f, poseOkCircleLineWidth * 0.5f, mCircleLinePaint);
                    } else {
                        mCircleLinePaint.setStrokeWidth(circleRadius - innerPadding - 2 * outterPadding);
                        canvas.drawCircle(viewWidth * 0.5f, viewHeight * 0.5f, (circleRadius - innerPadding - 2 * outterPadding) * 0.5f, mCircleLinePaint);
                    }
                }
            }
        } else {
            // Not level: for 200 ms after the change the disk shrinks away, w going from r −
            // innerPadding to 0. After that only the tilted arcs, the segment and the level line
            // remain.
            if (getStrokeCircleWidth()) {
                mCircleLinePaint.setAlpha(255);
                mCircleLinePaint.setStrokeWidth(poseOkCircleLineWidth + outterPadding);
                canvas.drawCircle(viewWidth * 0.5f, viewHeight * 0.5f, circleRadius - innerPadding - poseOkCircleLineWidth * 0.5f, mCircleLinePaint);
            }
            //顶端半圆
            mCircleLinePaint.setStrokeWidth(circleLineWidth);
            // A negative sweep draws counter-clockwise, so this arc covers the upper half and the
            // next one the lower half.
            canvas.drawArc(innerPadding, innerPadding, viewWidth - innerPadding, viewHeight - innerPadding, topHalfCircleStartAngle, -circleSweepAngle, false, mCircleLinePaint);
            //底部半圆
            canvas.drawArc(innerPadding, innerPadding, viewWidth - innerPadding, viewHeight - innerPadding, bottomHalfCircleStartAngle, circleSweepAngle, false, mCircleLinePaint);
            //中间充圆
            canvas.drawArc(innerPadding, innerPadding, viewWidth - innerPadding, viewHeight - innerPadding, fillCircleStartAngle, fillCircleSweepAngle, false, mCircleFillPaint);
            canvas.drawPath(mLinePath, mLinePaint);
        }
    }

    /**
     * Turns both arcs against the roll: with Y = 10 the top arc starts at −12° and the bottom arc
     * at −8°.
     */
    private void setCircleRotate() {
        topHalfCircleStartAngle = defaultTopHalfCircleStartAngle - Y;
        bottomHalfCircleStartAngle = defaultBottomHalfCircleStartAngle - Y;
    }

    /**
     * The pitch sets a segment symmetric about the bottom. For X = 30 it starts at 30° and sweeps
     * 120° to 150°, so a larger pitch gives a smaller segment, and a negative pitch gives a sweep
     * over 180°. Subtracting Y then turns it with the arcs.
     */
    private void setCircleFill() {
        fillCircleStartAngle = X;
        fillCircleSweepAngle = 180 - 2 * fillCircleStartAngle;
        fillCircleStartAngle -= Y;
    }

    /**
     * Grows poseOkCircleLineWidth from 0 to r − innerPadding over 200 ms, and returns true while
     * that animation runs (ratio ≤ 1).
     */
    private boolean getFillCircleWidth() {
        float ratio = getSensorAnimRatio(200);
        poseOkCircleLineWidth = (circleRadius - innerPadding) * ratio;
        if (ratio <= 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Mirror of getFillCircleWidth: the width shrinks from r − innerPadding to 0 over 200 ms. Past
     * that, (1 − ratio) goes negative, but onDraw no longer uses the width.
     */
    private boolean getStrokeCircleWidth() {
        float ratio = getSensorAnimRatio(200);
        poseOkCircleLineWidth = (circleRadius - innerPadding) * (1 - ratio);
        if (ratio <= 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Over 100 ms after mClickStartTime, the width drops from r − innerPadding by 2·outterPadding;
     * returns true while this runs.
     */
    private boolean getClickStartWidth() {
        float ratio = getClickAnimRatio(100);
        poseOkCircleLineWidth = circleRadius - innerPadding - 2 * outterPadding * ratio;
        if (ratio <= 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reverse of getClickStartWidth: the width climbs back by 2·outterPadding to r − innerPadding.
     */
    private boolean getClickCancelWidth() {
        float ratio = getClickAnimRatio(100);
        poseOkCircleLineWidth = circleRadius - innerPadding - 2 * outterPadding * (1 - ratio);
        if (ratio <= 1) {
            return true;
        } else {
            return false;
        }
    }

    private double getDistance(float x1, float y1, float x2, float y2) {
        return Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2));
    }

    /**
     * Registered for both sensor types. Each event refreshes only the matching reading, then
     * recomputes the orientation from the latest pair.
     */
    final SensorEventListener myListener = new SensorEventListener() {
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        public void onSensorChanged(SensorEvent sensorEvent) {
            // Locks on the listener object, so callbacks through it run one at a time.
            synchronized (this) {
                if (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                    magneticFieldValues = sensorEvent.values.clone();
                }
                if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                    accelerometerValues = sensorEvent.values.clone();
                }
                calculateOrientation();
            }
        }
    };

    //计算姿态矩阵
    private void calculateOrientation() {
        // Turns the latest accelerometer and magnetic readings into a rotation matrix and remaps
        // it so X stays X and the device Z axis becomes Y, giving angles for a device held
        // upright. It then reads azimuth, pitch and roll in degrees. Pitch and roll are smoothed,
        // and their combined size decides the pose: under 5° counts as level. Listener calls and
        // timestamp resets happen only when isPoseOk changes.
        float[] values = new float[3];
        float[] temp = new float[9];
        float[] Rr = new float[9];
        SensorManager.getRotationMatrix(temp, null, accelerometerValues, magneticFieldValues);
        SensorManager.remapCoordinateSystem(temp, SensorManager.AXIS_X, SensorManager.AXIS_Z, Rr);
        SensorManager.getOrientation(Rr, values);
        values[0] = (float) Math.toDegrees(values[0]);
        values[1] = (float) Math.toDegrees(values[1]);
        values[2] = (float) Math.toDegrees(values[2]);

        //low-pass filter
        sensorValuesTemp[1] = (SENSOR_FIX_ALPHA * sensorValuesTemp[1] + (1 - SENSOR_FIX_ALPHA) * values[1]);
        sensorValuesTemp[2] = (SENSOR_FIX_ALPHA * sensorValuesTemp[2] + (1 - SENSOR_FIX_ALPHA) * values[2]);
        X = sensorValuesTemp[1];
        Y = sensorValuesTemp[2];
        // Combined tilt: X = 3 and Y = 4 give exactly 5, which is not under 5, so the pose counts
        // as not level.
        double dis = Math.sqrt(Math.pow(X, 2) + Math.pow(Y, 2));
        if (dis < 5) {
            if (!isPoseOk) {
                if (sensorlListener != null) sensorlListener.onSensorOk();
                mSensorStartTime = System.currentTimeMillis();
            }
            isPoseOk = true;
        } else {
            if (isPoseOk) {
                if (sensorlListener != null) sensorlListener.onSensorError();
                mSensorStartTime = System.currentTimeMillis();
            }
            // The arc and segment angles are updated only while not level; in the level state
            // onDraw does not use them.
            setCircleRotate();
            setCircleFill();
            isPoseOk = false;
        }
        // Redraws on every event, which is also what moves the time-based animations in onDraw
        // forward.
        invalidate();
    }

    /**
     * Fraction of the animation elapsed since the last pose change: 100 ms into a 200 ms animation
     * gives 0.5, and anything past 1 means finished.
     */
    private float getSensorAnimRatio(float drawerAnimDuration) {
        long now = System.currentTimeMillis();
        float ratio = (float) (now - mSensorStartTime) / drawerAnimDuration;
        return ratio;
    }

    /**
     * Same as getSensorAnimRatio, but measured from the last touch event.
     */
    private float getClickAnimRatio(float drawerAnimDuration) {
        long now = System.currentTimeMillis();
        float ratio = (float) (now - mClickStartTime) / drawerAnimDuration;
        return ratio;
    }

    public boolean isPoseOk() {
        return isPoseOk;
    }

    /**
     * Filtered pitch in degrees.
     */
    public float getSensorX() {
        return X;
    }

    /**
     * Filtered roll in degrees.
     */
    public float getSensorY() {
        return Y;
    }

    public void setOnSensorListener(OnSensorListener listener) {
        sensorlListener = listener;
    }

    /**
     * onSensorOk fires when the tilt drops under 5° and onSensorError when it reaches 5° or more.
     * Each fires once per change, from inside the sensor callback.
     */
    public interface OnSensorListener {
        void onSensorOk();

        void onSensorError();
    }
}
