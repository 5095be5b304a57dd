/*
 * Renders a camera levelling guide driven by the accelerometer and magnetometer. Each sensor event
 * goes through myListener into calculateOrientation. That method smooths pitch and roll into X and
 * Y, and decides whether the combined tilt is within ANGLE_BOUND degrees. On each change of that
 * state it notifies the OnSensorListener and restarts a timer, then it updates the arc angles and
 * calls invalidate. onDraw picks between the pose-ok drawing (a large ring plus an inner disk that
 * reacts to touches) and the bad-pose drawing (two rotated half rings, a filled segment and a
 * level marker), with short transitions timed from mSensorStartTime and mClickStartTime. Callers
 * start updates with registerSensor and stop them with unregisterSensor.
 */
package com.brivilio.tozisdk.widge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jess.arms.utils.LogUtils;
import com.brivilio.tozisdk.R;
import com.brivilio.tozisdk.utils.SDKUtil;

public class CameraSensorCaptureView extends View {

    //sampling period (in microseconds) used when registering the sensors
    public static int SENSOR_FIX_COUNT = 10000;
    //fix sensor value by alpha filter
    public static float SENSOR_FIX_ALPHA = 0.97f;

    /**
     * Time of the last pose change, read by getSensorAnimRatio; it stays 0 until the first change,
     * so the ratio starts far above 1 and no transition is drawn.
     */
    private long mSensorStartTime;
    /**
     * Time of the last ACTION_DOWN, UP or CANCEL, read by getClickAnimRatio; it also begins at 0,
     * so no press animation plays before the first touch.
     */
    private long mClickStartTime;

    private Paint mCircleLinePaint;
    private Paint mCircleFillPaint;
    private Paint mLinePaint;
    private Path mLinePath;

    private float circleRadius;
    private float circleLineWidth = 8f;
    private int circleColor;
    /**
     * Shared scratch width: each get...Width helper overwrites it just before onDraw uses it, so
     * it only holds a meaningful value inside the draw pass that set it.
     */
    private float poseOkCircleLineWidth = 0;
    /**
     * Alpha (out of 255) for the fill paint and for the large ring while the pose is ok.
     */
    private int alpha = 180;

    /**
     * Both dimensions are set to the smaller measured side in onMeasure, so all drawing happens in
     * a square anchored at the top-left corner.
     */
    private int viewWidth;
    private int viewHeight;

    //the padding of large circle
    private float outterPadding;

    //the padding of small circle
    private float innerPadding;

    //when the pose is bad, the circle will rotate, this is top circle rotate params
    private float defaultTopHalfCircleStartAngle = -2f;
    /**
     * Current start of the upper arc; setCircleRotate shifts it by the roll Y, so the gap between
     * the arcs tilts with the device.
     */
    private float topHalfCircleStartAngle = defaultTopHalfCircleStartAngle;

    //when the pose is bad, the circle will rotate, this is bottom circle rotate params
    private float defaultBottomHalfCircleStartAngle = 2f;
    /**
     * With the defaults the two 176-degree arcs span -2 to -178 and 2 to 178, leaving 4-degree
     * gaps around 0 and 180 degrees.
     */
    private float bottomHalfCircleStartAngle = defaultBottomHalfCircleStartAngle;

    //sweep angle of each half circle arc drawn when the pose is bad
    private float circleSweepAngle = 176f;

    //start angle of the filled arc drawn when the pose is bad
    private float fillCircleStartAngle = 0;

    /**
     * Set together with fillCircleStartAngle by setCircleFill from the pitch X; it is 180 when X
     * is 0, which fills half the oval.
     */
    private float fillCircleSweepAngle = 0;
    //bound angle of pose ok
    private final int ANGLE_BOUND = 5;

    /**
     * Starts true, so the pose-ok drawing shows before any sensor data; it changes only in
     * calculateOrientation, and only while a listener is set.
     */
    private boolean isPoseOk = true;

    /**
     * Set on ACTION_DOWN, cleared on ACTION_UP and ACTION_CANCEL; chooses the pressed or released
     * inner disk.
     */
    private boolean isTouch;

