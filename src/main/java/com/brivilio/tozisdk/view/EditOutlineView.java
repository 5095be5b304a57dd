/*
 * Keeps a working copy of one photo's outline points in photo pixels and maps them to view pixels
 * through a fit-centre matrix that is recomputed on each touch and draw. A touch selects the
 * nearest point within touchRadius, moves drag it through the inverse matrix, and lifting the
 * finger pushes a Step. Nothing reaches the Profile2ModelData until getSavedProfile2ModelData
 * copies the points back. Before initialize there is no bitmap, so nothing is drawn and touches
 * are ignored.
 */
package com.brivilio.tozisdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.brivilio.tozisdk.api.OnEditListener;
import com.brivilio.tozisdk.entity.PaintColor;
import com.brivilio.tozisdk.entity.Profile2ModelData;
import com.brivilio.tozisdk.entity.ProfilePaintLine;
import com.brivilio.tozisdk.widge.editprofileview.CurrentMode;
import com.brivilio.tozisdk.widge.editprofileview.Step;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * The s6 outline editor: one cached photo (front or side) fitted into the view with its outline,
 * paint lines and face cover. Dragging an outline point moves it; each drag is one step of the
 * undo stack, whose first step is the outline as it came. The OnEditListener hears EDIT_PAN_MODE
 * while a point is dragged and NONE (with whether undo is possible) when the drag or an undo ends.
 */
public class EditOutlineView extends View {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /**
     * Finger reach in pixels, 24dp; a touch farther than this from every point selects nothing.
     */
    private final float touchRadius;
    private int outlineGoodColor = 0xFF00E676;
    private int outlineBadColor = 0xFFFF1744;
    private int movePanColor = 0xFF50E3C2;
    private Drawable faceCover;
    private OnEditListener onEditListener;

    /**
     * 1 for the front photo; any other value means the side photo, which chooses the points, loose
     * ranges, paint lines and face rect.
     */
    private int side;
    private Bitmap bitmap;
    private boolean coverFace;
    private Profile2ModelData data = new Profile2ModelData();
    /**
     * The outline of the photo shown, in photo pixels.
     */
    private ArrayList<PointF> points = new ArrayList<>();
    private Stack<Step> undoStack = new Stack<>();
    /**
     * Index into points being dragged, or -1 when no drag is in progress.
     */
    private int selectedIndex = -1;

    public EditOutlineView(Context context) {
        this(context, null);
    }

