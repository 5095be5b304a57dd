/*
 * Tracks the midpoint of exactly two pointers over ACTION_MOVE events; any other pointer count or
 * action clears last. The first move after that only anchors last. Each later move puts the
 * midpoint's offset into the reused focusDelta and calls the listener.
 */
package com.brivilio.toz_sdk.utils.gesture;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Reports the moves of the midpoint of two fingers.
 */
public class TwoFingerMoveGestureDetector {
    private final TwoFingerMoveGestureListener listener;
    private final PointF focusDelta = new PointF();
    private PointF last;

    public TwoFingerMoveGestureDetector(Context context, TwoFingerMoveGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_POINTER_DOWN also lands here, so the move right after a second finger lands only
        // re-anchors and never jumps.
        if (event.getPointerCount() != 2 || event.getActionMasked() != MotionEvent.ACTION_MOVE) {
            last = null;
            return false;
        }
        // This is the midpoint of pointers 0 and 1: fingers at x 100 and 300 give 200.
        float x = (event.getX(0) + event.getX(1)) / 2f;
        float y = (event.getY(0) + event.getY(1)) / 2f;
        if (last == null) {
            last = new PointF(x, y);
            return false;
        }
        focusDelta.set(x - last.x, y - last.y);
        last.set(x, y);
        return listener.onMove(this);
    }

    /**
     * How far the midpoint went since the previous move, in pixels.
     */
    public PointF getFocusDelta() {
        return focusDelta;
    }

    public static class TwoFingerMoveGestureListener {
        public boolean onMove(TwoFingerMoveGestureDetector detector) {
            return false;
        }
    }
}