    private SensorManager mSensorManager;
    private Vibrator mVibrator;
    private Sensor aSensor; // 加速度传感器
    private Sensor mSensor; // 地磁场传感器
    /**
     * Latest readings of each sensor; each event replaces one array and the orientation is
     * recomputed from both.
     */
    private float[] accelerometerValues = new float[3];
    private float[] magneticFieldValues = new float[3];

    /**
     * Low-pass filter state; only indices 1 and 2 are used, and both start at 0, so X and Y climb
     * gradually toward the real angle.
     */
    private float[] sensorValuesTemp = new float[3];
    public static long start_time;

    /**
     * Filtered pitch and roll in degrees (getOrientation values[1] and values[2] after the remap);
     * X sets the fill level and Y the rotation.
     */
    private float X;
    private float Y;

    /**
     * While this is null, calculateOrientation never updates isPoseOk or the arc angles, though it
     * still redraws.
     */
    private OnSensorListener sensorlListener;

    /**
     * Each callback fires once per transition, not once per sensor event.
     */
    public interface OnSensorListener {
        void onSensorOk();
        void onSensorError();
    }

    public CameraSensorCaptureView(Context context) {
        this(context, null);
    }

    public CameraSensorCaptureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every paint uses the white resource colour, and the stroke widths and paddings derive from
     * circleLineWidth; sensors are looked up last, which may show a dialog during construction.
     */
    public CameraSensorCaptureView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        circleColor = ContextCompat.getColor(context, R.color.ModuleToziSdk_white);

        // With circleLineWidth 8 this gives outterPadding 4, so the 8px outer ring sits flush with
        // the view edge, and innerPadding 20.
        outterPadding = 0.5f * circleLineWidth;
        innerPadding = 2.5f * circleLineWidth;

        //initialize paint of large circle
        mCircleLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCircleLinePaint.setAntiAlias(true);
        mCircleLinePaint.setStrokeWidth(circleLineWidth);
        mCircleLinePaint.setColor(circleColor);
        mCircleLinePaint.setStyle(Paint.Style.STROKE);

        //initialize paint of small circle
        mCircleFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCircleFillPaint.setAntiAlias(true);
        mCircleFillPaint.setColor(circleColor);
        mCircleFillPaint.setStyle(Paint.Style.FILL);
        mCircleFillPaint.setAlpha(alpha);

        //initialize paint of small circle
        mCircleFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCircleFillPaint.setAntiAlias(true);
        mCircleFillPaint.setColor(circleColor);
        mCircleFillPaint.setStyle(Paint.Style.FILL);
        mCircleFillPaint.setAlpha(alpha);

