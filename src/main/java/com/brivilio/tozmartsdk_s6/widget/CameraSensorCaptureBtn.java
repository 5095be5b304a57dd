/*
 * Draws a square camera shutter button whose look follows how level the phone is, using the
 * accelerometer and magnetic field sensors. The constructor builds the paints and looks up the
 * sensors, and the caller then pairs registerSensor with unregisterSensor. Each sensor event
 * stores its reading. calculateOrientation turns the latest pair into filtered pitch X and roll Y,
 * sets isPoseOk and the arc angles, notifies the listener when the state changes, and calls
 * invalidate. onDraw shows either a ring with a disc that shrinks while pressed, or roll-rotated
 * half arcs, a pitch-sized filled segment and a fixed level mark.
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
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brivilio.tozmartsdk_s6.R;
import com.brivilio.tozisdk.utils.SDKUtil;

import java.util.List;

public class CameraSensorCaptureBtn extends View {
    private int viewWidth;
    private int viewHeight;
    // 相机按钮造型参数
    private float circleLineWidth = 8f;
    /**
     * Half the measured side length, set in onMeasure; every drawing coordinate comes from it, so
     * nothing draws correctly before the first measure.
     */
    private float circleRadius;
    /**
     * Scratch width shared by the four get...Width methods: each one writes it, and onDraw reads
     * it in the drawCircle that follows, so each call must stay directly before its draw.
     */
    private float poseOkCircleLineWidth = 0f;
    /**
     * Insetting the outer ring by half its stroke keeps the stroke inside the view; innerPadding
     * is the gap to the inner disc, arcs and level mark.
     */
    private float outterPadding;
    private float innerPadding;
    private int alpha = 180;
    /**
     * Android measures angles clockwise from three o'clock; the defaults leave 4-degree gaps at 0
     * and 180 degrees between the two half arcs.
     */
    private float topHalfCircleStartAngle = -2f;
    private float bottomHalfCircleStartAngle = 2f;
    private float defaultTopHalfCircleStartAngle = -2f;
    private float defaultBottomHalfCircleStartAngle = 2f;
    private float circleSweepAngle = 176;
    private int circleColor;
    /**
     * Start and sweep of the filled segment under its chord, recomputed by setCircleFill from
     * pitch and roll.
     */
    private float fillCircleStartAngle = 0f;
    private float fillCircleSweepAngle = 0f;
    private Paint mCircleLinePaint;
    private Paint mCircleFillPaint;
    private Paint mLinePaint;
    private Path mLinePath;
    // 动画开始时间
    private long mSensorStartTime;
    /**
     * Stamped on every press, release and cancel, and the 100 ms click animations are timed from
     * it; at 0 the ratio is huge, so no animation runs before the first touch.
     */
    private long mClickStartTime;
    // 传感器校准参数：检测频率与滤波系数
    public static int SENSOR_FIX_COUNT = 10 * 1000;
    /**
     * SENSOR_FIX_COUNT is passed as the sampling period in microseconds, so it asks for an event
     * about every 10 ms; both are static, so changing them affects every instance.
     */
    public static float SENSOR_FIX_ALPHA = 0.97f;
    public static long start_time;
    // 传感器监听对象
    private SensorManager mSensorManager;
    private Sensor aSensor;
    private Sensor mSensor;
    private OnSensorListener sensorlListener;
    private Vibrator mVibrator;
    /**
     * Tolerance in degrees for the level test, also used to size the level mark.
     */
    private final int ANGLE_BOUND = 5;
    /**
     * Starts true, so the level look shows until a sensor event finds a tilt.
     */
    private boolean isPoseOk = true;
    private float[] accelerometerValues = new float[3];
    private float[] magneticFieldValues = new float[3];
    /**
     * Filter state: only index 1 (pitch) and index 2 (roll) are updated. Both start at 0, so early
     * readings are pulled toward level.
     */
    private float[] sensorValuesTemp = new float[3];
    private float X;
    private float Y;

    public CameraSensorCaptureBtn(Context context) {
        this(context, null);
    }
    public CameraSensorCaptureBtn(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public CameraSensorCaptureBtn(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        circleColor = ContextCompat.getColor(context, R.color.public_white);
        // With the 8-pixel stroke, outterPadding is 4 and innerPadding is 20.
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

        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(circleColor);
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStrokeWidth(circleLineWidth / 2);
        mLinePaint.setStrokeJoin(Paint.Join.ROUND);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mLinePaint.setStyle(Paint.Style.STROKE);

        // Runs during construction, so a missing sensor shows its dialog as soon as the view is
        // created.
        initSensor();
    }

    /**
     * <p>判断设备是否支持 所需传感器</p>
     */
    public void initSensor() {
        mVibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        mSensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);

        List<Sensor> sensors = mSensorManager.getSensorList(Sensor.TYPE_ALL);
        for (Sensor sensor : sensors) {
            Log.i("sensorName: ", sensor.getName());
        }

        aSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        // If either sensor is missing, the warning dialog is shown.
        if (aSensor == null || mSensor == null) {
            showSensorNullDialog();
        }
    }

    public void registerSensor() {
        // Both sensors feed the same listener, which always combines the latest reading of each.
        mSensorManager.registerListener(myListener, aSensor, SENSOR_FIX_COUNT);
        mSensorManager.registerListener(myListener, mSensor, SENSOR_FIX_COUNT);
    }

    public void unregisterSensor() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(myListener);
        }
        // Also cancels any running vibration, so none outlives the listener.
        if (mVibrator != null) {
            mVibrator.cancel();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The larger side wins: a 150 by 200 measure becomes 200 by 200, giving circleRadius 100.
        final int size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        // 强制测量需要绘制的view为正方形
        setMeasuredDimension(size, size);
        viewWidth = size;
        viewHeight = size;
        circleRadius = viewWidth * 0.5f;
        // The level mark depends on the radius, so it is rebuilt on each measure.
        initLinePath();
    }

    /**
     * <p>初始化箭头等线条将要绘制的path</p>
     */
    private void initLinePath() {
        // A fixed horizontal level mark: a bracket on the left, a center line, and a mirrored
        // bracket on the right, each bracket half as tall as the rise of a 5-degree chord.
        mLinePath = new Path();

        // With circleRadius 100, ySin ≈ 8.72 and xSin ≈ 0.38; with the default paddings the left
        // bracket spans x 28.38 to 48.38 and the center line runs on to 151.62.
        float ySin = (float) (circleRadius * Math.sin(Math.toRadians(ANGLE_BOUND)));
        float xSin = (float) (circleRadius - circleRadius * Math.cos(Math.toRadians(ANGLE_BOUND)));

        mLinePath.moveTo(innerPadding + circleLineWidth + xSin, viewHeight * 0.5f - ySin);
        mLinePath.lineTo(innerPadding + circleLineWidth + xSin + circleRadius * 0.2f, viewHeight * 0.5f - ySin);
        mLinePath.lineTo(innerPadding + circleLineWidth + xSin + circleRadius * 0.2f, viewHeight * 0.5f + ySin);
        mLinePath.lineTo(innerPadding + circleLineWidth + xSin, viewHeight * 0.5f + ySin);

        mLinePath.moveTo(innerPadding + circleLineWidth + xSin + circleRadius * 0.2f, viewHeight * 0.5f);
        mLinePath.lineTo(2 * circleRadius - xSin - circleRadius * 0.2f - innerPadding - circleLineWidth, viewHeight * 0.5f);

        mLinePath.moveTo(2 * circleRadius - xSin - innerPadding - circleLineWidth, viewHeight * 0.5f - ySin);
        mLinePath.lineTo(2 * circleRadius - xSin - circleRadius * 0.2f - innerPadding - circleLineWidth, viewHeight * 0.5f - ySin);
        mLinePath.lineTo(2 * circleRadius - xSin - circleRadius * 0.2f - innerPadding - circleLineWidth, viewHeight * 0.5f + ySin);
        mLinePath.lineTo(2 * circleRadius - xSin - innerPadding - circleLineWidth, viewHeight * 0.5f + ySin);
    }
    private boolean isTouch;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Each of down, up and cancel stamps mClickStartTime, so the press or release
                // animation starts over.
                isTouch = true;
                mClickStartTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                isTouch = false;
                mClickStartTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_CANCEL:
                isTouch = false;
                mClickStartTime = System.currentTimeMillis();
                // Cancel is not passed on to View, and false is returned.
                return false;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private int fixedAlph ;
    @Override
    protected void onDraw(Canvas canvas) {
        if (isPoseOk) {
            // For 200 ms after turning level, the ring thickens inward from the outer edge until
            // it covers the inner radius (80 when r is 100). onDraw never calls invalidate, so
            // this animation and the click animations advance only as sensor events redraw the
            // view.
            if (getFillCircleWidth()) {
                mCircleLinePaint.setAlpha(255);
                mCircleLinePaint.setStrokeWidth(poseOkCircleLineWidth + outterPadding);
                canvas.drawCircle(viewWidth * 0.5f, viewHeight * 0.5f, circleRadius - innerPadding - poseOkCircleLineWidth * 0.5f, mCircleLinePaint);
            } else {
                mCircleLinePaint.setStrokeWidth(circleLineWidth);
                // A fixedAlph of 0 means the defaults, 180 for the ring and 255 for the disc; any
                // other value is used for both.
                if(fixedAlph == 0){
                    mCircleLinePaint.setAlpha(alpha);
                }else {
                    mCircleLinePaint.setAlpha(fixedAlph);
                }
                canvas.drawCircle(viewWidth * 0.5f, viewHeight * 0.5f, circleRadius - outterPadding, mCircleLinePaint);
                if(fixedAlph == 0){
                    mCircleLinePaint.setAlpha(255);
                }else {
                    mCircleLinePaint.setAlpha(fixedAlph);
                }
                // A circle of radius w/2 with stroke width w paints a solid disc of radius w.
                if (!isTouch) {
                    // After release the disc grows over 100 ms from 72 to 80 (when r is 100) and
                    // then stays at 80.
                    if (getClickCancelWidth()) {
                        mCircleLinePaint.setStrokeWidth(poseOkCircleLineWidth);
                        canvas.drawCircle(viewWidth * 0.5f, viewHeight * 0.5f, poseOkCircleLineWidth * 0.5f, mCircleLinePaint);
                    } else {
                        mCircleLinePaint.setStrokeWidth(circleRadius - innerPadding);
                        canvas.drawCircle(viewWidth * 0.5f, viewHeight * 0.5f, (circleRadius - innerPadding) * 0.5f, mCircleLinePaint);
                    }
                } else {
                    // While pressed it shrinks over 100 ms from 80 to 72 and then stays at 72.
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
            // Leaving the level look clears any fixed alpha.
            fixedAlph = 0;
            // For 200 ms after tilting, the filled disc recedes toward the outer edge as its width
            // falls from 80 to 0.
            if (getStrokeCircleWidth()) {
                mCircleLinePaint.setAlpha(255);
                mCircleLinePaint.setStrokeWidth(poseOkCircleLineWidth + outterPadding);
                canvas.drawCircle(viewWidth * 0.5f, viewHeight * 0.5f, circleRadius - innerPadding - poseOkCircleLineWidth * 0.5f, mCircleLinePaint);
            }
            mCircleLinePaint.setStrokeWidth(circleLineWidth);
            // One 176-degree half arc is swept each way, leaving gaps near 0 and 180 degrees; the
            // gaps turn with roll against the unrotated level mark drawn last.
            canvas.drawArc(innerPadding, innerPadding, viewWidth - innerPadding, viewHeight - innerPadding, topHalfCircleStartAngle, -circleSweepAngle, false, mCircleLinePaint);
            canvas.drawArc(innerPadding, innerPadding, viewWidth - innerPadding, viewHeight - innerPadding, bottomHalfCircleStartAngle, circleSweepAngle, false, mCircleLinePaint);
            // Because useCenter is false, the fill paints only the segment between the arc and its
            // chord.
            canvas.drawArc(innerPadding, innerPadding, viewWidth - innerPadding, viewHeight - innerPadding, fillCircleStartAngle, fillCircleSweepAngle, false, mCircleFillPaint);
            canvas.drawPath(mLinePath,mLinePaint);
        }
    }

    private void setCircleRotate() {
        // With Y = 10, the top arc starts at −12 degrees and the bottom arc at −8.
        topHalfCircleStartAngle = defaultTopHalfCircleStartAngle - Y;
        bottomHalfCircleStartAngle = defaultBottomHalfCircleStartAngle - Y;
    }

    private void setCircleFill() {
        // X = 10 gives start 10 and sweep 160, a segment below mid-height; X = −10 gives sweep
        // 200. The start is then shifted by −Y like the arcs.
        fillCircleStartAngle = X;
        fillCircleSweepAngle = 180 - 2 * fillCircleStartAngle;
        fillCircleStartAngle = fillCircleStartAngle - Y;
    }

    private boolean getFillCircleWidth() {
        // True for 200 ms after mSensorStartTime, while the width grows from 0 to r −
        // innerPadding.
        final float ratio = getSensorAnimRatio(200.0f);
        poseOkCircleLineWidth = (circleRadius - innerPadding) * ratio;
        return ratio <= 1.0;
    }

    private boolean getStrokeCircleWidth() {
        final float ratio = getSensorAnimRatio(200.0f);
        poseOkCircleLineWidth = (circleRadius - innerPadding) * (1.0f - ratio);
        return ratio <= 1.0;
    }

    private boolean getClickStartWidth() {
        final float ratio = getClickAnimRatio(100.0f);
        // Only the 2·outterPadding term scales: at ratio 0.5 with r = 100 the width is 80 − 4 =
        // 76.
        poseOkCircleLineWidth = circleRadius - innerPadding - 2 * outterPadding * ratio;
        return ratio <= 1.0;
    }

    private boolean getClickCancelWidth() {
        final float ratio = getClickAnimRatio(100.0f);
        poseOkCircleLineWidth = circleRadius - innerPadding - 2 * outterPadding * (1.0f - ratio);
        return ratio <= 1.0;
    }

    private double getDistance(float x1, float y1, float x2, float y2) {
        return Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow((y1 - y2), 2));
    }

    // 加速度与磁场传感器监听
    final SensorEventListener myListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            // The lock is on the listener object and serializes updates to the arrays and the
            // filter.
            synchronized (this) {
                if (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                    // Cloning keeps the stored copy independent of the event's array.
                    magneticFieldValues = sensorEvent.values.clone();
                }
                if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                    accelerometerValues = sensorEvent.values.clone();
                }
                // 检测传感器当前状态
                calculateOrientation();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {
        }
    };

    /**
     * <p>根据传感器数据计算手机姿态, 并对俯仰与横滚角做低通滤波</p>
     */
    private void calculateOrientation() {
        float[] values = new float[3];
        float[] R = new float[9];
        float[] Rr = new float[9];
        SensorManager.getRotationMatrix(R, null, accelerometerValues, magneticFieldValues);
        // Swapping the Y axis for Z measures pitch and roll for a phone held upright rather than
        // lying flat.
        SensorManager.remapCoordinateSystem(R, SensorManager.AXIS_X, SensorManager.AXIS_Z, Rr);
        SensorManager.getOrientation(Rr, values);
        values[0] = (float) Math.toDegrees(values[0]);
        values[1] = (float) Math.toDegrees(values[1]);
        values[2] = (float) Math.toDegrees(values[2]);

        // Low-pass filter: starting at 0, a reading of 10 degrees gives 0.3; about 23 steady
        // readings close half the gap, since 0.97^23 ≈ 0.5.
        sensorValuesTemp[1] = SENSOR_FIX_ALPHA * sensorValuesTemp[1] + (1 - SENSOR_FIX_ALPHA) * values[1];
        sensorValuesTemp[2] = SENSOR_FIX_ALPHA * sensorValuesTemp[2] + (1 - SENSOR_FIX_ALPHA) * values[2];
        X = sensorValuesTemp[1];
        Y = sensorValuesTemp[2];
        // Level means the tilt vector is under 5 degrees: X = Y = 3 gives 4.24 (level), X = Y = 4
        // gives 5.66 (tilted).
        double dis = Math.sqrt(Math.pow(X, 2) + Math.pow(Y, 2));
        // With no listener set, isPoseOk and the arc angles never change here, although the view
        // is still redrawn.
        if (sensorlListener != null) {
            if (dis < ANGLE_BOUND) {
                // Only the change into level vibrates for 50 ms, notifies, and restarts the 200 ms
                // fill.
                if (!isPoseOk) {
                    SDKUtil.vibrate(mVibrator, 50l);
                    sensorlListener.onSensorOk();
                    mSensorStartTime = System.currentTimeMillis();
                }
                isPoseOk = true;
            } else {
                // Only the change out of level notifies, while the arc angles update on every
                // tilted event.
                if (isPoseOk) {
                    sensorlListener.onSensorError();
                    mSensorStartTime = System.currentTimeMillis();
                }
                setCircleRotate();
                setCircleFill();
                isPoseOk = false;
            }
        }
        invalidate();
    }

    private float getSensorAnimRatio(float drawerAnimDuration) {
        final long now = System.currentTimeMillis();
        // 100 ms into a 200 ms animation gives 0.5; any value above 1 means the animation has
        // finished.
        final float ratio = (float) (now - mSensorStartTime) / drawerAnimDuration;
        return ratio;
    }

    private float getClickAnimRatio(float drawerAnimDuration) {
        final long now = System.currentTimeMillis();
        final float ratio = (float) (now - mClickStartTime) / drawerAnimDuration;
        return ratio;
    }

    public boolean isPoseOk() {
        return isPoseOk;
    }

    /**
     * A non-zero fixedAlph fixes ring and disc alpha in the level look; while a listener is set,
     * the next sensor event overwrites isPoseOk.
     */
    public void setPoseOk(boolean poseOk,int fixedAlph) {
        isPoseOk = poseOk;
        this.fixedAlph = fixedAlph;
        invalidate();
    }

    public float getSensorX() {
        return X;
    }

    public float getSensorY() {
        return Y;
    }

    public void setOnSensorListener(OnSensorListener listener) {
        this.sensorlListener = listener;
    }

    /**
     * These fire only from sensor-driven state changes, never from setPoseOk.
     */
    public interface OnSensorListener {
        void onSensorOk();
        void onSensorError();
    }

    /**
     * <p>显示传感器缺失不可使用的提示框</p>
     */
    private void showSensorNullDialog() {
        new MaterialDialog.Builder(getContext())
                .iconRes(R.drawable.ic_warning_outline_yellow_24dp)
                .limitIconToDefaultSize()
                .title(R.string.public_tips)
                .content(R.string.public_lack_sensors)
                .positiveText(android.R.string.ok)
                .canceledOnTouchOutside(true)
                .show();
    }
}
