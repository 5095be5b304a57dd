/*
 * Turns single-pointer touch events into move deltas. ACTION_DOWN records the finger's spot in
 * last. Each later ACTION_MOVE stores the offset from last in focusDelta, moves last forward and
 * asks the listener. A null event, another pointer count or any other action clears last, so a
 * second finger or a lift ends the track.
 */
package com.brivilio.toz_sdk.utils.gesture;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Reports the moves of one finger. A null event ends the gesture being tracked.
 */
public class SingleFingerMoveGestureDetector {
    private final SingleMoveGestureListener listener;
    /**
     * One object is reused for every move, so a caller that keeps it sees later moves overwrite
     * it.
     */
    private final PointF focusDelta = new PointF();
    private PointF last;

    public SingleFingerMoveGestureDetector(Context context, SingleMoveGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (event == null || event.getPointerCount() != 1) {
            last = null;
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last = new PointF(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                // A move with no anchor, as after a second finger lifted, only sets one, so no
                // jump from a stale spot is reported.
                if (last == null) {
                    last = new PointF(event.getX(), event.getY());
                    return false;
                }
                // The delta is taken against the previous event, not the down spot: a finger going
                // from (100, 50) to (104, 47) gives (4, -3).
                focusDelta.set(event.getX() - last.x, event.getY() - last.y);
                last.set(event.getX(), event.getY());
                return listener.onMove(this);
            default:
                last = null;
                return false;
        }
    }

    /**
     * How far the finger went since the previous move, in pixels.
     */
    public PointF getFocusDelta() {
        return focusDelta;
    }

    public static class SingleMoveGestureListener {
        public boolean onMove(SingleFingerMoveGestureDetector detector) {
            return false;
        }
    }
}