    public EditOutlineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(1.5f));
        touchRadius = dp(24);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Shows one photo (side 1 front, else side) with that photo's outline from the data; the undo
     * stack starts anew with the outline as it comes.
     */
    public void initialize(int side, Bitmap bitmap, Profile2ModelData data, boolean coverFace) {
        this.side = side;
        this.bitmap = bitmap;
        this.data = data;
        this.coverFace = coverFace;
        // Copies the points so drags do not alter the data's lists until
        // getSavedProfile2ModelData.
        points = new ArrayList<>();
        for (PointF point : side == 1 ? data.getFrontAllPoints() : data.getSideAllPoints()) {
            points.add(new PointF(point.x, point.y));
        }
        selectedIndex = -1;
        undoStack = new Stack<>();
        // The first Step is the outline as it came, so undo can always return to it.
        undoStack.push(new Step(points));
        invalidate();
    }

    public void setOutlineGoodColor(int color) {
        outlineGoodColor = color;
        invalidate();
    }

    public void setOutlineBadColor(int color) {
        outlineBadColor = color;
        invalidate();
    }

    public void setMovePanColor(int color) {
        movePanColor = color;
        invalidate();
    }

    public void setFaceCoverSrc(@DrawableRes int resId) {
        faceCover = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    public void setOnEditListener(OnEditListener onEditListener) {
        this.onEditListener = onEditListener;
    }

    /**
     * The data with the shown photo's outline as edited.
     */
    public Profile2ModelData getSavedProfile2ModelData() {
        ArrayList<PointF> copy = new ArrayList<>();
        for (PointF point : points) {
            copy.add(new PointF(point.x, point.y));
        }
        // Only the shown photo's list is replaced; the data is the object passed to initialize, so
        // the caller's instance changes too.
        if (side == 1) {
            data.setFrontAllPoints(copy);
        } else {
            data.setSideAllPoints(copy);
        }
        return data;
    }

    public Stack<Step> getUndoStack() {
        return undoStack;
    }

    /**
     * Takes over a photo's own stack (kept by the screen across photo switches); an empty one
     * first gets the outline shown.
     */
    public void setUndoStack(Stack<Step> undoStack) {
        // The points shown stay as they are; only later undo steps come from this stack.
        this.undoStack = undoStack;
        if (undoStack.isEmpty()) {
            undoStack.push(new Step(points));
        }
    }

    /**
     * Goes back to the outline before the last drag; the first step is never removed.
     */
    public void undo() {
        // size > 1 keeps the base Step; example with steps A, B, C: undo pops C and shows B, a
        // second shows A, a third does nothing.
        if (undoStack.size() > 1) {
            undoStack.pop();
            points = undoStack.peek().getPoints();
            invalidate();
        }
        // The listener hears NONE even when nothing was undone, with false once only the base Step
        // is left.
        notifyEdit(CurrentMode.NONE, undoStack.size() > 1);
    }

    private void notifyEdit(CurrentMode mode, boolean undoVisible) {
        if (onEditListener != null) {
            onEditListener.onEdit(mode, undoVisible);
        }
    }

    /**
     * Photo to view: the photo fitted and centred in the view; null before a photo and a size.
     */
    private Matrix photoMatrix() {
        // A recycled bitmap or a view not yet laid out makes touches and drawing do nothing.
        if (bitmap == null || bitmap.isRecycled() || getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        // Example: a 1080x1920 view and a 3000x4000 photo give scale min(0.36, 0.48) = 0.36, a
        // 1080x1440 image and an offset of (0, 240) to centre it.
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // postTranslate after postScale applies the offset in view pixels, after scaling.
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f, (getHeight() - bitmap.getHeight() * scale) / 2f);
        return matrix;
    }

    private PointF toView(Matrix matrix, float x, float y) {
        float[] p = {x, y};
        matrix.mapPoints(p);
        return new PointF(p[0], p[1]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Matrix matrix = photoMatrix();
        if (matrix == null) {
            // Returning false lets touches pass on when there is no photo to edit.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                selectedIndex = nearestPoint(matrix, event.getX(), event.getY());
                if (selectedIndex < 0) {
                    // Not claiming the down event means the rest of this gesture goes elsewhere,
                    // so a touch away from the outline never starts a drag.
                    return false;
                }
                // The listener hears EDIT_PAN_MODE with undo hidden for the length of the drag.
                notifyEdit(CurrentMode.EDIT_PAN_MODE, false);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (selectedIndex >= 0) {
                    Matrix inverse = new Matrix();
                    // Maps the finger back to photo pixels, so the point stays in the same
                    // coordinates as the data.
                    matrix.invert(inverse);
                    float[] p = {event.getX(), event.getY()};
                    inverse.mapPoints(p);
                    // The point is moved in place; example with the matrix above: finger (540,
                    // 1000) maps to photo (1500, about 2111).
                    points.get(selectedIndex).set(p[0], p[1]);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (selectedIndex >= 0) {
                    selectedIndex = -1;
                    // One Step per completed drag; a tap on a point without moving still pushes an
                    // identical Step.
                    undoStack.push(new Step(points));
                    notifyEdit(CurrentMode.NONE, undoStack.size() > 1);
                    invalidate();
                }
                return true;
            default:
                // Other actions, such as a second finger, are claimed but ignored.
                return true;
        }
    }

    /**
     * The outline point within reach of the view point (x, y), the nearest one; -1 if none.
     */
    private int nearestPoint(Matrix matrix, float x, float y) {
        int nearest = -1;
        // Starting at touchRadius means only points strictly closer count; on equal distance the
        // lower index stays.
        double best = touchRadius;
        for (int i = 0; i < points.size(); i++) {
            PointF p = toView(matrix, points.get(i).x, points.get(i).y);
            double distance = Math.hypot(p.x - x, p.y - y);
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
        Matrix matrix = photoMatrix();
        if (matrix == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        List<PaintColor> looseIdx = side == 1 ? data.getfLooseIdx() : data.getsLooseIdx();
        // Consecutive points join into an open line; the last point is not joined back to the
        // first.
        for (int i = 1; i < points.size(); i++) {
            PointF from = toView(matrix, points.get(i - 1).x, points.get(i - 1).y);
            PointF to = toView(matrix, points.get(i).x, points.get(i).y);
            // A segment is bad when both ends fall inside a loose range; example: range 3..5
            // colours segments 3-4 and 4-5, but not 2-3 or 5-6.
            linePaint.setColor(isLoose(looseIdx, i - 1, i) ? outlineBadColor : outlineGoodColor);
            canvas.drawLine(from.x, from.y, to.x, to.y, linePaint);
        }
        // Reset because the outline loop leaves the colour of its last segment.
        linePaint.setColor(outlineGoodColor);
        for (ProfilePaintLine line : side == 1 ? data.getFrontPaintLines() : data.getSidePaintLines()) {
            PointF start = toView(matrix, line.getStartPt().getX(), line.getStartPt().getY());
            PointF end = toView(matrix, line.getEndPt().getX(), line.getEndPt().getY());
            canvas.drawLine(start.x, start.y, end.x, end.y, linePaint);
        }
        if (selectedIndex >= 0 && selectedIndex < points.size()) {
            PointF selected = toView(matrix, points.get(selectedIndex).x, points.get(selectedIndex).y);
            pointPaint.setColor(movePanColor);
            canvas.drawCircle(selected.x, selected.y, dp(6), pointPaint);
        }
        RectF face = side == 1 ? data.getFrontFaceRect() : data.getSideFaceRect();
        // Drawn last so the cover lies over the photo and lines; the face rect is in photo pixels,
        // and mapRect takes it to the view.
        if (coverFace && faceCover != null && face != null && !face.isEmpty()) {
            RectF onView = new RectF();
            matrix.mapRect(onView, face);
            faceCover.setBounds(Math.round(onView.left), Math.round(onView.top), Math.round(onView.right), Math.round(onView.bottom));
            faceCover.draw(canvas);
        }
    }

    private static boolean isLoose(List<PaintColor> looseIdx, int from, int to) {
        if (looseIdx != null) {
            for (PaintColor paintColor : looseIdx) {
                // Inclusive range check on sidx and eidx; a null list means nothing is loose.
                if (from >= paintColor.getSidx() && to <= paintColor.getEidx()) {
                    return true;
                }
            }
        }
        return false;
    }
}
