/*
 * Overlays a guide on an image: dashed horizontal lines at 15% and 90% of the height, a dashed
 * vertical center line, and labels on black rounded boxes at the left of each horizontal line.
 * Below these it adds either a translucent model bitmap spanning the two lines or shoe bitmaps
 * standing on the lower line. setDisplayMode picks front or side and model or shoes, and decodes
 * only the bitmaps that mode needs. onSizeChanged computes the lines and anchor points from the
 * view size, and onDraw combines them. recycleBitmaps frees whatever was decoded.
 */
package com.brivilio.toz_sdk.widge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.brivilio.toz_sdk.R;

public class LineImageView extends ImageView {

    /**
     * Label text size in pixels; borderRadius is the corner radius of the label boxes.
     */
    final int textSize = 30;
    final int borderRadius = 5;
    final int boxRadius = 5;
    final int lineRadius = 5;

    /**
     * textPaint fills the label boxes, draws the label text and draws the shoe bitmaps, switching
     * color before each use. modelPaint draws the model bitmap semi-transparent, and linePaint
     * strokes the dashed guides, 10 on and 20 off.
     */
    Paint textPaint;
    Paint modelPaint;
    Paint linePaint;
    Paint shadowPaint;
    Paint shoePaint;
    Paint.FontMetrics fontMetrics;

    /**
     * Built in onSizeChanged; onDraw strokes them without a null check, so the view must have been
     * laid out first.
     */
    private Path headPath;
    private Path footPath;
    private Path centerPath;

    /**
     * Shoe ratios are height over width and model ratios width over height, because shoes are
     * sized from a set width and models from a set height.
     */
    private Bitmap rightShoeBitmap;
    private float rightShoeRatio;
    private Bitmap leftShoeBitmap;
    private float leftShoeRatio;
    private Bitmap sideShoeBitmap;
    private float sideShoeRatio;
    private Rect rightShoeSrc;
    private Rect leftShoeSrc;
    private Rect sideShoeSrc;
    private RectF sideShoeDst;
    private RectF leftShoeDst;
    private RectF rightShoeDst;
    /**
     * Anchors on the lower line, set in onSizeChanged: rightShoePoint is the right shoe's
     * bottom-right corner, leftShoePoint the left shoe's bottom-left corner, and sidePoint the
     * side shoe's bottom center.
     */
    private PointF rightShoePoint = new PointF();
    private PointF leftShoePoint = new PointF();
    private PointF sidePoint = new PointF();
    private float rightShoeWidth;
    private float leftShoeWidth;
    private float sideShoeWidth;

    private boolean isFront;
    private boolean isShowModel;
    private Bitmap frontModelBitmap;
    private Bitmap sideModelBitmap;
    private Rect frontModelSrc;
    private Rect sideModelSrc;
    private RectF frontModelDst;
    private RectF sideModelDst;
    private float frontModelRatio;
    private float sideModelRatio;
    /**
     * Distance from the upper line to the lower line, used as the model bitmap's drawn height.
     */
    private float shoeSpan;

    private PointF topPoint = new PointF();
    private PointF bottomPoint = new PointF();

    int viewWidth;
    int viewHeight;

    public LineImageView(Context context) {
        this(context, null);
    }

