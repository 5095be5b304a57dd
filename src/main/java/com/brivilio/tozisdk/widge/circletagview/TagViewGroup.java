/*
 * Draws a marker circle at a fractional spot of its own area, with each label child placed at the
 * end of an 18 dp line leading out in the label's direction. onLayout and dispatchDraw both use
 * lineEnd, so the lines and labels stay in step. The GestureDetector turns touches on the circle
 * into circle clicks and long presses. Label clicks come from the listener set in addTag, and all
 * three go to one OnTagGroupClickListener.
 */
package com.brivilio.tozisdk.widge.circletagview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.brivilio.tozisdk.widge.circletagview.views.ITagView;

/**
 * A circle at a spot of its parent with labels (ITagView) around it, each joined to the circle by
 * a line that runs in the label's direction. Add it to its parent with MATCH_PARENT width and
 * height: the spot is setPercent's fraction of that size. Touches that miss the circle and the
 * labels pass on to the views below.
 */
public class TagViewGroup extends ViewGroup {

    /**
     * Fractions of the group's own size. Both are 0 until setPercent, which puts the circle at the
     * top-left corner.
     */
    private float percentX;
    private float percentY;
    private final float radius;
    private final float lineLength;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private OnTagGroupClickListener mListener;

    public TagViewGroup(Context context) {
        super(context);
        setWillNotDraw(false);
        radius = dp(6);
        lineLength = dp(18);
        circlePaint.setColor(Color.WHITE);
        ringPaint.setColor(0xFFE53935);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(dp(2));
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(dp(1));
        // Returning true from onDown makes onTouchEvent claim the gesture, so the group keeps
        // receiving the later events that taps and long presses need.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mListener != null) {
                    mListener.onCircleClick(TagViewGroup.this);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (mListener != null) {
                    mListener.onLongPress(TagViewGroup.this);
                }
            }
        });
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * The spot of the circle, as fractions (0..1) of this group's width and height.
     */
    public void setPercent(float x, float y) {
        this.percentX = x;
        this.percentY = y;
        requestLayout();
        invalidate();
    }

    /**
     * Adds a label; a click on it reports the label and its index among this group's labels.
     */
    public void addTag(ITagView tag) {
        final View view = (View) tag;
        // The index is read with indexOfChild at click time and counts every child, so it follows
        // the order in which the labels were added.
        view.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onTagClick(TagViewGroup.this, tag, indexOfChild(view));
            }
        });
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnTagGroupClickListener(OnTagGroupClickListener listener) {
        this.mListener = listener;
    }

    private float centerX() {
        return percentX * getWidth();
    }

    private float centerY() {
        return percentY * getHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Labels are measured with no size limit so each takes its natural size, while the group
        // itself takes the size its parent gives it.
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    /**
     * Each label sits past the end of its line: right labels start there, left labels end there.
     * Labels of the same direction stack away from the circle.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // One counter per direction, indexed by ordinal, counting the labels already placed that
        // way.
        int[] stacked = new int[DIRECTION.values().length];
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            DIRECTION direction = direction(child);
            float[] end = lineEnd(direction);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Example: a second RIGHT_TOP label 30 px high gets shift 30, so its top is end[1] −
            // 30 − 30 and it sits above the first one.
            int shift = stacked[direction.ordinal()]++ * h;
            int left = Math.round(direction.isLeft() ? end[0] - w : end[0]);
            int top = Math.round(direction.isTop() ? end[1] - h - shift : end[1] + shift);
            // Clamped so a label near an edge stays wholly inside the group; a label wider or
            // taller than the group ends up at 0.
            left = Math.max(0, Math.min(left, getWidth() - w));
            top = Math.max(0, Math.min(top, getHeight() - h));
            child.layout(left, top, left + w, top + h);
        }
    }

    private DIRECTION direction(View child) {
        DIRECTION direction = child instanceof ITagView ? ((ITagView) child).getDirection() : null;
        // A label with no direction is placed as RIGHT_TOP_TILT, the same default TagTextView
        // starts with.
        return direction == null ? DIRECTION.RIGHT_TOP_TILT : direction;
    }

    /**
     * Where the line from the circle towards a label of that direction ends.
     */
    private float[] lineEnd(DIRECTION direction) {
        float dy = direction.isTop() ? -lineLength : lineLength;
        // Example: RIGHT_TOP_TILT ends at (cx + 18 dp, cy − 18 dp), while LEFT_BOTTOM_STRAIGHT
        // ends at (cx, cy + 18 dp), straight below.
        float dx = direction.isTilt() ? (direction.isLeft() ? -lineLength : lineLength) : 0;
        return new float[]{centerX() + dx, centerY() + dy};
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        float cx = centerX();
        float cy = centerY();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float[] end = lineEnd(direction(child));
            // A second segment runs from the line end to the middle of the label's near side: its
            // right edge for left labels and its left edge otherwise.
            float labelY = child.getTop() + child.getHeight() / 2f;
            float labelX = direction(child).isLeft() ? child.getRight() : child.getLeft();
            canvas.drawLine(cx, cy, end[0], end[1], linePaint);
            canvas.drawLine(end[0], end[1], labelX, labelY, linePaint);
        }
        // Drawn after the lines so the circle covers their start: a white fill, then a stroked
        // ring of the same radius. super comes last so the labels draw over everything.
        canvas.drawCircle(cx, cy, radius, circlePaint);
        canvas.drawCircle(cx, cy, radius, ringPaint);
        super.dispatchDraw(canvas);
    }

    /**
     * Takes only gestures that start on the circle.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A down more than three radii (18 dp) from the centre is refused, so the rest of that
        // gesture goes to the views below.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN
                && Math.hypot(event.getX() - centerX(), event.getY() - centerY()) > radius * 3) {
            return false;
        }
        return gestureDetector.onTouchEvent(event);
    }

    public interface OnTagGroupClickListener {
        void onCircleClick(TagViewGroup container);

        /**
         * The third argument is the label's child index, as reported by addTag's click handler.
         */
        void onTagClick(TagViewGroup container, ITagView tag, int nearestPointIndex);

        void onLongPress(TagViewGroup container);
    }
}
