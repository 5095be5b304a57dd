/*
 * Draws a level-alignment crosshair whose moving part follows sensor readings from SensorUtils.
 * The constructor sizes everything from the default display, builds two paints and wires a
 * SensorUtils listener. That listener forwards ok/error events to an optional
 * OnSensorDetectionListener and stores each reading in X and Y before calling invalidate(). onDraw
 * then branches on sensorUtils.getPostOK(). When it is true, it draws one fixed cross in the
 * accent color. Otherwise it draws a fixed orange cross plus a white cross offset by the readings.
 * Callers pair registerSensor() and unregisterSensor(), which only delegate to SensorUtils.
 */
package com.brivilio.tozmartsdk_s6.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.brivilio.tozmartsdk_s6.R;
import com.brivilio.tozmartsdk_s6.utils.SensorUtils;

public class AdjustmentLevelView extends View {

    /**
     * Strokes the fixed cross in the not-ok branch; m_iPaint strokes the single cross when ok and
     * the moving cross otherwise, and its color is reset in each branch because it persists
     * between draws.
     */
    private Paint m_modelPaint;
    private Paint m_iPaint;
    private Point centerPoint;
    /**
     * Always set equal to S_CROSS_LENGTH in the constructor, so the fixed and moving crosses share
     * one size.
     */
    private int S_MODEL_CROSS_LENGTH;
    private int S_CROSS_LENGTH;
    private final int CROSS_WIDTH = 6;
    private SensorUtils sensorUtils;
    /**
     * Latest reading pair from invalidateView; both stay 0 until the first callback, so the moving
     * cross starts on top of the fixed one.
     */
    private float X, Y;
    private Context mContext;

    private OnSensorDetectionListener onSensorDetectionListener;

    /**
     * Optional; every forwarding callback checks it for null, so leaving it unset just drops
     * ok/error events.
     */
    public void setOnSensorDetectionListener(OnSensorDetectionListener onSensorDetectionListener) {
        this.onSensorDetectionListener = onSensorDetectionListener;
    }

    public void registerSensor(){
        sensorUtils.registerSensor();
    }

    public void unregisterSensor(){
        sensorUtils.unregisterSensor();
    }


    public AdjustmentLevelView(Context context) {
        this(context, null);
    }

    public AdjustmentLevelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdjustmentLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Size comes from the whole default display, not from this view's measured bounds, so the
        // crosses are centered on the screen whatever the view's layout size.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        centerPoint = new Point(width / 2, height / 2);
        // Example: a 1080 px wide display gives 2160 / 29 = 74 px (integer division), and
        // centerPoint.x = 540.
        S_CROSS_LENGTH = width * 2 / 29;
        S_MODEL_CROSS_LENGTH = S_CROSS_LENGTH;

        m_modelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //画笔颜色为橙色
        m_modelPaint.setColor(Color.parseColor("#FF9C15"));
        //宽度
        m_modelPaint.setStrokeWidth(CROSS_WIDTH);
        //画空心
        m_modelPaint.setStyle(Paint.Style.STROKE);
        //防抖动
        m_modelPaint.setDither(true);
        //抗锯齿
        m_modelPaint.setAntiAlias(true);

        m_iPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //画笔颜色为白色
        m_iPaint.setColor(Color.WHITE);
        //宽度
        m_iPaint.setStrokeWidth(CROSS_WIDTH);
        //画空心
        m_iPaint.setStyle(Paint.Style.STROKE);
        //防抖动
        m_iPaint.setDither(true);
        //抗锯齿
        m_iPaint.setAntiAlias(true);