        //initialize paint of path
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(circleColor);
        mLinePaint.setAntiAlias(true);
        // Half the ring width, used for the level marker path.
        mLinePaint.setStrokeWidth(circleLineWidth / 2);
        mLinePaint.setStrokeJoin(Paint.Join.ROUND);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);    // 幅笔刷启示或终点处的形状
        mLinePaint.setStyle(Paint.Style.STROKE);

        initSensor();
    }

    /**
     * Looks up the vibrator and the default accelerometer and magnetometer; if either sensor is
     * absent a warning dialog is shown and that field stays null.
     */
    public void initSensor() {
        mVibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        // 获取系统的传感器管理服务
        mSensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        // 获取加速传感器
        aSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // 获取地磁场传感器
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        if(aSensor == null || mSensor == null) {
            showSensorNullDialog();
        }
    }
    /**
     * 传感器注册监听器
     */
    public void registerSensor() {
        //注册监听函数
        mSensorManager.registerListener(myListener, aSensor, SENSOR_FIX_COUNT);
        // Both sensors report to the same listener with a 10000-microsecond sampling period; pair
        // each call with unregisterSensor.
        mSensorManager.registerListener(myListener, mSensor, SENSOR_FIX_COUNT);
    }

    /**
     * 传感器解除注册监听器
     */
    public void unregisterSensor() {
        // unregisterListener without a sensor argument removes myListener from both sensors;
        // cancelling the vibrator stops any pulse still running.
        if(mSensorManager != null) {
            mSensorManager.unregisterListener(myListener);
        }
        //取消震动
        if(mVibrator != null) {
            mVibrator.cancel();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //size of pose view is the min value of width and height
        viewWidth = Math.min(getMeasuredWidth(), getMeasuredHeight());
        viewHeight = Math.min(getMeasuredWidth(), getMeasuredHeight());
        //the max size of circle(where is circle center)
        circleRadius = viewWidth * 0.5f;
        // The marker path depends on circleRadius, so it is rebuilt on each measure.
        initLinePath();
    }

    /**
     * Builds the bad-pose level marker: two brackets 0.2·R wide, joined by a horizontal line
     * through the centre, spanning the inner ring. Bracket height is 2·R·sin(ANGLE_BOUND) and the
     * inset x is R − R·cos(ANGLE_BOUND); with R = 200 that is about 34.9 and 0.76 pixels.
     */
    private void initLinePath() {
        mLinePath = new Path();
        float boundHeight = (float) (circleRadius * Math.sin(Math.toRadians(ANGLE_BOUND)));
        float x = (float) (circleRadius - circleRadius * Math.cos(Math.toRadians(ANGLE_BOUND)));
        // Left bracket starts at the inner ring edge (innerPadding + circleLineWidth + x) and runs
        // right, down, then back left.
        mLinePath.moveTo(innerPadding + circleLineWidth + x, viewHeight * 0.5f - boundHeight);
        mLinePath.lineTo(innerPadding + circleLineWidth + x + circleRadius * 0.2f, viewHeight * 0.5f - boundHeight);
        mLinePath.lineTo(innerPadding+ circleLineWidth + x + circleRadius * 0.2f, viewHeight * 0.5f + boundHeight);
        mLinePath.lineTo(innerPadding+ circleLineWidth + x, viewHeight * 0.5f + boundHeight);
        // Centre line between the inner edges of the two brackets.
        mLinePath.moveTo(innerPadding+ circleLineWidth + x + circleRadius * 0.2f, viewHeight * 0.5f);
        mLinePath.lineTo(2 * circleRadius - x - circleRadius * 0.2f - innerPadding - circleLineWidth , viewHeight * 0.5f);
        // Right bracket mirrors the left about the centre, measured back from 2·circleRadius.
        mLinePath.moveTo(2 * circleRadius - x - innerPadding - circleLineWidth , viewHeight * 0.5f - boundHeight);
        mLinePath.lineTo(2 * circleRadius - x - circleRadius * 0.2f - innerPadding - circleLineWidth, viewHeight * 0.5f - boundHeight);
        mLinePath.lineTo(2 * circleRadius - x - circleRadius * 0.2f - innerPadding - circleLineWidth, viewHeight * 0.5f + boundHeight);
        mLinePath.lineTo(2 * circleRadius - x - innerPadding - circleLineWidth , viewHeight * 0.5f + boundHeight);
    }

    /**
     * touch event
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only records the state and time; nothing here calls invalidate, so the press animation
        // advances when sensor events trigger redraws.
        int action = event.getAction();
        switch(action){
            case MotionEvent.ACTION_DOWN:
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
                // A cancel returns false without reaching the superclass.
                return false;
        }
        // View.onTouchEvent's result on DOWN decides whether later events of the gesture reach
        // this view, including the UP that clears isTouch; it returns true only when the view is
        // clickable or long-clickable.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Pose ok: for 200 ms after the change a disk grows over the inner area; afterwards the
        // large ring and a touch-sized inner disk are drawn.
        if(isPoseOk) {
            //when the pose is best, fill the small circle start animation
            if(getFillCircleWidth()) {
                mCircleLinePaint.setAlpha(255);
                // A ring of width w centred at radius R − innerPadding − w/2 covers from the inner
                // edge inward. With R = 200 and ratio 0.5, w = 90, the stroke is 94 and the radius
                // 135; at ratio 1 it reaches the centre.
                mCircleLinePaint.setStrokeWidth(poseOkCircleLineWidth + outterPadding);
                // draw the small circle fill
                canvas.drawCircle(viewWidth * 0.5f, viewHeight * 0.5f,
                        circleRadius - innerPadding - poseOkCircleLineWidth * 0.5f,
                        mCircleLinePaint);
            } else {
                // Large ring at radius R − outterPadding with the base width, so it touches the
                // view edge.
                mCircleLinePaint.setStrokeWidth(circleLineWidth);
                mCircleLinePaint.setAlpha(alpha);
                // draw the large circle
                canvas.drawCircle(viewWidth * 0.5f, viewHeight * 0.5f,
                        circleRadius - outterPadding,
                        mCircleLinePaint);
                // Full opacity for the inner disk; a stroke twice as wide as the circle's radius
                // paints a solid disk.
                mCircleLinePaint.setAlpha(255);
                //logic to judge whether touch screen
                //when user is not touching
                if(!isTouch) {
                    //user touch released
                    if(getClickCancelWidth()) {
                        // Release animation: w grows from R − innerPadding − 2·outterPadding to R
                        // − innerPadding over 100 ms (172 to 180 with R = 200). It is drawn as a
                        // stroke of w at radius w/2, which is a solid disk of radius w.
                        mCircleLinePaint.setStrokeWidth(poseOkCircleLineWidth);
                        canvas.drawCircle(viewWidth * 0.5f, viewHeight * 0.5f,
                                poseOkCircleLineWidth * 0.5f,
                                mCircleLinePaint);
                    } else {
                        // Resting released state: a solid disk of radius R − innerPadding.
                        mCircleLinePaint.setStrokeWidth(circleRadius - innerPadding);
                        canvas.drawCircle(viewWidth * 0.5f, viewHeight * 0.5f,
                                (circleRadius - innerPadding) * 0.5f,
                                mCircleLinePaint);
                    }
                    //user touch down
                } else {
                    // Press animation: the disk shrinks by 2·outterPadding over 100 ms, from 180
                    // to 172 pixels with R = 200.
                    if(getClickStartWidth()) {
                        mCircleLinePaint.setStrokeWidth(poseOkCircleLineWidth);
                        canvas.drawCircle(viewWidth * 0.5f, viewHeight * 0.5f,
                                poseOkCircleLineWidth * 0.5f,
                                mCircleLinePaint);
                    } else {
                        // Resting pressed state: a solid disk of radius R − innerPadding −
                        // 2·outterPadding.
                        mCircleLinePaint.setStrokeWidth(circleRadius - innerPadding - 2 * outterPadding);
                        canvas.drawCircle(viewWidth * 0.5f, viewHeight * 0.5f,
                                (circleRadius - innerPadding - 2 * outterPadding) * 0.5f,
                                mCircleLinePaint);
                    }
                }

            }
            //when the pose is bad, start a rotation animation for small circle and large circle
        } else {
            //shrink animation of the filled circle after the pose turns bad
            if(getStrokeCircleWidth()) {
                // For 200 ms after the pose turns bad the disk shrinks from full size to nothing,
                // the reverse of the pose-ok transition.
                mCircleLinePaint.setAlpha(255);
                mCircleLinePaint.setStrokeWidth(poseOkCircleLineWidth + outterPadding);
                canvas.drawCircle(viewWidth * 0.5f, viewHeight * 0.5f,
                        circleRadius - innerPadding - poseOkCircleLineWidth * 0.5f,
                        mCircleLinePaint);
            }
            // The arcs use the base width; both half rings and the fill segment share one oval
            // inset by innerPadding. drawArc without the centre and with a fill paint fills the
            // region cut off by the chord.
            mCircleLinePaint.setStrokeWidth(circleLineWidth);
            //draw top half circle
            canvas.drawArc(innerPadding,
                    innerPadding,
                    viewWidth - innerPadding,
                    viewHeight - innerPadding,
                    topHalfCircleStartAngle,
                    -circleSweepAngle,
                    false,
                    mCircleLinePaint);
            //draw bottom half circle
            canvas.drawArc(innerPadding,
                    innerPadding,
                    viewWidth - innerPadding,
                    viewHeight - innerPadding,
                    bottomHalfCircleStartAngle,
                    circleSweepAngle,
                    false,
                    mCircleLinePaint);
            //draw fill small circle
            canvas.drawArc(innerPadding,
                    innerPadding,
                    viewWidth - innerPadding,
                    viewHeight - innerPadding,
                    fillCircleStartAngle,
                    fillCircleSweepAngle,
                    false,
                    mCircleFillPaint);
            // The marker path is drawn without rotation, so it stays horizontal while the arcs and
            // fill move.
            canvas.drawPath(mLinePath, mLinePaint);
        }

    }

    /**
     * Rotates both arcs by −Y degrees; with Y = 10 the top arc starts at −12 and the bottom at −8.
     */
    private void setCircleRotate() {
        topHalfCircleStartAngle = defaultTopHalfCircleStartAngle - Y;
        bottomHalfCircleStartAngle = defaultBottomHalfCircleStartAngle- Y;
    }

    /**
     * With X = 10 and Y = 5: start = 10 and sweep = 160, then start becomes 5, so the segment
     * spans 5 to 165 degrees. X = 0 fills exactly half, a positive X less and a negative X more.
     */
    private void setCircleFill() {
        fillCircleStartAngle = X;
        fillCircleSweepAngle = 180 - 2 * fillCircleStartAngle;
        fillCircleStartAngle -= Y;
    }

    /**
     * Pose-ok transition step: w = (R − innerPadding)·ratio; it returns false once 200 ms have
     * passed, switching onDraw to the resting drawing.
     */
    private boolean getFillCircleWidth() {
        //set the size of fill circle
        float ratio = getSensorAnimRatio(200);
        poseOkCircleLineWidth = (circleRadius - innerPadding) * ratio;
        //fill the small circle after pose ok
        return ratio <= 1;
    }

    /**
     * Bad-pose transition step: w = (R − innerPadding)·(1 − ratio), reaching 0 at 200 ms.
     */
    private boolean getStrokeCircleWidth() {
        //set the size of fill circle
        float ratio = getSensorAnimRatio(200);
        poseOkCircleLineWidth = (circleRadius - innerPadding) * (1- ratio);
        //shrink the filled circle after pose turns bad
        return ratio <= 1;
    }

    /**
     * user touch down animation
     */
    private boolean getClickStartWidth() {
        //set the size of fill circle
        float ratio = getClickAnimRatio(100);
        // w stays set even when this returns false; onDraw then ignores it and draws the fixed
        // pressed size.
        poseOkCircleLineWidth = circleRadius - innerPadding - 2 * outterPadding * ratio;
        return ratio <= 1;
    }

    private boolean getClickCancelWidth() {
        //set the size of fill circle
        float ratio = getClickAnimRatio(100);
        poseOkCircleLineWidth = circleRadius - innerPadding - 2 * outterPadding * (1 - ratio);
        return ratio <= 1;
    }

    /**
     * distance between two points
     */
    private double getDistance(float x1, float y1, float x2, float y2) {
        return Math.sqrt(Math.pow((x1 - x2), 2) + Math.pow((y1 - y2), 2));
    }

    /**
     * Recomputes the pose on every event from the latest readings of both sensors.
     */
    private void calculateOrientation() {
        float[] values = new float[3];
        float[] temp = new float[9];
        float[] Rr = new float[9];
        //根据加速度传感器和地磁传感器获取手机的外部环境旋转角度
        SensorManager.getRotationMatrix(temp, null, accelerometerValues, magneticFieldValues);
        //矫正X、Y轴
        SensorManager.remapCoordinateSystem(temp, SensorManager.AXIS_X, SensorManager.AXIS_Z, Rr);
        //values[0] 空间平面绕Z轴的偏转角度 values[1]绕X轴的偏转角度  values[2]绕Y轴的偏转角度
        SensorManager.getOrientation(Rr, values);

        // Converts azimuth, pitch and roll from radians to degrees.
        values[0] = (float) Math.toDegrees(values[0]);
        values[1] = (float) Math.toDegrees(values[1]);
        values[2]= (float) Math.toDegrees(values[2]);

        // Exponential low-pass filter: each event keeps 97% of the old value and adds 3% of the
        // new. Starting from 0, a steady 10° reads 0.3 after one event and about 5.3 after 25.
        sensorValuesTemp[1] = sensorValuesTemp[1] * SENSOR_FIX_ALPHA + values[1] * (1- SENSOR_FIX_ALPHA);
        sensorValuesTemp[2] = sensorValuesTemp[2] * SENSOR_FIX_ALPHA + values[2] * (1- SENSOR_FIX_ALPHA);
        X = sensorValuesTemp[1];
        Y = sensorValuesTemp[2];
        LogUtils.debugInfo("X: " +X);
        LogUtils.debugInfo("Y: " +Y);
        //calculate whether pose is ok
        double disA = Math.sqrt(Math.pow(X, 2) + Math.pow(Y, 2));
        if(sensorlListener != null) {
            // The pose is ok when the combined tilt sqrt(X²+Y²) is under 5°: X = 3, Y = 3 gives
            // 4.24 (ok), while X = 4, Y = 4 gives 5.66 (bad).
            if(disA < ANGLE_BOUND) {
                // Entering ok: a 50 ms value is passed with the vibrator to SDKUtil.vibrate, the
                // callback fires, and the 200 ms transition restarts.
                if(!isPoseOk) {
                    SDKUtil.vibrate(mVibrator, 50L);
                    sensorlListener.onSensorOk();
                    mSensorStartTime = System.currentTimeMillis();
                }
                isPoseOk = true;
            } else {
                // Leaving ok: the callback and the transition restart happen once; the arc angles
                // below are updated on every bad sample.
                if(isPoseOk) {
                    sensorlListener.onSensorError();
                    mSensorStartTime = System.currentTimeMillis();
                }
                setCircleRotate();
                setCircleFill();
                isPoseOk = false;
            }
        }
        // Redraws on every event, which also drives the time-based animations.
        invalidate();
    }
    /**
     * progress of the pose change animation
     * @param drawerAnimDuration animation duration in milliseconds
     * @return elapsed time divided by the duration
     */
    private float getSensorAnimRatio(float drawerAnimDuration) {
        // Callers compare the result against 1 to decide whether the animation is still running;
        // 100 ms into a 200 ms duration gives 0.5.
        long now = System.currentTimeMillis();
        float ratio = (now - mSensorStartTime) / drawerAnimDuration;
        return ratio;
    }

    /**
     * progress of the touch animation
     * @param drawerAnimDuration animation duration in milliseconds
     * @return elapsed time divided by the duration
     */
    private float getClickAnimRatio(float drawerAnimDuration) {
        // Same calculation from mClickStartTime; 50 ms into the 100 ms touch animation gives 0.5.
        long now = System.currentTimeMillis();
        float ratio = (now - mClickStartTime) / drawerAnimDuration;
        return ratio;
    }

    /**
     * Each event refreshes only its own sensor's array, and the other sensor's last copy is
     * reused. Values are cloned because the framework may reuse the event's array.
     */
    final SensorEventListener myListener = new SensorEventListener() {
        public void onSensorChanged(SensorEvent sensorEvent) {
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

        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * Last decision of calculateOrientation; true before any sensor data arrives.
     */
    public boolean isPoseOk() {
        return isPoseOk;
    }
    public float getSensorX() {
        return X;
    }

    public float getSensorY() {
        return Y;
    }

    /**
     * Setting a listener is also what turns on pose tracking in calculateOrientation.
     */
    public void setOnSensorListener(OnSensorListener sensorlListener) {
        this.sensorlListener = sensorlListener;
    }

    /**
     * Warns that a required sensor is missing; tapping outside the dialog dismisses it.
     */
    private void showSensorNullDialog() {
        new MaterialDialog.Builder(getContext())
                .iconRes(R.drawable.ic_warning_outline_yellow_24dp)
                .limitIconToDefaultSize() // This call is optional, makes the icon fit within material dialog guidelines.
                .title(R.string.ModuleToziSdk_tips)
                .content(R.string.ModuleToziSdk_lack_sensors)
                .positiveText(android.R.string.ok)
                .canceledOnTouchOutside(true)
                .show();
    }
}
