/*
 * Draws a camera framing overlay: a centered title at the top, an optional tip in a rounded
 * translucent box at the bottom, and two dashed bracket shapes along the left and right edges
 * between them. Styling comes from XML attributes read once in init, and each setter updates both
 * the stored value and its paint. onMeasure splits the tip into at most two lines from the
 * measured width. onDraw uses those lines to size the box, then passes the space taken by title
 * and tip to calculatePath, which rebuilds both brackets on every draw.
 */
package com.brivilio.tozisdk.widge;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.brivilio.tozisdk.R;

public class CameraCoverView extends View {

    /**
     * 文字padding
     */
    private int textPadding = 20;
    /**
     * 边线精细范围，同心距
     */
    private int padding = 5;
    /**
     * 标题文字颜色
     */
    private int mTitleTextColor = 0;
    /**
     * 标题文字大小
     */
    private int mTitleTextSize = 0;
    /**
     * 描述文字颜色
     */
    private int mTipTextColor = 0;
    /**
     * 描述文字大小
     */
    private int mTipTextSize = 0;
    /**
     * 描述文字背景颜色
     */
    private int mTipTextBackgroundColor = 0;
    /**
     * 描述文字背景圆角
     */
    private float mTipTextBackgroundCorner = 0;
    /**
     * 描述文字背景透明度
     */
    private float mTipTextBackgroundAlpha = 0.0f;
    /**
     * 边框颜色
     */
    private int mLineColor = 0;
    /**
     * 边框宽度
     */
    private float mLineWidth = 0.0f;
    /**
     * 转角圆角大小
     */
    private float mLineCorner = 0.0f;
    /**
     * 标题
     */
    private String title = "";
    /**
     * 描述
     */
    private String tip = "";
    /**
     * 两行描述文字第一行
     */
    private String tipLine1 = "";
    /**
     * 两行描述文字第二行
     */
    private String tipLine2 = "";

    /**
     * 标题画笔
     */
    private Paint mTitleTextPaint;
    /**
     * 描述画笔
     */
    private Paint mTipTextPaint;
    /**
     * 描述背景画笔
     */
    private Paint mTipTextBkgPaint;
    /**
     * 边框画笔
     */
    private Paint mLinePaint;
    /**
     * 阴影画笔
     */
    private Paint mShadowPaint;
    /**
     * 标题文字辅助度量
     */
    Paint.FontMetrics titleFm = new Paint.FontMetrics();
    /**
     * 描述文字辅助度量
     */
    Paint.FontMetrics tipFm = new Paint.FontMetrics();

    /**
     * 四角边框路径
     */
    private Path mLeftPath;
    /**
     * Right bracket, mirroring mLeftPath; both are rebuilt by calculatePath on each draw.
     */
    private Path mRightPath;

    /**
     * Measured size from onMeasure, used for both text and bracket layout.
     */
    private int viewWidth, viewHeight;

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

