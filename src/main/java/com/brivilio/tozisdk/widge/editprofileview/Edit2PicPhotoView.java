/*
 * Lets the user drag the points of a body outline that is drawn over a photo scaled with
 * FIT_CENTER. Points are stored in photo pixels and turned into view pixels through the photo's
 * display rect. This mapping is used for drawing, for hit-testing touches and, in reverse, for
 * writing dragged positions back. initialize must run before editing; it sets the outline, the
 * caller's undo stack and the paint lines. setPhotoUri provides the bitmap, without which the
 * display rect is null and nothing is drawn or touchable. Edit-mode changes are posted on EventBus
 * under "measure_update_edit_ui".
 */
package com.brivilio.tozisdk.widge.editprofileview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import com.brivilio.tozisdk.entity.PaintColor;
import com.brivilio.tozisdk.entity.PaintMovPx;
import com.brivilio.tozisdk.entity.ProfilePaintLine;
import com.brivilio.tozisdk.event.UpdateEditUIEvent;

import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Stack;

/**
 * The outline editor: shows one cached photo fitted to the view with its outline and paint lines
 * on it. Dragging an outline point moves it; each drag is one undo step. While a point is dragged
 * the screen is told to enter the edit mode ("measure_update_edit_ui").
 */
public class Edit2PicPhotoView extends AppCompatImageView {

    private static final int OUTLINE_COLOR = 0xFF00E676;
    private static final int LINE_COLOR = 0xFF2196F3;
    private static final int SELECTED_COLOR = 0xFFFFC107;

    /**
     * Set once the user has moved any point; the screen asks before leaving without saving.
     */
    public boolean isChangedAnything;

    /**
     * Works the photo's position out from the current image matrix on every call; nothing is
     * cached.
     */
    private final Attacher mAttacher = new Attacher();
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A touch picks a point only if it lands within 24 dp of it.
     */
    private final float mTouchRadius;
    private Bitmap mBitmap;
    /**
     * The outline being edited, in photo pixels.
     */
    private ArrayList<PointF> mPoints = new ArrayList<>();
    private ArrayList<ProfilePaintLine> mPaintLines = new ArrayList<>();
    private List<PaintColor> mLooseIdx = new ArrayList<>();
    /**
     * Bottom step is the starting outline, and each finished drag pushes one more.
     */
    private Stack<Step> mUndoStack = new Stack<>();
    private MovePanObject mExtraMovePanObject;
    /**
     * Index into mPoints of the point being dragged, or -1 when no drag is in progress.
     */
    private int mSelectedIndex = -1;
    private OnDisplayRectLoadedListener mDisplayRectLoadedListener;

    public Edit2PicPhotoView(Context context) {
        this(context, null);
    }

