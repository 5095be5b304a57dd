/*
 * Draws a camera framing overlay: a centered title at the top, a tip on a translucent rounded
 * background at the bottom, and two dashed bracket-shaped side lines between them. init reads the
 * XML attributes and builds the paints, onMeasure splits the tip into at most two lines to fit the
 * width, and onDraw draws the title and tip. After those, onDraw rebuilds the bracket paths, using
 * the height the tip area took up. Setters update the matching paint but do not redraw, except
 * setTip, which requests a layout pass and a redraw.
 */
package com.brivilio.tozmartsdk_s6.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.brivilio.tozmartsdk_s6.R;

/**
 * 摄像头遮挡CameraCoverView
 * <p>
 * 效果： 异形框，填充装饰文字
 */
public class CameraCoverView extends View {

    private Paint mTitleTextPaint;
    private Paint mTipTextPaint;
    private Paint mTipTextBkgPaint;
    private Paint mLinePaint;
    private Paint mShadowPaint;//装饰框阴影

    /**
     * Rebuilt on every onDraw by calculatePath, so they always follow the current size, corner and
     * tip height.
     */
    private Path mLeftPath;  //装饰框左边线
    private Path mRightPath; //装饰框右边线

    /**
     * Filled by getFontMetrics in init and in the text-size setters; onDraw reads them for the
     * title baseline and the tip background bottom.
     */
    Paint.FontMetrics titleFm = new Paint.FontMetrics(); //paint属性描述
    Paint.FontMetrics tipFm = new Paint.FontMetrics(); //paint属性描述

    private int viewWidth; //单位px
    private int viewHeight; //单位px
    private int textPadding = 20; // 背景文字的padding(上下左右)
    /**
     * init adds the line width to this once, so the dashed stroke stays inside the view; with the
     * default width of 6 it becomes 11.
     */
    private int padding = 5; //整体的padding
    private String title = "";
    private String tip = "";
    /**
     * Written only by onMeasure; an empty tipLine2 tells onDraw to use the one-line layout.
     */
    private String tipLine1 = "";
    private String tipLine2 = "";
    private int mTitleTextColor = 0;
    private int mTitleTextSize = 0;
    private int mTipTextColor = 0;
    private int mTipTextSize = 0;
    private int mTipTextBackgroundColor = 0;
    private float mTipTextBackgroundCorner = 0; //单位px
    /**
     * A 0..1 fraction scaled to 0..255 when applied; the default 0.6 gives alpha 153.
     */
    private float mTipTextBackgroundAlpha = 0;
    private int mLineColor = 0;
    private float mLineWidth = 0; //单位px
    private float mLineCorner = 0; //单位px

    public CameraCoverView(Context context) {
        this(context, null);
    }