    public LineImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        fontMetrics = new Paint.FontMetrics();
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setAntiAlias(true);
        modelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        modelPaint.setAlpha(0x4c);
        modelPaint.setAntiAlias(true);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(Color.argb(0xff, 0xff, 0xff, 0xff));
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(5);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setPathEffect(new DashPathEffect(new float[] {10, 20}, 0));
        shadowPaint = new Paint(0);
        shadowPaint.setColor(0xff101010);
        shadowPaint.setMaskFilter(new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL));

        shoePaint = new Paint();
        shoePaint.setAntiAlias(true);
        shoePaint.setDither(true);
        shoePaint.setAlpha(0X80);
        shoePaint.setStrokeWidth(5);
        shoePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Decodes only the bitmaps for the chosen mode. Bitmaps from an earlier mode stay in their
     * fields until recycleBitmaps, and onDraw ignores them because it branches on the same two
     * flags. Calling again with the same mode decodes new bitmaps over the old references.
     */
    public void setDisplayMode(boolean isFront, boolean isShowModel){
        this.isFront = isFront;
        this.isShowModel = isShowModel;

        if (isFront){
            if (isShowModel){
                frontModelBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pose_front);
                frontModelRatio = (float) frontModelBitmap.getWidth() / frontModelBitmap.getHeight();
                frontModelSrc = new Rect(0, 0, frontModelBitmap.getWidth(), frontModelBitmap.getHeight());
            }else{
                rightShoeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.right_shoe);
                leftShoeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.left_shoe);
                rightShoeRatio = (float) rightShoeBitmap.getHeight() / rightShoeBitmap.getWidth();
                leftShoeRatio = (float) leftShoeBitmap.getHeight() / leftShoeBitmap.getWidth();
                rightShoeSrc = new Rect(0, 0, rightShoeBitmap.getWidth(), rightShoeBitmap.getHeight());
                leftShoeSrc = new Rect(0, 0, leftShoeBitmap.getWidth(), leftShoeBitmap.getHeight());
            }
        }else{
            if (isShowModel){
                sideModelBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pose_side);
                sideModelRatio = (float) sideModelBitmap.getWidth() / sideModelBitmap.getHeight();
                sideModelSrc = new Rect(0, 0, sideModelBitmap.getWidth(), sideModelBitmap.getHeight());
            }else{
                sideShoeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.side_shoe);
                sideShoeRatio = (float) sideShoeBitmap.getHeight() / sideShoeBitmap.getWidth();
                sideShoeSrc = new Rect(0, 0, sideShoeBitmap.getWidth(), sideShoeBitmap.getHeight());
            }
        }

        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        headPath = new Path();
        footPath = new Path();
        centerPath = new Path();

        viewWidth = w;
        viewHeight = h;
        // A quadratic curve whose control point lies on the same horizontal line draws a straight
        // line across the full width.
        headPath.moveTo(0, h * 0.15f);
        headPath.quadTo(w/2, h * 0.15f, w, 0.15f * h);

        footPath.moveTo(0, h * 0.9f);
        footPath.quadTo(w/2, h * 0.9f, w, 0.9f * h);

        centerPath.moveTo(w/2, 0);
        centerPath.quadTo(w/2, h/2, w/2, h);

        // Example for a 600 × 1000 view: topPoint is (300, 150), bottomPoint is (300, 900), and
        // shoeSpan is 750.
        topPoint = new PointF(w/2f, h*.15f);
        bottomPoint = new PointF(w/2f, h*.9f);
        shoeSpan = -topPoint.y + bottomPoint.y;

        // With w = 600 the shoes sit 30 px either side of center. The right shoe spans x 234 to
        // 270 and the left 330 to 366, each 36 px wide. The side shoe is 78 px wide and centered.
        float dis2Middle = w * 0.05f;
        rightShoePoint = new PointF(w/2f - dis2Middle, h*.9f);
        leftShoePoint = new PointF(w/2f + dis2Middle, h*.9f);
        sidePoint = new PointF(w/2f, h*.9f);
        rightShoeWidth = w * 0.06f;
        leftShoeWidth = w * 0.06f;
        sideShoeWidth = w * 0.13f;
    }

    /**
     * Each bitmap's isRecycled is checked first, so a repeated call recycles nothing twice.
     */
    public void recycleBitmaps(){
        if (rightShoeBitmap != null && !rightShoeBitmap.isRecycled()){
            rightShoeBitmap.recycle();
        }
        if (leftShoeBitmap != null && !leftShoeBitmap.isRecycled()){
            leftShoeBitmap.recycle();
        }
        if (sideShoeBitmap != null && !sideShoeBitmap.isRecycled()){
            sideShoeBitmap.recycle();
        }

        if (frontModelBitmap != null && !frontModelBitmap.isRecycled()){
            frontModelBitmap.recycle();
        }
        if (sideModelBitmap != null && !sideModelBitmap.isRecycled()){
            sideModelBitmap.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Guides are drawn before the labels, so the label boxes cover the line ends beneath them.
        canvas.drawPath(headPath, linePaint);
        canvas.drawPath(footPath, linePaint);
        canvas.drawPath(centerPath, linePaint);
        textPaint.setColor(0xff000000);
        textPaint.setTextSize(textSize);
        // Metrics are read after the size is set. fontMetrics.top is negative, so adding it raises
        // the box top above the line.
        textPaint.getFontMetrics(fontMetrics);
        // The box spans x from 10 to the text width plus 20. In y it runs from the line plus the
        // font top plus 5 to the line plus the font bottom plus 10, enclosing text whose baseline
        // sits 5 px below the line.
        canvas.drawRoundRect(10, viewHeight * .15f + fontMetrics.top + 5,
                15 + textPaint.measureText(getContext().getResources().getString(R.string.head_top)) + 5,
                viewHeight * .15f + fontMetrics.bottom + 10, borderRadius, borderRadius, textPaint);

        canvas.drawRoundRect(10, viewHeight * .9f + fontMetrics.top + 5,
                15 + textPaint.measureText(getContext().getResources().getString(R.string.foot)) + 5,
                viewHeight * .9f + fontMetrics.bottom + 10, borderRadius, borderRadius, textPaint);
        // The same paint is switched to white for the text, after the black boxes are drawn.
        textPaint.setColor(0xffffffff);
        canvas.drawText(getContext().getResources().getString(R.string.head_top),
                10 + 5,
                viewHeight * .15f + 10f/2,
                textPaint);
        canvas.drawText(getContext().getResources().getString(R.string.foot),
                10 + 5,
                viewHeight * .9f +  10f/2,
                textPaint);
        if (isFront){
            if (isShowModel){
                if (frontModelBitmap != null){
                    // The model is scaled to shoeSpan high and centered on the vertical line.
                    // Example: shoeSpan 750 and ratio 0.4 give a 300 px wide box from x 150 to 450
                    // around topPoint.x 300.
                    frontModelDst = new RectF(topPoint.x - shoeSpan * frontModelRatio / 2, topPoint.y, topPoint.x + shoeSpan * frontModelRatio / 2, bottomPoint.y);
                    canvas.drawBitmap(frontModelBitmap, frontModelSrc, frontModelDst, modelPaint);
                }
            }else{
                if (rightShoeBitmap != null){
                    // The right shoe extends left of its anchor and up from the lower line, with a
                    // height equal to its width times the ratio.
                    rightShoeDst = new RectF(rightShoePoint.x - rightShoeWidth, rightShoePoint.y - rightShoeWidth * rightShoeRatio, rightShoePoint.x, rightShoePoint.y);
                    // textPaint is opaque white at this point, so the shoe bitmaps are drawn at
                    // full opacity.
                    canvas.drawBitmap(rightShoeBitmap, rightShoeSrc, rightShoeDst, textPaint);
                }
                if (leftShoeBitmap != null){
                    leftShoeDst = new RectF(leftShoePoint.x, leftShoePoint.y - leftShoeWidth * leftShoeRatio, leftShoePoint.x + leftShoeWidth, leftShoePoint.y);
                    canvas.drawBitmap(leftShoeBitmap, leftShoeSrc, leftShoeDst, textPaint);
                }
            }
        }else{
            if (isShowModel){
                if (sideModelBitmap != null){
                    sideModelDst = new RectF(topPoint.x - shoeSpan * sideModelRatio / 2, topPoint.y, topPoint.x + shoeSpan * sideModelRatio / 2, bottomPoint.y);
                    canvas.drawBitmap(sideModelBitmap, sideModelSrc, sideModelDst, modelPaint);
                }
            }else{
                if (sideShoeBitmap != null){
                    // The side shoe is centered on the vertical line, with its bottom on the lower
                    // line.
                    sideShoeDst = new RectF(sidePoint.x - sideShoeWidth / 2, sidePoint.y - sideShoeWidth * sideShoeRatio, sidePoint.x + sideShoeWidth / 2, sidePoint.y);
                    canvas.drawBitmap(sideShoeBitmap, sideShoeSrc, sideShoeDst, textPaint);
                }
            }
        }
    }
}
