/*
 * Shows a Fresco image fitted to the view and lets touches pan and zoom it through one Matrix held
 * by the inner Attacher. onDraw concatenates that matrix before the Drawee draws, so the fitted
 * image appears scaled and moved. onTouchEvent hands every event to the Attacher, which feeds the
 * ScaleGestureDetector, pans on one-finger moves and calls the listeners the setters store. When
 * setPhotoUri's final image is set, update stores its size and resets the matrix, and
 * getDisplayRect needs that size.
 */
package com.brivilio.toz_sdk.widge.photodraweeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.brivilio.tozisdk.widge.editprofileview.OnImageLoadListener;
import com.brivilio.tozisdk.widge.editprofileview.OnScaleChangeListener;
import com.brivilio.tozisdk.widge.editprofileview.OnScaleEndListener;
import com.brivilio.tozisdk.widge.editprofileview.OnTouchUpListener;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * A Drawee photo that one finger pans and two fingers zoom. The image is fitted into the view;
 * the attacher's matrix moves and scales it on top of that. The drag listener's type is written
 * out in full: View.OnDragListener would shadow an import of the same simple name.
 */
public class PhotoDraweeView extends SimpleDraweeView {
    private Attacher attacher;

    public PhotoDraweeView(Context context) {
        super(context);
        init();
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhotoDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // FIT_CENTER here must match the fit getDisplayRect works out by hand, or the reported
        // rectangle would not lie over the drawn image.
        getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        attacher = new Attacher();
    }

    public Attacher getAttacher() {
        return attacher;
    }

