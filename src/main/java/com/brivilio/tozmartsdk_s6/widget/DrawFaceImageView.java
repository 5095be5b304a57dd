/*
 * An image view that can overlay a fixed face picture, decoded once from resources and stretched
 * into a rectangle the caller gives in view coordinates. setFaceRect shows the overlay and
 * clearFaceRect hides it, and each one redraws. The bitmap is recycled when the view is detached;
 * after that onDraw returns early and draws no overlay.
 */
package com.brivilio.tozmartsdk_s6.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.brivilio.tozmartsdk_s6.R;

public class DrawFaceImageView extends AppCompatImageView {

    private RectF faceRect;
    private Paint mPaint;
    private Bitmap faceImage;
    private Rect srcRect;

    public DrawFaceImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawFaceImageView(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
        // Decoded once per view and reused by every draw. srcRect covers the whole bitmap, so the
        // full picture is scaled into faceRect.
        faceImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.smile_face);
        srcRect = new Rect(0, 0, faceImage.getWidth(), faceImage.getHeight());
    }

    public void setFaceRect(RectF rect) {
        faceRect = rect;
        invalidate();
    }

    public void clearFaceRect() {
        faceRect = null;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            // The image itself is drawn first, so the face sits on top of it.
            super.onDraw(canvas);
            if (faceRect == null) {
                return;
            }

            if (faceImage == null || faceImage.isRecycled()) {
                return;
            }

            if (srcRect == null) {
                return;
            }

            if (faceRect == null) {
                return;
            } else {
                canvas.drawBitmap(faceImage, srcRect, faceRect, mPaint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recycles the bitmap to free its memory. The null and isRecycled checks in onDraw keep later
     * draws from touching it.
     */
    public void onDetachedFromWindow() {
        if (faceImage != null && !faceImage.isRecycled()) {
            faceImage.recycle();
            faceImage = null;
        }
        super.onDetachedFromWindow();
    }
}
