/*
 * Keeps its stickers in add order and draws them after the children in that order, so later ones
 * lie on top. A gesture starts in onTouchDown, reached through interception or onTouchEvent, which
 * stores the down point and the hit sticker's matrix. Each move rebuilds that sticker's matrix
 * from the stored one, and up or cancel ends the drag. The locked flag blocks picking a sticker
 * up, and the constrained flag pulls a dragged sticker's centre back onto the view.
 */
package com.brivilio.tozisdk.widge.stickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A container that draws stickers over its child views; a sticker can be dragged with a finger.
 * Touches that start off every sticker go to the children.
 */
public class StickerView extends FrameLayout {

    private final List<Sticker> stickers = new ArrayList<>();
    /**
     * Holds the sticker's matrix as it was at touch down, and every move starts again from it.
     */
    private final Matrix downMatrix = new Matrix();
    private Sticker currentSticker;
    private boolean dragging;
    private boolean locked;
    private boolean constrained;
    /**
     * Where the current gesture started, in view pixels.
     */
    protected float downX;
    protected float downY;

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            if (sticker.isVisible()) {
                sticker.draw(canvas);
            }
        }
    }

    /**
     * Takes the gesture when it starts on a sticker.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // A down is intercepted only when it hits a sticker, so children keep touches that start
        // elsewhere; later events are intercepted only while dragging.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return onTouchDown(event);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return onTouchDown(event);
            case MotionEvent.ACTION_MOVE:
                if (dragging && currentSticker != null) {
                    Matrix matrix = new Matrix(downMatrix);
                    // The total offset since the down is applied to the down matrix, so small
                    // errors don't build up: down at (50, 50) and now at (80, 40) gives a shift of
                    // (30, -10).
                    matrix.postTranslate(event.getX() - downX, event.getY() - downY);
                    currentSticker.setMatrix(matrix);
                    if (constrained) {
                        constrainSticker(currentSticker);
                    }
                    invalidate();
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onTouchUp(event);
                // Up and cancel are always consumed, whether or not a drag was running.
                return true;
            default:
                return dragging;
        }
    }

    /**
     * Records where the gesture starts and picks the topmost visible sticker under it; returns
     * whether one was hit (never while locked).
     */
    protected boolean onTouchDown(@NonNull MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        dragging = false;
        if (locked) {
            return false;
        }
        // The loop runs backwards because later stickers are drawn later and lie on top.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Sticker sticker = stickers.get(i);
            if (sticker.isVisible() && sticker.contains(downX, downY)) {
                currentSticker = sticker;
                downMatrix.set(sticker.getMatrix());
                dragging = true;
                break;
            }
        }
        return dragging;
    }

    /**
     * Ends the drag; the current sticker stays current.
     */
    protected void onTouchUp(@NonNull MotionEvent event) {
        dragging = false;
        invalidate();
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    /**
     * Moves the sticker back so that its centre lies on the view.
     */
    public void constrainSticker(@NonNull Sticker sticker) {
        PointF center = sticker.getMappedCenterPoint();
        // Example: a centre x of -20 gives dx 20, a centre x of width + 15 gives -15, and inside
        // the view both terms are 0.
        float dx = Math.max(0, -center.x) - Math.max(0, center.x - getWidth());
        float dy = Math.max(0, -center.y) - Math.max(0, center.y - getHeight());
        if (dx != 0 || dy != 0) {
            sticker.getMatrix().postTranslate(dx, dy);
        }
    }

    /**
     * Adds the sticker centred on position and makes it current.
     */
    public void addSticker(@NonNull Sticker sticker, PointF position) {
        Matrix matrix = new Matrix();
        // The sticker's middle lands on position: a 100x60 sticker at (300, 200) is translated to
        // (250, 170).
        matrix.setTranslate(position.x - sticker.getWidth() / 2f, position.y - sticker.getHeight() / 2f);
        sticker.setMatrix(matrix);
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
    }

    public List<Sticker> getAllStickers() {
        // This returns the live list, so changes to it change what is drawn and what can be hit.
        return stickers;
    }

    /**
     * A locked view lets no sticker be picked up.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * A constrained view keeps dragged stickers on the view.
     */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }
}