    public void setPhotoUri(Uri uri) {
        // setOldController lets the builder reuse the current controller instead of starting over.
        setController(Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setOldController(getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        // A null ImageInfo leaves the old size and matrix as they are.
                        if (imageInfo != null) {
                            attacher.update(imageInfo.getWidth(), imageInfo.getHeight());
                        }
                    }
                })
                .build());
    }

    public void setOnDragListener(com.brivilio.tozisdk.widge.editprofileview.OnDragListener listener) {
        attacher.onDragListener = listener;
    }

    public void setOnScaleChangeListener(OnScaleChangeListener listener) {
        attacher.onScaleChangeListener = listener;
    }

    public void setOnScaleEndListener(OnScaleEndListener listener) {
        attacher.onScaleEndListener = listener;
    }

    public void setOnTouchUpListener(OnTouchUpListener listener) {
        attacher.onTouchUpListener = listener;
    }

    public void setOnImageLoadListener(OnImageLoadListener listener) {
        attacher.onImageLoadListener = listener;
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        // Saving and restoring around the concat keeps the matrix from reaching whatever draws
        // after the image.
        int saveCount = canvas.save();
        canvas.concat(attacher.matrix);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The Attacher always returns true, so this view keeps the whole gesture once it gets
        // ACTION_DOWN.
        return attacher.onTouchEvent(event);
    }

    /**
     * Keeps the pan and zoom of the photo and tells the listeners about them.
     */
    public class Attacher {
        /**
         * This is the upper bound for getScale; the lower bound is 1, the fitted size.
         */
        private static final float MAXIMUM_SCALE = 3.0f;
        private final Matrix matrix = new Matrix();
        /**
         * A scratch array for getValues, reused so that no scale step allocates.
         */
        private final float[] values = new float[9];
        private final ScaleGestureDetector scaleDetector;
        private int imageWidth;
        private int imageHeight;
        /**
         * The last pointer position seen, which is the base for the next pan delta.
         */
        private float lastX;
        private float lastY;
        private com.brivilio.tozisdk.widge.editprofileview.OnDragListener onDragListener;
        private OnScaleChangeListener onScaleChangeListener;
        private OnScaleEndListener onScaleEndListener;
        private OnTouchUpListener onTouchUpListener;
        private OnImageLoadListener onImageLoadListener;

        Attacher() {
            scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    float factor = detector.getScaleFactor();
                    float scale = getScale();
                    // Clamps the step so the total scale stays in [1, 3]. At scale 2.5, a factor
                    // of 1.5 becomes 3 / 2.5 = 1.2; at scale 1, a factor of 0.8 becomes 1.
                    factor = Math.max(1f / scale, Math.min(factor, MAXIMUM_SCALE / scale));
                    // The zoom is about the fingers' focus, so the point under them stays put.
                    setScale(factor, detector.getFocusX(), detector.getFocusY(), false);
                    if (onScaleChangeListener != null) {
                        onScaleChangeListener.onScaleChange(factor, detector.getFocusX(), detector.getFocusY());
                    }
                    return true;
                }

                @Override
                public void onScaleEnd(ScaleGestureDetector detector) {
                    if (onScaleEndListener != null) {
                        onScaleEndListener.onScaleEnd();
                    }
                }
            });
        }

        /**
         * A new image of this size is shown, fitted to the view.
         */
        public void update(int width, int height) {
            imageWidth = width;
            imageHeight = height;
            // The reset drops the pan and zoom of the previous image, so the new one starts fitted
            // at scale 1.
            matrix.reset();
            invalidate();
            if (onImageLoadListener != null) {
                onImageLoadListener.onImageLoad();
            }
        }

        /**
         * The image's place on the view, in view pixels; null before an image is loaded.
         */
        public RectF getDisplayRect() {
            // Without a sized image and a laid-out view there is no fit to compute.
            if (imageWidth <= 0 || imageHeight <= 0 || getWidth() == 0 || getHeight() == 0) {
                return null;
            }
            // This is the fit factor as FIT_CENTER picks it. A 1000x500 image in a 500x500 view
            // gives min(0.5, 1.0) = 0.5, so the image is 500x250 with its top at 125 before the
            // matrix moves and scales it.
            float fit = Math.min((float) getWidth() / imageWidth, (float) getHeight() / imageHeight);
            float w = imageWidth * fit;
            float h = imageHeight * fit;
            RectF rect = new RectF((getWidth() - w) / 2f, (getHeight() - h) / 2f, (getWidth() + w) / 2f, (getHeight() + h) / 2f);
            matrix.mapRect(rect);
            return rect;
        }

        public float getScale() {
            matrix.getValues(values);
            // Only the x scale is read. The matrix only ever gets equal x and y scaling plus
            // translation, so x stands for both.
            return values[Matrix.MSCALE_X];
        }

        public float getMaximumScale() {
            return MAXIMUM_SCALE;
        }

        /**
         * Zooms by scaleFactor about the focal point (1 keeps the size).
         */
        public void setScale(float scaleFactor, float focalX, float focalY, boolean animate) {
            // Steps are post-multiplied, so they compose: 1.5 then 2 leaves scale 3.
            matrix.postScale(scaleFactor, scaleFactor, focalX, focalY);
            invalidate();
        }

        public void translate(float dx, float dy, boolean animate) {
            matrix.postTranslate(dx, dy);
            invalidate();
        }

        boolean onTouchEvent(MotionEvent event) {
            // The scale detector sees every event first, so isInProgress below is up to date.
            scaleDetector.onTouchEvent(event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Pans only with one finger and no pinch running, so zoom and pan never act at
                    // once.
                    if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                        float dx = event.getX() - lastX;
                        float dy = event.getY() - lastY;
                        translate(dx, dy, false);
                        if (onDragListener != null) {
                            onDragListener.onDrag(dx, dy);
                        }
                    }
                    // The base is updated on every move, pan or not, so the first pan after a
                    // pinch starts from the current spot.
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // The base moves to a finger that stays down: index 1 if pointer 0 lifted, and
                    // 0 otherwise. The remaining finger's next move then pans from its own spot.
                    int remaining = event.getActionIndex() == 0 ? 1 : 0;
                    lastX = event.getX(remaining);
                    lastY = event.getY(remaining);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // ACTION_CANCEL also reports a touch-up, with the cancel event's coordinates.
                    if (onTouchUpListener != null) {
                        onTouchUpListener.onTouchUp(event.getX(), event.getY());
                    }
                    break;
            }
            return true;
        }
    }
}
