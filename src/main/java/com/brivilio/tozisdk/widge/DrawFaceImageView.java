/*
 * Image view that can overlay a resource bitmap on a face rectangle. Callers pass the rectangle
 * with setFaceRect or remove it with clearFaceRect, and each call triggers a redraw. onDraw
 * stretches the whole bitmap into that rectangle, but only when the SDK configuration's isBlueFace
 * flag is set. The bitmap is decoded once in the constructor and recycled on detach.
 */
package com.brivilio.tozisdk.widge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.brivilio.tozisdk.R;
import com.brivilio.tozisdk.app.ToziSDK;

public class DrawFaceImageView extends AppCompatImageView {

    private Paint mPaint;
    private Bitmap faceImage;
    private Rect srcRect;
    private RectF faceRect;

    public DrawFaceImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawFaceImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
        faceImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.smile_face);
        // The source rectangle covers the entire bitmap.
        srcRect = new Rect(0, 0, faceImage.getWidth(), faceImage.getHeight());
    }

    /**
     * Keeps the caller's rectangle object, in this view's canvas coordinates.
     */
    public void setFaceRect(RectF faceRect) {
        this.faceRect = faceRect;
        invalidate();
    }

    public void clearFaceRect() {
        this.faceRect = null;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
            // The flag is read on every draw, so a change takes effect at the next redraw; any
            // exception here is printed rather than thrown.
            if(ToziSDK.getInstance().getToziSDKInfo().isBlueFace()) {
                if(faceImage != null && !faceImage.isRecycled() &&
                        srcRect != null && faceRect != null) {
                    canvas.drawBitmap(faceImage, srcRect, faceRect, mPaint);
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // After recycling, faceImage is null, and the constructor is the only place it is loaded,
        // so this instance draws no overlay again.
        if(faceImage != null && !faceImage.isRecycled()) {
            faceImage.recycle();
            faceImage = null;
        }
        super.onDetachedFromWindow();
    }
}
