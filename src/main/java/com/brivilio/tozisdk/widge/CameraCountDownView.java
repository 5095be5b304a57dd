/*
 * Draws one large centered number for a timed countdown and plays sounds along the way.
 * startCountDown builds an Rx2Timer whose emissions set timeNum, play a sound, post speaker events
 * on EventBus and redraw; on completion the listener is called. A static count of attached views,
 * shared by all instances, decides when the SoundPlayUtils pool is released on detach and rebuilt
 * on attach.
 */
package com.brivilio.tozisdk.widge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.jess.arms.utils.ArmsUtils;
import com.brivilio.tozisdk.R;
import com.brivilio.tozisdk.event.FrontSpeakerEndEvent;
import com.brivilio.tozisdk.event.FrontSpeakerSatrtEvent;
import com.brivilio.tozisdk.utils.Rx2Timer;
import com.brivilio.tozisdk.utils.SoundPlayUtils;

import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;

public class CameraCountDownView extends View {
    /**
     * -1 means no number is drawn.
     */
    private long timeNum = -1;
    Rx2Timer timerCountDown;
    private Paint mTextPaint;
    /**
     * 70% of the measured width, set in onMeasure.
     */
    private float textSize;
    private int viewWidth, viewHeight;
    /**
     * Last stream from SoundPlayUtils.play, kept so resetCountDown can stop it.
     */
    private int soundStreamId;
    private OnCompleteListener listener;
    /**
     * Number of attached views across all instances, so the sound pool is released only after the
     * last one detaches.
     */
    private static int attachedViewCount;

    public static final int COUNT_DOWN_FRONT_EN = 19;
    public static final int COUNT_DOWN_SIDE_EN = 15;
    public static final int COUNT_DOWN_FRONT_CN = 16;
    public static final int COUNT_DOWN_SIDE_CN = 12;

    public CameraCountDownView(Context context) {
        this(context, null);
    }

    public CameraCountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        SoundPlayUtils.init();
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(ArmsUtils.getColor(getContext(), R.color.text_color_accent));
        mTextPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        textSize = viewWidth * 0.7f;
        mTextPaint.setTextSize(textSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // x subtracts half the text width from the midpoint, and the baseline sits half the text
        // size below the middle: a 200 by 300 view gets size 140 and baseline y 220.
        if (timeNum != -1)
            canvas.drawText(String.valueOf(timeNum), viewWidth * 0.5f - mTextPaint.measureText(String.valueOf(timeNum)) * 0.5f, viewHeight * 0.5f + textSize * 0.5f, mTextPaint);
    }

    /**
     * 开始倒计时
     *
     * @param time 倒计时秒数
     */
    public void startCountDown(int time) {
        timerCountDown = Rx2Timer.builder()
                .initialDelay(0)
                .period(1)
                .take(time)
                .unit(TimeUnit.SECONDS)
                .onEmit(l -> {
                    // Only values 1 to 5 change the shown number, play sound 1 and post the
                    // speaker-end event; other values leave the display as it was, though
                    // invalidate still runs.
                    if (l > 0 && l <= 5) {
                        timeNum = l;
                        //这里加入倒计时提示音
                        soundStreamId = SoundPlayUtils.play(1);
                        EventBus.getDefault().post(new FrontSpeakerEndEvent(),"camera_front_speaker_end");

                    }
                    // Value 0 is shown and plays sound 3, with no event posted.
                    if (l == 0) {
                        timeNum = l;
                        //这里加入开始提示音
                        soundStreamId = SoundPlayUtils.play(3);
                    }
                    invalidate();
                })
                .onError(t -> {
                    timerCountDown.stop();
                })
                .onComplete(() -> {
                    // setOnCompleteListener must be called before completion, as the listener is
                    // used without a null check.
                    listener.onComplete();
                })
                .build();

        timerCountDown.start();
    }

    /**
     * 重置
     */
    public void resetCountDown() {
        // The sound is stopped and the event posted even with no timer; the number is cleared only
        // when a timer exists.
        SoundPlayUtils.stop(soundStreamId);
        EventBus.getDefault().post(new FrontSpeakerEndEvent(),"camera_front_speaker_end");

        if (timerCountDown != null) {
            timerCountDown.stop();
            timerCountDown = null;
            timeNum = -1;
            invalidate();
        }
    }

    public void startSound(int id) {
        EventBus.getDefault().post(new FrontSpeakerSatrtEvent(),"camera_front_speaker_start");

        soundStreamId = SoundPlayUtils.play(id);
    }

    public interface OnCompleteListener {
        void onComplete();
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachedViewCount++;
        // The constructor already loaded the sounds; only a pool released by an earlier detach is
        // built again.
        if (SoundPlayUtils.mSoundPlayer == null) {
            SoundPlayUtils.init();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Drops any running timer and hides the number; no sound is stopped and no event is posted
        // here.
        if (timerCountDown != null) {
            timerCountDown.stop();
            timerCountDown = null;
            timeNum = -1;
        }
        // Released when the last attached view detaches; onAttachedToWindow builds the pool again.
        if (--attachedViewCount == 0) {
            SoundPlayUtils.releaseAll();
        }
        super.onDetachedFromWindow();
    }
}
