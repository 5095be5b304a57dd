/*
 * Stacks a photo view that draws a coloured outline over itself, with one TagViewGroup per
 * error/warning model laid over it, each covering the whole view. setTagList rebuilds the groups
 * from the models and applies the stored click listener and each tag's direction and name. setPath
 * passes the outline points and coloured runs straight to the inner OutlineImageView, which draws
 * them after the photo. The photo is added first, so every tag group draws above it.
 */
package com.brivilio.tozisdk.widge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.brivilio.tozisdk.entity.PaintColor;
import com.brivilio.tozisdk.mvp.model.entity.ErrorWarnTagGroupModel;
import com.brivilio.tozisdk.utils.DirectionUtils;
import com.brivilio.tozisdk.widge.circletagview.DIRECTION;
import com.brivilio.tozisdk.widge.circletagview.TagViewGroup;
import com.brivilio.tozisdk.widge.circletagview.views.TagTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A photo with the body outline drawn over it and the error/warning tag groups on top. The photo
 * fills the width, so the caller sizes the view to the photo's aspect ratio.
 */
public class TagImageView extends FrameLayout {

    private OutlineImageView mImageView;
    /**
     * Copy of the models last passed to setTagList, in the same order as mTagGroupViews.
     */
    private List<ErrorWarnTagGroupModel> mTagGroupModels = new ArrayList<>();
    private List<TagViewGroup> mTagGroupViews = new ArrayList<>();
    /**
     * Stored so groups built by later setTagList calls get the same listener.
     */
    private TagViewGroup.OnTagGroupClickListener mTagGroupClickListener;

    public TagImageView(Context context) {
        this(context, null);
    }

    public TagImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Added before any tag group, so it stays below all of them.
        mImageView = new OutlineImageView(context);
        mImageView.setScaleType(AppCompatImageView.ScaleType.FIT_CENTER);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public OutlineImageView getImageView() {
        return mImageView;
    }

    public void setImageBitmap(Bitmap bitmap) {
        mImageView.setImageBitmap(bitmap);
    }

    /**
     * The outline through points (view pixels); the runs in looseIdx take their own colours.
     */
    public void setPath(ArrayList<PointF> points, List<PaintColor> looseIdx) {
        mImageView.setPath(points, looseIdx);
    }

    public void setTagGroupClickListener(TagViewGroup.OnTagGroupClickListener listener) {
        this.mTagGroupClickListener = listener;
        // Also applies to groups that already exist, so the listener may be set before or after
        // setTagList.
        for (TagViewGroup group : mTagGroupViews) {
            group.setOnTagGroupClickListener(listener);
        }
    }

    /**
     * Replaces the tag groups: one TagViewGroup per model, in the same order, labelled with each
     * tag's name.
     */
    public void setTagList(List<ErrorWarnTagGroupModel> models) {
        // Old groups are taken out of the view before the list is replaced, so repeated calls
        // never stack groups.
        for (TagViewGroup group : mTagGroupViews) {
            removeView(group);
        }
        mTagGroupViews = new ArrayList<>();
        mTagGroupModels = new ArrayList<>(models);
        for (ErrorWarnTagGroupModel model : models) {
            TagViewGroup group = new TagViewGroup(getContext());
            group.setPercent(model.getPercentX(), model.getPercentY());
            for (ErrorWarnTagGroupModel.Tag tag : model.getTags()) {
                TagTextView tagView = new TagTextView(getContext());
                // When getDirection gives null, the label keeps TagTextView's default direction.
                DIRECTION direction = DirectionUtils.getDirection(tag.getDirection());
                if (direction != null) {
                    tagView.setDirection(direction);
                }
                tagView.setText(tag.getName());
                group.addTag(tagView);
            }
            group.setOnTagGroupClickListener(mTagGroupClickListener);
            // Each group spans the whole view, so its percent spot is a fraction of the view's
            // full size; later groups draw over earlier ones.
            addView(group, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mTagGroupViews.add(group);
        }
    }

    public List<ErrorWarnTagGroupModel> getTagGroupModels() {
        return mTagGroupModels;
    }

    public List<TagViewGroup> getTagGroupViewList() {
        return mTagGroupViews;
    }

    /**
     * The photo of a TagImageView with the outline drawn on it.
     */
    public static class OutlineImageView extends AppCompatImageView {

        /**
         * Colour of segments that lie outside every loose run.
         */
        private static final int OUTLINE_COLOR = 0xFF00E676;
        private Bitmap mBitmap;
        private List<PointF> mPoints = new ArrayList<>();
        private List<PaintColor> mLooseIdx = new ArrayList<>();
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public OutlineImageView(Context context) {
            super(context);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f,
                    getResources().getDisplayMetrics()));
        }

        @Override
        public void setImageBitmap(Bitmap bitmap) {
            mBitmap = bitmap;
            super.setImageBitmap(bitmap);
        }

        public Bitmap getBitmap() {
            return mBitmap;
        }

        void setPath(List<PointF> points, List<PaintColor> looseIdx) {
            // The lists are kept as given, not copied, and null becomes an empty list so onDraw
            // needs no null check.
            mPoints = points != null ? points : new ArrayList<>();
            mLooseIdx = looseIdx != null ? looseIdx : new ArrayList<>();
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Only consecutive points are joined; the path is not closed, and fewer than two
            // points draws nothing.
            for (int i = 1; i < mPoints.size(); i++) {
                mPaint.setColor(colorOf(i - 1, i));
                PointF a = mPoints.get(i - 1);
                PointF b = mPoints.get(i);
                canvas.drawLine(a.x, a.y, b.x, b.y, mPaint);
            }
        }

        /**
         * The colour of the segment between points from and to: that of the loose run holding
         * both, else the outline colour.
         */
        private int colorOf(int from, int to) {
            // The first run that contains both ends wins: a run with sidx 3 and eidx 6 colours
            // segments 3–4, 4–5 and 5–6 but not 6–7. Color.parseColor throws
            // IllegalArgumentException on a colour string it cannot parse.
            for (PaintColor paintColor : mLooseIdx) {
                if (from >= paintColor.getSidx() && to <= paintColor.getEidx()) {
                    return Color.parseColor(paintColor.getColor());
                }
            }
            return OUTLINE_COLOR;
        }
    }
}