    public Edit2PicPhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Edit2PicPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.FIT_CENTER);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(dp(1.5f));
        mTouchRadius = dp(24);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Loads one photo's outline for editing. The undo stack is the photo's own and is kept across
     * visits; an empty one first gets the outline as it comes.
     */
    public void initialize(ArrayList<PointF> points, int flag, float oriImageWidth, MovePanObject extra,
                           int specialMoveIndex, List<PaintMovPx> moveIndex, List<Integer> stickIndex,
                           Stack<Step> undoStack, ArrayList<ProfilePaintLine> paintLines, RectF faceRect,
                           List<PaintColor> looseIdx) {
        mPoints = new ArrayList<>();
        // Points are copied, so dragging never changes the caller's list.
        for (PointF point : points) {
            mPoints.add(new PointF(point.x, point.y));
        }
        mExtraMovePanObject = extra;
        // The caller's stack object itself, so every step pushed here also lands in it.
        mUndoStack = undoStack;
        if (mUndoStack.isEmpty()) {
            mUndoStack.push(new Step(mPoints));
        }
        mPaintLines = new ArrayList<>();
        for (ProfilePaintLine line : paintLines) {
            // Each paint line is stored through its copy().
            mPaintLines.add(line.copy());
        }
        mLooseIdx = looseIdx != null ? looseIdx : new ArrayList<>();
        // Clears any selection left over from the previous photo.
        mSelectedIndex = -1;
        invalidate();
    }

    /**
     * Shows the photo at that file Uri; the display-rect listener runs once it is laid out.
     */
    public void setPhotoUri(Uri uri) {
        // Decoded at full size from the file path; if decodeFile returns null, the display rect
        // stays null and nothing is drawn or touchable.
        mBitmap = BitmapFactory.decodeFile(uri.getPath());
        setImageBitmap(mBitmap);
        // Deferred with post so the view may have laid out the new bitmap; if the rect is still
        // null then, the listener is not called and no retry follows.
        post(() -> {
            if (mDisplayRectLoadedListener != null && mAttacher.getDisplayRect() != null) {
                mDisplayRectLoadedListener.onDisplayRectLoaded();
            }
        });
    }

    public void setOnDisplayRectLoadedListener(OnDisplayRectLoadedListener listener) {
        this.mDisplayRectLoadedListener = listener;
    }

    public Attacher getAttacher() {
        return mAttacher;
    }

    /**
     * The edited outline, in photo pixels.
     */
    public List<PointF> getSavedPoints() {
        ArrayList<PointF> copy = new ArrayList<>();
        for (PointF point : mPoints) {
            copy.add(new PointF(point.x, point.y));
        }
        return copy;
    }

    public Collection<ProfilePaintLine> getSavedPaintLines() {
        return mPaintLines;
    }

    /**
     * A copy of the steps, oldest first: the screen refills the photo's own stack from it.
     */
    public Collection<Step> getUndoStack() {
        // A fresh list in bottom-to-top order, so the caller cannot change this view's stack
        // through it.
        return new ArrayList<>(mUndoStack);
    }

    public MovePanObject getExtraMovePanObject() {
        return mExtraMovePanObject;
    }

    /**
     * Marks that outline point as carrying a pan sticker.
     */
    public void addSpecialPanObject(int positionIndex) {
        // Created on first use when initialize got no extra object.
        if (mExtraMovePanObject == null) {
            mExtraMovePanObject = new MovePanObject();
        }
        // Duplicate indexes are ignored.
        if (!mExtraMovePanObject.getPanIndexes().contains(positionIndex)) {
            mExtraMovePanObject.getPanIndexes().add(positionIndex);
        }
    }

    /**
     * The outline on the view, in view pixels.
     */
    public ArrayList<PointF> getScalePoints() {
        ArrayList<PointF> scaled = new ArrayList<>();
        for (PointF point : mPoints) {
            scaled.add(toView(point.x, point.y));
        }
        return scaled;
    }

    /**
     * Goes back to the outline before the last edit; the first step (the outline as it came) is
     * never removed.
     */
    public void undo() {
        // At least one step always stays, so undo past the starting outline does nothing.
        if (mUndoStack.size() > 1) {
            mUndoStack.pop();
            mPoints = mUndoStack.peek().getPoints();
            invalidate();
        }
        // Posted even when nothing was undone; the boolean tells the screen whether any further
        // undo is possible.
        EventBus.getDefault().post(new UpdateEditUIEvent(CurrentMode.NONE, mUndoStack.size() > 1), "measure_update_edit_ui");
    }

    private float scale() {
        RectF rect = mAttacher.getDisplayRect();
        // Example: a 1000 px wide bitmap shown 500 px wide gives 0.5. Without a rect or bitmap, 1
        // is used.
        return rect == null || mBitmap == null ? 1f : rect.width() / mBitmap.getWidth();
    }

    private PointF toView(float x, float y) {
        RectF rect = mAttacher.getDisplayRect();
        float scale = scale();
        // With scale 0.5, the photo point (200, 400) maps to (rect.left + 100, rect.top + 200).
        return rect == null ? new PointF(x, y) : new PointF(rect.left + x * scale, rect.top + y * scale);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down away from every point returns false, so the gesture is not taken and no
                // edit mode is posted.
                mSelectedIndex = nearestPoint(event.getX(), event.getY());
                if (mSelectedIndex < 0) {
                    return false;
                }
                EventBus.getDefault().post(new UpdateEditUIEvent(CurrentMode.EDIT_PAN_MODE, false), "measure_update_edit_ui");
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mSelectedIndex >= 0) {
                    RectF rect = mAttacher.getDisplayRect();
                    float scale = scale();
                    // Reverse of toView: view (rect.left + 100, rect.top + 200) at scale 0.5 gives
                    // photo (200, 400). rect is not null here because a point was only selected
                    // while it existed.
                    mPoints.get(mSelectedIndex).set((event.getX() - rect.left) / scale, (event.getY() - rect.top) / scale);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSelectedIndex >= 0) {
                    mSelectedIndex = -1;
                    // One step per finished drag, pushed when the finger lifts or the gesture is
                    // cancelled, not for each move.
                    mUndoStack.push(new Step(mPoints));
                    isChangedAnything = true;
                    EventBus.getDefault().post(new UpdateEditUIEvent(CurrentMode.NONE, mUndoStack.size() > 1), "measure_update_edit_ui");
                    invalidate();
                }
                return true;
            default:
                // Other actions are also claimed so the gesture stays with this view.
                return true;
        }
    }

    /**
     * The outline point within touch reach of the view point (x, y), nearest first; -1 if none.
     */
    private int nearestPoint(float x, float y) {
        if (mAttacher.getDisplayRect() == null) {
            return -1;
        }
        int nearest = -1;
        // Starting from the touch radius means only points strictly closer than 24 dp qualify, and
        // on equal distances the lower index wins.
        double best = mTouchRadius;
        List<PointF> scaled = getScalePoints();
        for (int i = 0; i < scaled.size(); i++) {
            double distance = Math.hypot(scaled.get(i).x - x, scaled.get(i).y - y);
            if (distance < best) {
                best = distance;
                nearest = i;
            }
        }
        return nearest;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without a display rect the point mapping is undefined, so only the photo is drawn.
        if (mAttacher.getDisplayRect() == null) {
            return;
        }
        List<PointF> scaled = getScalePoints();
        for (int i = 1; i < scaled.size(); i++) {
            mLinePaint.setColor(colorOf(i - 1, i));
            canvas.drawLine(scaled.get(i - 1).x, scaled.get(i - 1).y, scaled.get(i).x, scaled.get(i).y, mLinePaint);
        }
        mLinePaint.setColor(LINE_COLOR);
        // Paint lines are kept in photo pixels and mapped like the outline, all in one colour.
        for (ProfilePaintLine line : mPaintLines) {
            PointF start = toView(line.getStartPt().getX(), line.getStartPt().getY());
            PointF end = toView(line.getEndPt().getX(), line.getEndPt().getY());
            canvas.drawLine(start.x, start.y, end.x, end.y, mLinePaint);
        }
        // Checked against the size because undo may have swapped in a list of another length.
        if (mSelectedIndex >= 0 && mSelectedIndex < scaled.size()) {
            mPointPaint.setColor(SELECTED_COLOR);
            canvas.drawCircle(scaled.get(mSelectedIndex).x, scaled.get(mSelectedIndex).y, dp(5), mPointPaint);
        }
    }

    private int colorOf(int from, int to) {
        for (PaintColor paintColor : mLooseIdx) {
            if (from >= paintColor.getSidx() && to <= paintColor.getEidx()) {
                return Color.parseColor(paintColor.getColor());
            }
        }
        return OUTLINE_COLOR;
    }

    /**
     * Where the photo lies on the view.
     */
    public class Attacher {

        /**
         * The photo's rectangle on the view, in view pixels; null before a photo is shown and
         * laid out.
         */
        public RectF getDisplayRect() {
            if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
                return null;
            }
            // The bitmap's bounds are mapped by the image matrix, then offset by the padding
            // because ImageView draws its content inside the padding.
            RectF rect = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
            getImageMatrix().mapRect(rect);
            rect.offset(getPaddingLeft(), getPaddingTop());
            return rect;
        }
    }

    /**
     * Told when the photo's display rect is known.
     */
    public interface OnDisplayRectLoadedListener {
        void onDisplayRectLoaded();
    }
}