    private void init(AttributeSet attrs){
        // Without attrs every style field keeps its zero default, so text and lines use color 0
        // and size 0 until the setters change them.
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ModuleToziSdk_CameraCoverView);
            try {
                mTitleTextColor = typedArray.getColor(R.styleable.ModuleToziSdk_CameraCoverView_ModuleToziSdk_titleTextColor, ContextCompat.getColor(getContext(), R.color.ModuleToziSdk_white));
                mTitleTextSize = typedArray.getDimensionPixelSize(R.styleable.ModuleToziSdk_CameraCoverView_ModuleToziSdk_titleTextSize, getContext().getResources().getDimensionPixelSize(R.dimen.ModuleToziSdk_font_normal));
                mTipTextColor = typedArray.getColor(R.styleable.ModuleToziSdk_CameraCoverView_ModuleToziSdk_tipTextColor, ContextCompat.getColor(getContext(), R.color.ModuleToziSdk_white));
                mTipTextSize = typedArray.getDimensionPixelSize(R.styleable.ModuleToziSdk_CameraCoverView_ModuleToziSdk_tipTextSize, getContext().getResources().getDimensionPixelSize(R.dimen.ModuleToziSdk_font_normal));
                mTipTextBackgroundColor = typedArray.getColor(R.styleable.ModuleToziSdk_CameraCoverView_ModuleToziSdk_tipTextBackgroundColor, ContextCompat.getColor(getContext(), R.color.ModuleToziSdk_colorAccent));
                mTipTextBackgroundCorner = typedArray.getDimensionPixelSize(R.styleable.ModuleToziSdk_CameraCoverView_ModuleToziSdk_tipTextBackgroundCorner, getContext().getResources().getDimensionPixelSize(R.dimen.ModuleToziSdk_width_8px));
                mTipTextBackgroundAlpha = typedArray.getFloat(R.styleable.ModuleToziSdk_CameraCoverView_ModuleToziSdk_tipTextBackgroundAlpha, 0.6f);
                mLineColor = typedArray.getColor(R.styleable.ModuleToziSdk_CameraCoverView_ModuleToziSdk_limitLineColor, ContextCompat.getColor(getContext(), R.color.ModuleToziSdk_white));
                mLineWidth = typedArray.getDimensionPixelSize(R.styleable.ModuleToziSdk_CameraCoverView_ModuleToziSdk_limitLineWidth, getContext().getResources().getDimensionPixelSize(R.dimen.ModuleToziSdk_width_6px));
                mLineCorner = typedArray.getDimensionPixelSize(R.styleable.ModuleToziSdk_CameraCoverView_ModuleToziSdk_limitLineCorner, getContext().getResources().getDimensionPixelSize(R.dimen.ModuleToziSdk_width_56px));
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } finally {
                typedArray.recycle();
            }
        }

        // padding is an int, so the float width is truncated in the sum: a width of 6.5 turns the
        // starting 5 into 11. This runs once; setLineWidth later changes only the stroke.
        padding += mLineWidth;

        mTitleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTitleTextPaint.setColor(mTitleTextColor);
        mTitleTextPaint.setTextSize(mTitleTextSize);
        mTitleTextPaint.setAntiAlias(true);
        // Metrics are read here and again by the size setters.
        mTitleTextPaint.getFontMetrics(titleFm);

        mTipTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTipTextPaint.setColor(mTipTextColor);
        mTipTextPaint.setTextSize(mTipTextSize);
        mTipTextPaint.setAntiAlias(true);
        mTipTextPaint.getFontMetrics(tipFm);

        // The color and width setters below also update these paints.
        mTipTextBkgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTipTextBkgPaint.setColor(mTipTextBackgroundColor);
        mTipTextBkgPaint.setAntiAlias(true);
        mTipTextBkgPaint.setStrokeJoin(Paint.Join.ROUND);
        mTipTextBkgPaint.setStrokeCap(Paint.Cap.ROUND);
        mTipTextBkgPaint.setStyle(Paint.Style.FILL);
        // The alpha fraction is scaled to 0..255, so the default 0.6 gives 153.
        mTipTextBkgPaint.setAlpha((int) (mTipTextBackgroundAlpha * 255));

        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(mLineColor);
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStrokeWidth(mLineWidth);
        mLinePaint.setStrokeJoin(Paint.Join.ROUND);
        //线帽设置为圆形
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
        //定义画笔风格  FILL填充  STROKE画线
        mLinePaint.setStyle(Paint.Style.STROKE);
        //定义画笔的路径效果  设置了画笔的间隔和距离
        mLinePaint.setPathEffect(new DashPathEffect(new float[]{30, 15}, 0.0f));

        mShadowPaint = new Paint(0);
        // 设置画笔颜色
        mShadowPaint.setColor(0xFF101010);
        mShadowPaint.setMaskFilter(new BlurMaskFilter(8.0f, BlurMaskFilter.Blur.NORMAL));
    }

    /**
     * Builds two open brackets inset by padding, with paddingTop and paddingBottom moving their
     * horizontal edges inward. Each arc oval is mLineCorner wide, so a corner has radius
     * mLineCorner / 2. The arms reach a tenth of the width past the corner: for width 1000, corner
     * 56 and padding 11, the left arms end at x = 167 and the right arms start at x = 833.
     */
    private void calculatePath(float paddingTop, float paddingBottom){
        mLeftPath = new Path();
        mRightPath = new Path();

        mLeftPath.moveTo(viewWidth / 10f + mLineCorner + padding, padding + paddingTop);
        mLeftPath.lineTo(mLineCorner + padding,padding + paddingTop);
        // Sweeping -90 from the top of the oval turns counterclockwise to its left point, forming
        // the top-left corner.
        mLeftPath.arcTo(padding, padding + paddingTop, mLineCorner + padding, mLineCorner + padding + paddingTop, -90, -90, false);
        mLeftPath.lineTo(padding, viewHeight - mLineCorner - padding - paddingBottom);
        // Starting at 180 and sweeping -90 runs from the left point down to the bottom, forming
        // the bottom-left corner.
        mLeftPath.arcTo(padding, viewHeight - mLineCorner - padding - paddingBottom, mLineCorner + padding, viewHeight - padding - paddingBottom, 180, -90, false);
        mLeftPath.lineTo(viewWidth / 10f + mLineCorner + padding,viewHeight - padding - paddingBottom);

        mRightPath.moveTo(viewWidth * 9/10f - mLineCorner - padding, padding + paddingTop);
        mRightPath.lineTo(viewWidth - mLineCorner - padding, padding + paddingTop);
        // The right side sweeps +90, so its corners turn clockwise and mirror the left path.
        mRightPath.arcTo(viewWidth - mLineCorner - padding, padding + paddingTop, viewWidth - padding, mLineCorner + padding + paddingTop, -90,90, false);
        mRightPath.lineTo(viewWidth - padding, viewHeight - mLineCorner - padding - paddingBottom);
        mRightPath.arcTo(viewWidth - mLineCorner - padding, viewHeight - mLineCorner - padding - paddingBottom, viewWidth - padding, viewHeight - padding - paddingBottom, 0,90, false);
        mRightPath.lineTo(viewWidth * 9/10f - mLineCorner - padding,viewHeight - padding - paddingBottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        // An empty tip leaves tipLine1 and tipLine2 as they were; onDraw checks tip itself, so
        // those lines are not drawn.
        if (!TextUtils.isEmpty(tip)){
            //对tip进行判断是否超长
            int count = mTipTextPaint.breakText(tip, 0, tip.length(), true, viewWidth - 2*padding - 2* textPadding - 2* mTipTextBackgroundCorner, null);
            if (count < tip.length()){
                tipLine1 = tip.substring(0, count);
                // Only one split is made; the remainder goes to tipLine2 without being measured
                // again.
                tipLine2 = tip.substring(count);
            } else {
                tipLine1 = tip;
                tipLine2 = "";
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制title，不论title是否有值都保持正常距离
        canvas.drawText(title, viewWidth * 0.5f - mTitleTextPaint.measureText(title) * 0.5f, Math.abs(titleFm.ascent) + titleFm.descent + titleFm.leading + padding, mTitleTextPaint);

        // paddingBottom is how far above the bottom inset the brackets stop, so they clear the tip
        // box.
        float paddingBottom = padding;
        if (!TextUtils.isEmpty(tip)) {
            if (!TextUtils.isEmpty(tipLine2)){
                // Two text lines with a 6 px gap plus textPadding above and below. For height
                // 1000, padding 11, tip size 30 and textPadding 20: paddingBottom is 117, the box
                // top 883, the baselines 933 and 969, and the bracket bottom 872, one padding
                // above the box.
                paddingBottom = mTipTextSize * 2 + 6 + padding + 2 * textPadding;
                canvas.drawRoundRect(padding, viewHeight - padding - 2 * mTipTextSize - 6 - 2 * textPadding, viewWidth - padding, viewHeight - padding + tipFm.descent, mTipTextBackgroundCorner, mTipTextBackgroundCorner, mTipTextBkgPaint);
                canvas.drawText(tipLine1, viewWidth * 0.5f - mTipTextPaint.measureText(tipLine1) * 0.5f, viewHeight - padding - textPadding - mTipTextSize - 6, mTipTextPaint);
                canvas.drawText(tipLine2, viewWidth * 0.5f - mTipTextPaint.measureText(tipLine2) * 0.5f, viewHeight - padding - textPadding, mTipTextPaint);
            } else {
                // One line: with the same numbers paddingBottom is 81, the box top 919, the
                // baseline 969 and the bracket bottom 908, again one padding above the box.
                paddingBottom = mTipTextSize + padding + 2 * textPadding;
                canvas.drawRoundRect(padding, viewHeight - padding - mTipTextSize - 2 * textPadding, viewWidth - padding, viewHeight - padding + tipFm.descent, mTipTextBackgroundCorner, mTipTextBackgroundCorner, mTipTextBkgPaint);
                canvas.drawText(tipLine1, viewWidth * 0.5f - mTipTextPaint.measureText(tipLine1) * 0.5f, viewHeight - padding - textPadding, mTipTextPaint);
            }
        }

        //重新计算边框
        calculatePath(padding + mTitleTextSize / 2.0f, paddingBottom);
        // The brackets were just rebuilt with their top edge at 2 * padding + title size / 2, for
        // example 38 for padding 11 and title size 32.
        canvas.drawPath(mLeftPath, mLinePaint);
        canvas.drawPath(mRightPath, mLinePaint);
    }

    public int getTitleTextColor() {
        return mTitleTextColor;
    }

    public void setTitleTextColor(int titleTextColor) {
        mTitleTextColor = titleTextColor;
        mTitleTextPaint.setColor(mTitleTextColor);
    }

    public int getTitleTextSize() {
        return mTitleTextSize;
    }

    public void setTitleTextSize(int titleTextSize) {
        mTitleTextSize = titleTextSize;
        mTitleTextPaint.setTextSize(mTitleTextSize);
        // titleFm sets the title baseline in onDraw, so it is refreshed along with the size.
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

    public void setTipTextSize(int tipTextSize) {
        // mTipTextSize sizes the tip box at draw time, but the line split is recomputed only on
        // the next onMeasure.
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
        // setColor also replaces the paint's alpha with the color's own, so the configured
        // background alpha is applied again afterwards.
        mTipTextBkgPaint.setAlpha((int) (mTipTextBackgroundAlpha * 255));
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

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
        mLinePaint.setStrokeWidth(mLineWidth);
    }

    public float getLineCorner() {
        return mLineCorner;
    }

    public void setLineCorner(float lineCorner) {
        // Read by calculatePath on the next draw.
        mLineCorner = lineCorner;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        // Unlike setTip, no layout pass is requested, since the title is centered at draw time.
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
}