        sensorUtils = new SensorUtils();
        sensorUtils.setOnSensorListener(new SensorUtils.OnSensorListener() {
            @Override
            public void onSensorOk() {
                if (onSensorDetectionListener != null) {
                    onSensorDetectionListener.onSensorOk();
                }
            }

            @Override
            public void onSensorError() {
                if (onSensorDetectionListener != null) {
                    onSensorDetectionListener.onSensorError();
                }
            }

            // Each reading is stored and a redraw is requested, so onDraw always uses the most
            // recent pair.
            @Override
            public void invalidateView(float x, float y) {
                X = x;
                Y = y;
                invalidate();
            }
        });
        // Called after the listener is attached, so callbacks raised during initialization are not
        // lost.
        sensorUtils.initSensor(context);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect rect = new Rect();
        // rect.top is the visible frame's top offset; every cross is lifted by half of it relative
        // to the display-based center.
        getWindowVisibleDisplayFrame(rect);
        int stateHeight = rect.top;// 状态栏高度
        // The ok state shows only a static accent cross; the sensor offsets are used in the else
        // branch only.
        if (sensorUtils.getPostOK()) {
            m_iPaint.setColor(mContext.getResources().getColor(R.color.public_colorAccent_click));
            int startX = centerPoint.x - S_CROSS_LENGTH / 2;
            int startY = centerPoint.y - stateHeight / 2;
            int stopX = startX + S_CROSS_LENGTH;
            int stopY = startY;
            canvas.drawLine(startX, startY, stopX, stopY, m_iPaint);
            startX = centerPoint.x;
            startY = centerPoint.y - stateHeight / 2 - S_CROSS_LENGTH / 2;
            stopX = startX;
            stopY = startY + S_CROSS_LENGTH;
            canvas.drawLine(startX, startY, stopX, stopY, m_iPaint);
        } else {
            m_iPaint.setColor(Color.WHITE);
            int startX;
            int startY;
            int stopX;
            int stopY;
            startX = centerPoint.x - S_MODEL_CROSS_LENGTH / 2;
            startY = centerPoint.y - stateHeight / 2;
            stopX = startX + S_MODEL_CROSS_LENGTH;
            stopY = startY;
            canvas.drawLine(startX, startY, stopX, stopY, m_modelPaint);
            startX = centerPoint.x;
            startY = centerPoint.y - stateHeight / 2 - S_MODEL_CROSS_LENGTH / 2;
            stopX = startX;
            stopY = startY + S_MODEL_CROSS_LENGTH;
            canvas.drawLine(startX, startY, stopX, stopY, m_modelPaint);

            // 根据传感器偏移量计算移动十字的位置
            float x = (centerPoint.x - S_CROSS_LENGTH / 2) / 90 * Y;
            // Integer division happens before multiplying by the float reading. For a 1080×1920
            // display, the horizontal factor (computed on the line above) is (540 - 37) / 90 = 5,
            // so x = 5 * Y. This line gives (960 - 37) / 90 = 10, so y = 10 * X. Note that Y
            // drives horizontal movement and X drives vertical movement.
            float y = (centerPoint.y - S_CROSS_LENGTH / 2) / 90 * X;
            startX = (int) (centerPoint.x + x);
            // y is subtracted, so a positive X moves the cross up, while a positive Y moves it
            // right.
            startY = (int) (centerPoint.y - stateHeight / 2 - y);
            // The moving cross is four half-length arms drawn out from its center, spanning
            // S_CROSS_LENGTH on each axis like the fixed cross.
            stopX = startX + S_CROSS_LENGTH / 2;
            stopY = startY;
            canvas.drawLine(startX, startY, stopX, stopY, m_iPaint);
            stopX = startX - S_CROSS_LENGTH / 2;
            stopY = startY;
            canvas.drawLine(startX, startY, stopX, stopY, m_iPaint);
            stopX = startX;
            stopY = startY + S_CROSS_LENGTH / 2;
            canvas.drawLine(startX, startY, stopX, stopY, m_iPaint);
            stopX = startX;
            stopY = startY - S_CROSS_LENGTH / 2;
            canvas.drawLine(startX, startY, stopX, stopY, m_iPaint);
        }
    }


    public interface OnSensorDetectionListener {

        void onSensorOk();

        void onSensorError();
    }


}
