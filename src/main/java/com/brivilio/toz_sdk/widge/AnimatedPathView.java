/*
 * Overlays two stroked paths on the image and reveals them gradually. setPoints builds the edge
 * path from the whole point list and the slipper path from index ranges read from the result bean,
 * and stores a scaled length for each. setPercentage turns those lengths into dash effects, and
 * onDraw strokes both paths shifted by the padding. Both paths start empty, so drawing before
 * setPoints shows nothing. The view must be given exact sizes, because onMeasure rejects
 * wrap_content.
 */
package com.brivilio.toz_sdk.widge;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.os.Build;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.brivilio.toz_sdk.R;
import com.brivilio.toz_sdk.beans.ShuaiYinProfile2ResultBeans;
import com.brivilio.toz_sdk.utils.ToastUtil;

import java.util.ArrayList;

public class AnimatedPathView extends ImageView {

    /**
     * Paint and path for the polylines built from all points; mEdgePathLength holds twice the
     * measured length and is set in setPath.
     */
    Paint mEdgePaint;
    Path mEdgePath;
    float mEdgePathLength  = 0f;

    /**
     * Paint and path for the sub-ranges picked out by the bean's index lists; mSlipperPathLength
     * holds five times the measured length and is set in setRedPath.
     */
    Paint mSlipperPaint;
    Path mSlipperPath;
    float mSlipperPathLength  = 0f;

    int   mStrokeColor;
    float mStrokeWidth;
    /**
     * Last value accepted by setPercentage, between 0 and 1.
     */
    float mPercentage = 0.0f;
    Context context;

    public AnimatedPathView(Context context) {
        this(context, null);
        this.context = context;
        initPaints();
    }

