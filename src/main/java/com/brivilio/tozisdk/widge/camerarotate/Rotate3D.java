/*
 * Animates a card flip of a parent view in two quarter turns around the Y axis, swapping which of
 * two child faces is visible at the edge-on midpoint. Builder collects the context and the three
 * views, and create passes them to the constructor. All three views must be bound before transform
 * is called, since it uses each one without a null check.
 */
package com.brivilio.tozisdk.widge.camerarotate;

import android.content.Context;
import android.view.View;

/**
 * Flips a parent view around its vertical axis like a card: halfway through the turn the visible
 * one of its two faces (the positive and the negative view) is hidden and the other is shown.
 */
public class Rotate3D {

    /**
     * Each half of the flip lasts this long, so a full flip takes 500 ms.
     */
    private static final long HALF_TURN_DURATION = 250L;

    private final Context mContext;
    private final View mParentView;
    private final View mPositiveView;
    private final View mNegativeView;

    private Rotate3D(Builder builder) {
        this.mContext = builder.context;
        this.mParentView = builder.parentView;
        this.mPositiveView = builder.positiveView;
        this.mNegativeView = builder.negativeView;
    }

    /**
     * Turns the parent over to the negative face (the camera), or back to the positive one if the
     * negative face shows already; the positive face may have been hidden meanwhile.
     */
    public void transform() {
        // Decided by the negative face alone, so any state other than VISIBLE on it, including
        // INVISIBLE, counts as showing the positive face.
        final boolean toNegative = mNegativeView.getVisibility() != View.VISIBLE;
        // Scales the camera distance by density so the perspective looks alike across screens; a
        // short distance would distort the turning view strongly.
        mParentView.setCameraDistance(8000 * mContext.getResources().getDisplayMetrics().density);
        mParentView.animate().cancel();
        // Cancelling and resetting to 0 makes a repeated tap restart the flip from flat rather
        // than continue a half-finished turn.
        mParentView.setRotationY(0f);
        mParentView.animate()
                .rotationY(90f)
                .setDuration(HALF_TURN_DURATION)
                .withEndAction(() -> {
                    // At 90 degrees the parent is edge-on and unseen, so the faces swap without a
                    // visible jump.
                    mPositiveView.setVisibility(toNegative ? View.GONE : View.VISIBLE);
                    mNegativeView.setVisibility(toNegative ? View.VISIBLE : View.GONE);
                    // Jumping to -90 and turning back to 0 brings the new face in from the
                    // opposite edge, continuing the same direction of spin.
                    mParentView.setRotationY(-90f);
                    mParentView.animate().rotationY(0f).setDuration(HALF_TURN_DURATION).withEndAction(null).start();
                })
                .start();
    }

    public static class Builder {
        private final Context context;
        private View parentView;
        private View positiveView;
        private View negativeView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder bindParentView(View parentView) {
            this.parentView = parentView;
            return this;
        }

        public Builder bindPositiveView(View positiveView) {
            this.positiveView = positiveView;
            return this;
        }

        public Builder bindNegativeView(View negativeView) {
            this.negativeView = negativeView;
            return this;
        }

        public Rotate3D create() {
            return new Rotate3D(this);
        }
    }
}