    public CameraCoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * With attrs null, no attribute is read and every color, size, alpha and corner stays 0. The
     * paints then start fully transparent with zero text size until the setters are called.
     */
    private void init(AttributeSet attrs) {

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs
                    , R.styleable.CameraCoverView);
            // A missing resource is only logged, leaving the remaining fields at their earlier
            // values, and the finally block still recycles the TypedArray.
            try {
                //获取自定义属性
                mTitleTextColor = typedArray.getColor
                        (R.styleable.CameraCoverView_titleTextColor, ContextCompat.getColor(getContext(), R.color.public_white));

                mTitleTextSize = typedArray.getDimensionPixelSize(
                        R.styleable.CameraCoverView_titleTextSize,
                        getContext().getResources().getDimensionPixelSize(R.dimen.public_font_normal));


                mTipTextColor = typedArray.getColor
                        (R.styleable.CameraCoverView_tipTextColor, ContextCompat.getColor(getContext(), R.color.public_white));

                mTipTextSize = typedArray.getDimensionPixelSize(
                        R.styleable.CameraCoverView_tipTextSize,
                        getContext().getResources().getDimensionPixelSize(R.dimen.public_font_normal));


                mTipTextBackgroundColor = typedArray.getColor
                        (R.styleable.CameraCoverView_tipTextBackgroundColor,
                                ContextCompat.getColor(getContext(), R.color.public_colorAccent));

                mTipTextBackgroundCorner = typedArray.getDimensionPixelSize(
                        R.styleable.CameraCoverView_tipTextBackgroundCorner,
                        getContext().getResources().getDimensionPixelSize(R.dimen.public_font_content_2));
                mTipTextBackgroundAlpha = typedArray.getFloat(R.styleable.CameraCoverView_tipTextBackgroundAlpha, 0.6f);

                mLineColor = typedArray.getColor
                        (R.styleable.CameraCoverView_limitLineColor,
                                ContextCompat.getColor(getContext(), R.color.public_white));

                // The fallbacks 6 and 56 are raw pixel values, since they are passed straight in
                // as the default rather than read from a dimension resource.
                mLineWidth = typedArray.getDimensionPixelSize(
                        R.styleable.CameraCoverView_limitLineWidth,
                        6);

                mLineCorner = typedArray.getDimensionPixelSize(
                        R.styleable.CameraCoverView_limitLineCorner,
                        56);


            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } finally {
                //注意回收
                typedArray.recycle();
            }
        }
        // Compound assignment truncates the float width back to int; for example, a width of 6.5
        // adds 6.
        padding += mLineWidth;

        // The paints and font metrics copy the field values at this point. The setters below also
        // update the matching paints.
        mTitleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTitleTextPaint.setColor(mTitleTextColor);
        mTitleTextPaint.setTextSize(mTitleTextSize);
        mTitleTextPaint.setAntiAlias(true);
        // Font metrics must be read after the text size is set, because they depend on it.
        mTitleTextPaint.getFontMetrics(titleFm);

        mTipTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTipTextPaint.setColor(mTipTextColor);
        mTipTextPaint.setTextSize(mTipTextSize);
        mTipTextPaint.setAntiAlias(true);
        mTipTextPaint.getFontMetrics(tipFm);

        mTipTextBkgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTipTextBkgPaint.setColor(mTipTextBackgroundColor);
        mTipTextBkgPaint.setAntiAlias(true);
        mTipTextBkgPaint.setStrokeJoin(Paint.Join.ROUND);
        mTipTextBkgPaint.setStrokeCap(Paint.Cap.ROUND);
        mTipTextBkgPaint.setStyle(Paint.Style.FILL);
        // Alpha is applied after setColor because setColor replaces the whole ARGB value,
        // including alpha; setTipTextBackgroundColor repeats this order.
        mTipTextBkgPaint.setAlpha((int) (255 * mTipTextBackgroundAlpha));

        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(mLineColor);
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStrokeWidth(mLineWidth);
        mLinePaint.setStrokeJoin(Paint.Join.ROUND);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setPathEffect(new DashPathEffect(new float[]{30, 15}, 0)); //虚线的长度和间隔

        //外部装饰线阴影
        mShadowPaint = new Paint(0);
        mShadowPaint.setColor(0xFF101010);
        mShadowPaint.setMaskFilter(new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL));

    }

    //获取调整路线的path
    private void calculatePath(float paddingTop, float paddingBottom) {
        // Each side is one continuous stroke. arcTo with forceMoveTo false joins the current point
        // to the arc start with a straight segment. Each horizontal arm reaches viewWidth / 10
        // past the corner. For example, with width 1000, corner 56 and padding 11, the left top
        // arm runs from x = 167 to x = 67. The right side mirrors this from 9/10 of the width.
        // paddingTop pushes both top arms down, and paddingBottom lifts both bottom arms.
        mLeftPath = new Path();
        mRightPath = new Path();

        //左边线
        mLeftPath.moveTo(viewWidth / 10f + mLineCorner + padding, padding + paddingTop);
        mLeftPath.lineTo(mLineCorner + padding, padding + paddingTop);//横线
        // The oval is mLineCorner wide, so the rounded corner's radius is half the corner value; a
        // -90° sweep from -90 turns the top arm down the left side.
        mLeftPath.arcTo(
                padding,
                padding + paddingTop,
                mLineCorner + padding,
                mLineCorner + padding + paddingTop, -90, -90, false
        );
        mLeftPath.lineTo(padding, viewHeight - mLineCorner - padding - paddingBottom);//竖线
        mLeftPath.arcTo(
                padding,
                viewHeight - mLineCorner - padding - paddingBottom,
                mLineCorner + padding,
                viewHeight - padding - paddingBottom, 180, -90, false
        );
        mLeftPath.lineTo(viewWidth / 10f + mLineCorner + padding, viewHeight - padding - paddingBottom);//横线

        //右边线
        mRightPath.moveTo(viewWidth * 9f / 10f - mLineCorner - padding, padding + paddingTop);
        mRightPath.lineTo(viewWidth - mLineCorner - padding, padding + paddingTop);//横线
        mRightPath.arcTo(
                viewWidth - mLineCorner - padding,
                padding + paddingTop,
                viewWidth - padding,
                mLineCorner + padding + paddingTop, -90, 90, false
        );
        mRightPath.lineTo(viewWidth - padding, viewHeight - mLineCorner - padding - paddingBottom);//竖线
        mRightPath.arcTo(
                viewWidth - mLineCorner - padding,
                viewHeight - mLineCorner - padding - paddingBottom,
                viewWidth - padding,
                viewHeight - padding - paddingBottom, 0, 90, false
        );
        mRightPath.lineTo(viewWidth * 9f / 10f - mLineCorner - padding, viewHeight - padding - paddingBottom);//横线


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The tip is split here because the available width is known only after measuring;
        // changing the tip later needs a new layout pass.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        //tip分行
        if (!TextUtils.isEmpty(tip)) {
            // Available width removes the outer padding, the text padding and both background
            // corners. For example, 1000 - 22 - 40 - 40 = 898 px with corner 20. Everything past
            // the break goes into tipLine2 without further splitting, so a very long tip overflows
            // its second line.
            int breakIndex = mTipTextPaint.breakText(tip, 0, tip.length(), true, viewWidth - 2 * padding - 2 * textPadding - 2 * mTipTextBackgroundCorner, null);
            if (breakIndex < tip.length()) {
                tipLine1 = tip.substring(0, breakIndex);
                tipLine2 = tip.substring(breakIndex);
            } else {
                tipLine1 = tip;
                tipLine2 = "";
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Title first, then the tip, then the brackets, because the bracket bottom depends on the
        // tip height computed in between.
        super.onDraw(canvas);
        //文字
        float paddingBottom = padding;
        //1. 绘制标题文字
        canvas.drawText(
                title,
                viewWidth * 0.5f - mTitleTextPaint.measureText(title) * 0.5f,
                padding + titleFm.descent + titleFm.leading + Math.abs(titleFm.ascent),
                mTitleTextPaint);

        //2. 绘制背景文字
        if (!TextUtils.isEmpty(tip)) {
            // The 3 * 2 term is a 6 px gap between the two lines. Example with viewHeight 1600,
            // padding 11, tip size 40 and textPadding 20: the background top is 1600 - 11 - 80 - 6
            // - 40 = 1463, and the baselines are 1523 and 1569. paddingBottom is 137, so the
            // brackets end at 1600 - 11 - 137 = 1452, just above the background.
            if (!TextUtils.isEmpty(tipLine2)) {// 需要2行
                //背景圆角
                canvas.drawRoundRect(
                        padding,
                        viewHeight - padding - 2 * mTipTextSize - 3 * 2 - 2 * textPadding,
                        viewWidth - padding,
                        viewHeight - padding + tipFm.descent,
                        mTipTextBackgroundCorner,
                        mTipTextBackgroundCorner,
                        mTipTextBkgPaint);
                canvas.drawText(tipLine1, viewWidth * 0.5f - mTipTextPaint.measureText(tipLine1) * 0.5f, viewHeight - padding - textPadding - mTipTextSize - 3 * 2, mTipTextPaint);
                canvas.drawText(tipLine2, viewWidth * 0.5f - mTipTextPaint.measureText(tipLine2) * 0.5f, viewHeight - padding - textPadding, mTipTextPaint);
                // Records the height the two-line tip occupies, so calculatePath ends the brackets
                // above its background.
                paddingBottom = padding + textPadding * 2 + 2 * mTipTextSize + 3 * 2;
            } else {
                //背景圆角
                canvas.drawRoundRect(
                        padding,
                        viewHeight - padding - mTipTextSize - 2 * textPadding,
                        viewWidth - padding,
                        viewHeight - padding + tipFm.descent,
                        mTipTextBackgroundCorner,
                        mTipTextBackgroundCorner,
                        mTipTextBkgPaint);
                canvas.drawText(tipLine1, viewWidth * 0.5f - mTipTextPaint.measureText(tipLine1) * 0.5f, viewHeight - padding - textPadding, mTipTextPaint);
                // Same as the two-line case but with one text height and no line gap.
                paddingBottom = padding + textPadding * 2 + mTipTextSize;
            }
        }

        //绘制外部装饰线
        calculatePath(padding + mTitleTextSize / 2f, paddingBottom);
        canvas.drawPath(mLeftPath, mLinePaint);
        canvas.drawPath(mRightPath, mLinePaint);

    }

    //--------------------getter & setter begin--------------------
    public int getTitleTextColor() {
        return mTitleTextColor;
    }

    /**
     * Updates the paint only; the view is not invalidated, so the change shows on the next draw.
     */
    public void setTitleTextColor(int titleTextColor) {
        mTitleTextColor = titleTextColor;
        mTitleTextPaint.setColor(mTitleTextColor);
    }

    public int getTitleTextSize() {
        return mTitleTextSize;
    }

    /**
     * Font metrics are refreshed, because the title baseline in onDraw depends on them.
     */
    public void setTitleTextSize(int titleTextSize) {
        mTitleTextSize = titleTextSize;
        mTitleTextPaint.setTextSize(mTitleTextSize);
        mTitleTextPaint.getFontMetrics(titleFm);
    }

    public int getTipTextColor() {
        return mTipTextColor;
    }

    public void setTipTextColor(int tipTextColor) {
        mTipTextColor = tipTextColor;
        mTipTextPaint.setColor(mTipTextColor);
    }

    public int getTipTextSize() {
        return mTipTextSize;
    }

    /**
     * The tip is not re-split here; the new size affects line breaking only after the next measure
     * pass.
     */
    public void setTipTextSize(int tipTextSize) {
        mTipTextSize = tipTextSize;
        mTipTextPaint.setTextSize(mTipTextSize);
        mTipTextPaint.getFontMetrics(tipFm);
    }

    public int getTipTextBackgroundColor() {
        return mTipTextBackgroundColor;
    }

    public void setTipTextBackgroundColor(int tipTextBackgroundColor) {
        mTipTextBackgroundColor = tipTextBackgroundColor;
        mTipTextBkgPaint.setColor(mTipTextBackgroundColor);
        mTipTextBkgPaint.setAlpha((int) (255 * mTipTextBackgroundAlpha));
    }

    public int getLineColor() {
        return mLineColor;
    }

    public void setLineColor(int lineColor) {
        mLineColor = lineColor;
        mLinePaint.setColor(mLineColor);
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    /**
     * padding keeps the width added in init, so a later width change does not move the brackets
     * inward or outward.
     */
    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
        mLinePaint.setStrokeWidth(mLineWidth);
    }

    public float getLineCorner() {
        return mLineCorner;
    }

    /**
     * There is no paint to update, since the paths are rebuilt from this value on the next onDraw.
     */
    public void setLineCorner(float lineCorner) {
        mLineCorner = lineCorner;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Not used in measuring, so no layout pass is needed, but the caller must trigger a redraw.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
        // The tip is split into lines in onMeasure, so a new one needs a fresh layout pass.
        requestLayout();
        invalidate();
    }
    //--------------------getter & setter end--------------------
}