    public AnimatedPathView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
        initPaints();
    }

    public AnimatedPathView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AnimatedPathView);

        mStrokeColor = a.getColor(R.styleable.AnimatedPathView_strokeColorPath, 0x2399da);
        mStrokeWidth = a.getFloat(R.styleable.AnimatedPathView_strokeWidthPath, 5f);
        a.recycle();
        initPaints();
    }

    /**
     * Builds both paints with round joins and caps so polyline corners and ends look smooth. It
     * also installs empty paths, so onDraw and setPercentage have non-null paths and zero lengths
     * before setPoints runs. The color lookup uses the theme-aware getColor overload on API 23 and
     * later and the older one below that.
     */
    private void initPaints() {
        mEdgePaint = new Paint();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mEdgePaint.setColor(getResources().getColor(R.color.sdkColorAccent_highlight_yellow, null));
        }else {
            mEdgePaint.setColor(getResources().getColor(R.color.sdkColorAccent_highlight_yellow));
        }
        mEdgePaint.setStyle(Paint.Style.STROKE);
        mEdgePaint.setStrokeWidth(5);
        mEdgePaint.setAntiAlias(true);
        mEdgePaint.setStrokeJoin(Paint.Join.ROUND);
        mEdgePaint.setStrokeCap(Paint.Cap.ROUND);
        setPath(new Path());

        mSlipperPaint = new Paint();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mSlipperPaint.setColor(getResources().getColor(R.color.red, null));
        }else {
            mSlipperPaint.setColor(getResources().getColor(R.color.red));
        }
        mSlipperPaint.setStyle(Paint.Style.STROKE);
        mSlipperPaint.setStrokeWidth(5);
        mSlipperPaint.setAntiAlias(true);
        mSlipperPaint.setStrokeJoin(Paint.Join.ROUND);
        mSlipperPaint.setStrokeCap(Paint.Cap.ROUND);
        setRedPath(new Path());
    }

    /**
     * Sets the path
     *
     * @param p
     */
    public void setPath(Path p) {
        mEdgePath = p;
        // PathMeasure starts at the path's first contour, so getLength measures only the polyline
        // begun by the first moveTo, without a closing edge because forceClosed is false.
        PathMeasure pathMeasure = new PathMeasure(mEdgePath, false);
        // Doubling the length means the dash in setPercentage shows the whole first contour once
        // the percentage reaches 0.5.
        mEdgePathLength = pathMeasure.getLength()*2f;
    }

    /**
     * Sets the red path
     *
     * @param p
     */
    public void setRedPath(Path p) {
        mSlipperPath = p;
        PathMeasure pathMeasure = new PathMeasure(mSlipperPath, false);
        // With the factor of five, the dash in setPercentage shows the whole first contour of this
        // path from a percentage of 0.2 on.
        mSlipperPathLength = pathMeasure.getLength()*5f;
    }

    /**
     * Points are read as interleaved pairs: for an even count, even indices form one polyline and
     * odd indices the other, each walked from the end of the list back to the start. Each bean
     * index array holds {start, end} pair numbers, and pair n maps to list index 2n on the even
     * line or 2n+1 on the odd line. When which is "side", FC_index selects from the odd line and
     * BC_index from the even line. Any other value uses LC_index on the even line and RC_index on
     * the odd line.
     */
    public void setPoints(ArrayList<PointF> dst_cnt, String which, ShuaiYinProfile2ResultBeans shuaiYinProfile2ResultBeans) {
        // An empty list only shows a toast and leaves the current paths unchanged. The toast runs
        // on a new thread that prepares its own Looper, because a toast needs one on the calling
        // thread, and Looper.loop keeps that thread processing it.
        if (dst_cnt.size() == 0){
            new Thread(){
                @Override
                public void run() {
                    Looper.prepare();
                    ToastUtil.show("no points");
                    Looper.loop();
                }
            }.start();
            return;
        }
        Path mediumPath = new Path();
        int len = dst_cnt.size();
        // Example with 6 points: the first contour goes 4, 2, 0 and the second goes 5, 3, 1.
        mediumPath.moveTo(dst_cnt.get(len - 2).x, dst_cnt.get(len - 2).y);
        for (int i = len - 4; i >= 0; i-=2){
            mediumPath.lineTo(dst_cnt.get(i).x, dst_cnt.get(i).y);
        }
        mediumPath.moveTo(dst_cnt.get(len - 1).x, dst_cnt.get(len - 1).y);
        for (int i = len - 3; i >= 0; i-=2){
            mediumPath.lineTo(dst_cnt.get(i).x, dst_cnt.get(i).y);
        }
        setPath(mediumPath);

        Path redPath = new Path();
        if (which.equals("side")){
            ArrayList<Integer[]> FC_index = shuaiYinProfile2ResultBeans.getFC_index();
            if (FC_index.size() != 0){
                for (Integer[] fc_index:FC_index){
                    // For {1, 3}: moveTo index 7, then lineTo 5 and 3, tracing pairs 3 down to 1
                    // on the odd line.
                    redPath.moveTo(dst_cnt.get(fc_index[1] * 2 + 1).x, dst_cnt.get(fc_index[1] * 2 + 1).y);
                    for (int i = fc_index[1] * 2 - 1; i >= fc_index[0] * 2 + 1; i-=2){
                        redPath.lineTo(dst_cnt.get(i).x, dst_cnt.get(i).y);
                    }
                }
            }
            ArrayList<Integer[]> BC_index = shuaiYinProfile2ResultBeans.getBC_index();
            if (BC_index.size() != 0){
                for (Integer[] bc_index:BC_index){
                    // Same walk on the even line: {1, 3} gives indices 6, 4, 2.
                    redPath.moveTo(dst_cnt.get(bc_index[1] * 2).x, dst_cnt.get(bc_index[1] * 2).y);
                    for (int i = bc_index[1] * 2 - 2; i >= bc_index[0] * 2; i-=2){
                        redPath.lineTo(dst_cnt.get(i).x, dst_cnt.get(i).y);
                    }
                }
            }
        }else{
            ArrayList<Integer[]> LC_index = shuaiYinProfile2ResultBeans.getLC_index();
            if (LC_index.size() != 0){
                for (Integer[] lc_index:LC_index){
                    // Even-line walk, as for BC_index.
                    redPath.moveTo(dst_cnt.get(lc_index[1] * 2).x, dst_cnt.get(lc_index[1] * 2).y);
                    for (int i = lc_index[1] * 2 - 2; i >= lc_index[0] * 2; i-=2){
                        redPath.lineTo(dst_cnt.get(i).x, dst_cnt.get(i).y);
                    }
                }
            }
            ArrayList<Integer[]> RC_index = shuaiYinProfile2ResultBeans.getRC_index();
            if (RC_index.size() != 0){
                for (Integer[] rc_index:RC_index){
                    // Odd-line walk, as for FC_index.
                    redPath.moveTo(dst_cnt.get(rc_index[1] * 2 + 1).x, dst_cnt.get(rc_index[1] * 2 + 1).y);
                    for (int i = rc_index[1] * 2 - 1; i >= rc_index[0] * 2 + 1; i-=2){
                        redPath.lineTo(dst_cnt.get(i).x, dst_cnt.get(i).y);
                    }
                }
            }
        }

        // The new lengths are stored here, but the dash effects already on the paints keep the old
        // lengths until setPercentage is called again.
        setRedPath(redPath);
        invalidate();
    }

    /**
     * Set the animation percentage [0, 1]
     *
     * @param p
     */
    public void setPercentage(float p) {
        if (p < 0.0f || p > 1.0f) {
            throw new IllegalArgumentException("setPercentage not between 0.0f and 1.0f");
        }

        mPercentage = p;

        // Dashes of length L on and L off with phase L(1 − p) leave L·p of the path visible from
        // its start. With the doubled edge length, p = 0.25 shows half the first contour. At p = 0
        // nothing shows, because the phase then starts the pattern at its gap.
        PathEffect pathEffect = new DashPathEffect(new float[]{mEdgePathLength, mEdgePathLength}, (float) mEdgePathLength - (mEdgePathLength * mPercentage));
        mEdgePaint.setPathEffect(pathEffect);

        pathEffect = new DashPathEffect(new float[]{mSlipperPathLength, mSlipperPathLength}, (float) mSlipperPathLength - (mSlipperPathLength * mPercentage));
        mSlipperPaint.setPathEffect(pathEffect);

        // redraw
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The translation to the padding origin is undone by restore, so point coordinates are
        // taken relative to the content area, not the view's corner.
        canvas.save();

        // offset by the padding
        canvas.translate(getPaddingLeft(), getPaddingTop());

        // draw the animated paths
        canvas.drawPath(mEdgePath, mEdgePaint);

        canvas.drawPath(mSlipperPath, mSlipperPaint);


        canvas.restore();
    }

    /**
     * A width or height spec in AT_MOST mode (wrap_content) throws. Otherwise the view takes the
     * spec sizes unchanged.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first, but its result is replaced by the setMeasuredDimension call
        // below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        if (widthMode == MeasureSpec.AT_MOST) {
            throw new IllegalStateException("AnimatedPathView cannot have a WRAP_CONTENT property");
        }

        if (heightMode == MeasureSpec.AT_MOST) {
            throw new IllegalStateException("AnimatedPathView cannot have a WRAP_CONTENT property");
        }

        final int chosenWidth = measuredWidth;
        final int chosenHeight = measuredHeight;

        setMeasuredDimension(chosenWidth, chosenHeight);
    }
}
