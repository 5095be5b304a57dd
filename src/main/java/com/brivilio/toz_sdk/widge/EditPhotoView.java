/*
 * Draws an editable outline over a zoomable photo and turns touches into edits of it. Contour
 * points are kept in image coordinates, even indices on the left chain and odd on the right.
 * recomputeScaledPoints maps them and the L, R and free guide lines to screen coordinates for
 * onDraw when the display rect changes. A caller passes data to setPaintData, picks an EditMode
 * per touch with resolveTouchMode, feeds offsets to movePoint, moveLine or moveFreeLine, and calls
 * commitEdits to make the working state the new baseline. Original input bounds drags, offsets
 * apply to committed state, and working state is drawn.
 */
package com.brivilio.toz_sdk.widge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.brivilio.toz_sdk.R;
import com.brivilio.toz_sdk.beans.ShuaiYinProfilePaintLine;
import com.brivilio.toz_sdk.beans.ShuaiYinProfilePaintPoint;
import com.brivilio.toz_sdk.utils.DensityUtils;
import com.brivilio.tozisdk.widge.editprofileview.OnImageLoadListener;
import com.brivilio.tozisdk.widge.editprofileview.OnScaleChangeListener;
import com.brivilio.tozisdk.widge.editprofileview.OnScaleEndListener;
import com.brivilio.tozisdk.widge.editprofileview.OnTouchUpListener;
import com.brivilio.toz_sdk.widge.photodraweeview.PhotoDraweeView;

import java.util.ArrayList;

/**
 * 可编辑轮廓图的View
 */
public class EditPhotoView extends PhotoDraweeView {

    //UI数据
    // original data
    private ArrayList<PointF> originalPoints = new ArrayList<>();
    /**
     * Working copy of the contour in image coordinates, and the list that gets scaled and drawn.
     * movePoint writes new PointF objects here, computed from editedPoints plus the current
     * offset. Even indices form the left chain and odd indices the right, as the drawing loops
     * that step by two show.
     */
    private ArrayList<PointF> movedPoints = new ArrayList<>();
    /**
     * movedPoints mapped to screen space as x * imageScale + displayRect.left and y * imageScale +
     * displayRect.top. recomputeScaledPoints rebuilds it in full; movePoint patches only the
     * points it moved.
     */
    private ArrayList<PointF> scaledPoints = new ArrayList<>();
    // edited data
    private ArrayList<PointF> editedPoints = new ArrayList<>();

    // nearest point indices for L/R lines
    private int leftNearestIndex;
    /**
     * Contour indices the L and R lines are pinned to, written only by snapToLeft and snapToRight.
     * movePoint reads them so those lines stay on their contour point while it moves. One value is
     * shared by all lines of a side.
     */
    private int rightNearestIndex;

    // paint Lines
    private ArrayList<ShuaiYinProfilePaintLine> originalPaintLines = new ArrayList<>();
    /**
     * Working guide lines in image coordinates, rewritten by the move methods from
     * editedPaintLines plus the current offset.
     */
    private ArrayList<ShuaiYinProfilePaintLine> paintLines = new ArrayList<>();
    /**
     * Screen-space copies of paintLines that onDraw uses. Updates go through set(i, ...) by
     * position, so this list must stay the same length as paintLines.
     */
    private ArrayList<ShuaiYinProfilePaintLine> scaledPaintLines = new ArrayList<>();
    /**
     * Committed guide lines that moveLine and moveFreeLine measure offsets from and the hit tests
     * check. commitEdits replaces its contents.
     */
    private ArrayList<ShuaiYinProfilePaintLine> editedPaintLines = new ArrayList<>();

    // one-side movable indices of points
    private ArrayList<Integer> rightMoveIndex = new ArrayList<>();
    /**
     * Contour indices that can be grabbed as handles on each side. Entries are positions in the
     * point lists, while leftPointIndex and rightPointIndex are positions in these lists.
     */
    private ArrayList<Integer> leftMoveIndex = new ArrayList<>();

    // segment indices
    private ArrayList<Integer[]> leftSegmentIndex = new ArrayList<>();
    /**
     * Pairs of chain positions [a, b]. onDraw maps position k to point 2k on the left or 2k+1 on
     * the right and paints that stretch red.
     */
    private ArrayList<Integer[]> rightSegmentIndex = new ArrayList<>();

    // image width info
    private float baseWidth;
    /**
     * Width of the image on screen, baseWidth * imageScale. The R guide line starts this far to
     * the right of displayRect.left.
     */
    private float rightLineX;
    // control view
    private float pointSize = 20.0f;
    /**
     * Screen radius of the drawn point handles: pointSize scaled by the current image scale.
     */
    private float handleRadius;
    /**
     * Half the side of the square hit box around a point or free-line end, in image units. The hit
     * tests multiply it by imageScale. setPaintData resets it to 2.5% of baseWidth.
     */
    private float touchRadius = 20.0f;
    /**
     * How far a point or free-line end may move from its original position on each axis, in image
     * units. setPaintData sets it to 5% of baseWidth, so a width of 800 allows 40 units either
     * way.
     */
    private float dragLimit = 15.0f;
    /**
     * Height of the L and R handle boxes in image units, and their width before scaling. It is set
     * to 6% of baseWidth, e.g. 48 for a width of 800.
     */
    private float handleRectWidth;
    /**
     * Index bounds of the window of contour points the L line may snap to. snapToLeft scans from
     * leftRangeEnd up to leftRangeStart, here 300 to 400. R lines use the same bounds plus one so
     * they stay on odd indices. moveLine also clamps a line's y between the original points at
     * these two indices.
     */
    private int leftRangeStart = 400;
    private int leftRangeEnd = 300;

    // touch position
    private float touchX;
    /**
     * Last finger position passed to setTouchPosition, in view coordinates. onDraw centres the
     * highlight circle there.
     */
    private float touchY;
    /**
     * Screen-space horizontal shift added to each drawn contour and line x, equal to overlayOffset
     * * imageScale. It is recomputed wherever the scale may have changed.
     */
    private float overlayX;

    /**
     * Set to false while the user pans or zooms with no point or free-end drag active. onDraw
     * draws no overlay while it is false; recomputeScaledPoints sets it back to true.
     */
    private boolean pointsVisible = true;
    /**
     * When false, the L, R and free lines are not drawn and setPaintData skips snapping them.
     * resolveTouchMode turns line hits into NONE. Point edits stay available.
     */
    private boolean linesEditable = true;

    /**
     * Callback fired from the first onDraw that has both a display rect and contour points.
     */
    public interface OnDisplayRectLoadedListener{
        public void OnDisplayRectLoaded();
    }

    // callback
    // 设置加载完成编辑窗口时间的侦听器
    private OnDisplayRectLoadedListener displayRectListener;
    /**
     * Ensures the callback fires once per view. setPaintData does not reset it.
     */
    private boolean rectLoadNotified = false;
    public void setOnDisplayRectLoadedListener(OnDisplayRectLoadedListener listener) {
        displayRectListener = listener;
    }


    // edit mode state
    public enum EditMode {NONE, LEFT_POINT, LEFT_LINE, RIGHT_POINT, RIGHT_LINE, LINE_FREE};
    /**
     * Current gesture target, chosen by resolveTouchMode. It is null until resolveTouchMode or
     * clearSelection first runs. The listeners and onDraw only compare it for equality, so null
     * reads as no edit.
     */
    private EditMode editMode;
    // selected indices
    private int leftPointIndex = -1;
    /**
     * Selection state: the point indices index into leftMoveIndex and rightMoveIndex, the line
     * indices into the L and R handle lists, and the free indices into editedPaintLines. -1 means
     * nothing is selected.
     */
    private int rightPointIndex = -1;
    private int leftLineIndex = -1;
    private int rightLineIndex = -1;
    /**
     * A single hit test sets at most one of freeStartIndex and freeEndIndex. It checks the start
     * end first and stops at the first hit.
     */
    private int freeStartIndex = -1;
    private int freeEndIndex = -1;

    // Effective regions
    private ArrayList<RectF> leftLineRects = new ArrayList<>();
    /**
     * Handle boxes for the L and R lines. y is in image coordinates. x is in image units from 0 on
     * the left, but in touch coordinates ending at screenWidth on the right.
     */
    private ArrayList<RectF> rightLineRects = new ArrayList<>();
    /**
     * Screen-space rectangles the handle bitmaps are drawn into, one per entry in the matching box
     * list and updated by position.
     */
    private ArrayList<RectF> leftLineDrawRects = new ArrayList<>();
    private ArrayList<RectF> rightLineDrawRects = new ArrayList<>();

    // bitmap data
    private Bitmap handleBitmap;
    private Bitmap handleSelectedBitmap;
    /**
     * Source rectangle covering the whole handle bitmap. It is built from the unselected bitmap's
     * size and used for both bitmaps.
     */
    private Rect bitmapRect;
    private int handleWidth;
    private int handleHeight;

    // screen border for hit things
            // 屏幕边界
    private int screenWidth;

    // overlay offset info
    private float overlayOffset;

    //context
    private Context context;

    // drawing paint
    private Paint strokePaint;


    /**
     * Each constructor passes through to PhotoDraweeView and then runs init, so listeners and
     * bitmaps are set up however the view is created.
     */
    public EditPhotoView(Context context) {
        super(context);
        init(context);
    }

    public EditPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditPhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    // initialize basic data
    protected void init(Context context) {
        // Kept for the color and drawable lookups in onDraw and loadBitmaps.
        this.context = context;

        // One fill-style paint is reused for lines, circles, triangles and bitmaps. drawLine
        // strokes with the current stroke width whatever the style, so onDraw only switches color
        // and width.
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.FILL);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);

        // Width taken from DensityUtils.getScreenSize. The right handle boxes are anchored to it,
        // and hitTestRight compares touch x with it directly.
        screenWidth = DensityUtils.getScreenSize(this.context).x;

        // The handle bitmap size must be known before setPaintData calls buildRects, which builds
        // bitmapRect from it.
        loadBitmaps();

        // 生成图片拖拽侦听器
        setOnDragListener(new com.brivilio.tozisdk.widge.editprofileview.OnDragListener() {
            @Override
            public void onDrag(float dx, float dy) {
                // When no point or free end is being dragged, a pan hides the overlay so it is not
                // drawn at stale positions. During such a drag the screen coordinates are
                // recomputed, so the overlay follows the image.
                if(editMode != EditMode.LEFT_POINT && editMode != EditMode.RIGHT_POINT && editMode != EditMode.LINE_FREE)
                    pointsVisible = false;
                else
                    recomputeScaledPoints();
            }
        });

        setOnScaleChangeListener(new OnScaleChangeListener() {
            @Override
            public void onScaleChange(float scaleFactor, float focusX, float focusY) {
                // Same rule as for dragging, applied to pinch zoom.
                if(editMode != EditMode.LEFT_POINT && editMode != EditMode.RIGHT_POINT && editMode != EditMode.LINE_FREE)
                    pointsVisible = false;
                else
                    recomputeScaledPoints();
            }
        });

        setOnTouchUpListener(new OnTouchUpListener() {
            @Override
            public void onTouchUp(float x, float y) {
                // Lifting the finger maps everything again with the final display rect, which also
                // makes the overlay visible again.
                recomputeScaledPoints();
            }
        });

        setOnScaleEndListener(new OnScaleEndListener() {
            @Override
            public void onScaleEnd() {
                // The end of a pinch recomputes with the final scale and shows the overlay.
                recomputeScaledPoints();
            }
        });

        setOnImageLoadListener(new OnImageLoadListener() {
            @Override
            public void onImageLoad() {
                // The display rect exists only after the image loads. If setPaintData ran earlier,
                // this first recompute is what fills the screen-space lists.
                recomputeScaledPoints();
            }
        });
    }

    // load icon bitmaps
    private void loadBitmaps() {
        // The cast requires both handle drawables to be bitmap resources.
        BitmapDrawable bd = (BitmapDrawable) this.context.getResources().getDrawable(R.drawable.move_line_rect);
        handleBitmap = bd.getBitmap();
        bd = (BitmapDrawable) this.context.getResources().getDrawable(R.drawable.move_line_rect_select);
        handleSelectedBitmap = bd.getBitmap();
        // Only the unselected bitmap's size is taken. bitmapRect uses it as the source rectangle
        // for both bitmaps.
        handleWidth = handleBitmap.getWidth();
        handleHeight = handleBitmap.getHeight();
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        // The photo is drawn first so the overlay lies on top.
        super.onDraw(canvas);

        // Nothing is drawn until the image has a display rect and setPaintData has supplied
        // points.
        if(getAttacher().getDisplayRect() == null || movedPoints.size() == 0)
            return;

        // Fires the loaded callback on the first frame where the display rect is known.
        if(!rectLoadNotified) {
            if(displayRectListener != null)
                displayRectListener.OnDisplayRectLoaded();
            rectLoadNotified = true;
        }

        if(pointsVisible){
            // Contour lines are drawn 5 px wide in highlight yellow. The marked segments are then
            // drawn over them in red at the same width.
            strokePaint.setStrokeWidth(5.0f);
                        // 设置亮黄色
            strokePaint.setColor(ContextCompat.getColor(context, R.color.sdkColorAccent_highlight_yellow));

                        // draw smooth line with all points
            int l = scaledPoints.size();
            // Joins point i to i+2. This draws the even-index left chain and the odd-index right
            // chain as two separate polylines. With fewer than three points nothing is drawn.
            for(int i=0; i<l-2; i++)
                canvas.drawLine(scaledPoints.get(i).x + overlayX, scaledPoints.get(i).y, scaledPoints.get(i+2).x + overlayX, scaledPoints.get(i+2).y, strokePaint);

                        // 设置红色
            strokePaint.setColor(ContextCompat.getColor(context, R.color.red));
                        // draw tips on the left segments
            if(leftSegmentIndex.size() != 0)
                for(Integer[] index : leftSegmentIndex)
                    for(int i=2*index[0]; i<2*index[1]; i+=2)
                        canvas.drawLine(scaledPoints.get(i).x + overlayX, scaledPoints.get(i).y, scaledPoints.get(i+2).x + overlayX, scaledPoints.get(i+2).y, strokePaint);

            // Left pairs [a, b] cover even indices 2a to 2b, and right pairs cover odd indices
            // 2a+1 to 2b+1. For a right pair [2, 4], the red strokes join points 5-7 and 7-9.
            if(rightSegmentIndex.size() != 0)
                for(Integer[] index : rightSegmentIndex)
                    for(int i=2*index[0]+1; i<2*index[1]+1; i+=2)
                        canvas.drawLine(scaledPoints.get(i).x + overlayX, scaledPoints.get(i).y, scaledPoints.get(i+2).x + overlayX, scaledPoints.get(i+2).y, strokePaint);

            // draw highlighted point and line
            if(editMode == EditMode.LEFT_POINT || editMode == EditMode.RIGHT_POINT){
                // During a point drag, a translucent circle of radius pointSize * 2 is drawn at
                // the finger. A filled triangle joins the selected contour point to the circle's
                // vertical diameter.
                strokePaint.setColor(ContextCompat.getColor(context, R.color.sdkColorAccent_highlight_alpha));
                canvas.drawCircle(touchX, touchY, pointSize * 2, strokePaint);
                Path path1 = new Path();
                // leftPointIndex indexes leftMoveIndex, and that entry gives the contour index of
                // the selected point.
                if(editMode == EditMode.LEFT_POINT)
                    path1.moveTo(scaledPoints.get(leftMoveIndex.get(leftPointIndex)).x + overlayX, scaledPoints.get(leftMoveIndex.get(leftPointIndex)).y);
                else if(editMode == EditMode.RIGHT_POINT)
                    path1.moveTo(scaledPoints.get(rightMoveIndex.get(rightPointIndex)).x + overlayX, scaledPoints.get(rightMoveIndex.get(rightPointIndex)).y);

                path1.lineTo(touchX, touchY - pointSize * 2);
                path1.lineTo(touchX, touchY + pointSize * 2);
                path1.close();
                canvas.drawPath(path1, strokePaint);
            }

            // draw circle points
            for(int i=0; i<leftMoveIndex.size(); i++){
                // The selected handle is skipped, so only the highlight marks it.
                if(leftPointIndex == i) continue;
                strokePaint.setColor(ContextCompat.getColor(context, R.color.google_blue_alpha));
                canvas.drawCircle(scaledPoints.get(leftMoveIndex.get(i)).x + overlayX, scaledPoints.get(leftMoveIndex.get(i)).y, handleRadius, strokePaint);
            }

            // Same drawing for right handles, again skipping the selected one.
            for(int i=0; i<rightMoveIndex.size(); i++) {
                if(rightPointIndex == i) continue;

                strokePaint.setColor(ContextCompat.getColor(context, R.color.google_blue_alpha));
                canvas.drawCircle(scaledPoints.get(rightMoveIndex.get(i)).x + overlayX, scaledPoints.get(rightMoveIndex.get(i)).y, handleRadius, strokePaint);
            }

            if(linesEditable) {
                            // draw effective area

                strokePaint.setColor(ContextCompat.getColor(context, R.color.sdkColorAccentTransparent));
                // First pass: a 10 px translucent band under each line. The 5 px white line drawn
                // later covers its middle and leaves a border.
                strokePaint.setStrokeWidth(10.0f);
                for(ShuaiYinProfilePaintLine scalePaintLine : scaledPaintLines){
                    // L lines run horizontally from the image's left edge to the snapped point.
                    // Only the start is used because setPaintData and moveLine set start and end
                    // to the same point.
                    if (scalePaintLine.getLineType().equals("L")){
                        canvas.drawLine(getAttacher().getDisplayRect().left, scalePaintLine.getStartPt().getY(), scalePaintLine.getStartPt().getX() + overlayX, scalePaintLine.getStartPt().getY(), strokePaint);
                    }else if (scalePaintLine.getLineType().equals("R")){
                        // R lines run from the image's right edge, displayRect.left + rightLineX,
                        // back to the point.
                        canvas.drawLine(rightLineX + getAttacher().getDisplayRect().left, scalePaintLine.getStartPt().getY(), scalePaintLine.getStartPt().getX() + overlayX, scalePaintLine.getStartPt().getY(), strokePaint);
                    }else if (scalePaintLine.getLineType().equals("free")){
                        // Free lines join both stored ends.
                        canvas.drawLine(scalePaintLine.getStartPt().getX() + overlayX, scalePaintLine.getStartPt().getY(), scalePaintLine.getEndPt().getX() + overlayX, scalePaintLine.getEndPt().getY(), strokePaint);
                    }
                }

                            // draw lines
                strokePaint.setStrokeWidth(5.0f);
                // Second pass: the visible lines and their end handles.
                for(ShuaiYinProfilePaintLine scalePaintLine : scaledPaintLines){
                                    // 设置白色
                    strokePaint.setColor(ContextCompat.getColor(context, R.color.white));
                    if (scalePaintLine.getLineType().equals("L")){
                        canvas.drawLine(getAttacher().getDisplayRect().left, scalePaintLine.getStartPt().getY(), scalePaintLine.getStartPt().getX() + overlayX, scalePaintLine.getStartPt().getY(), strokePaint);
                    }else if (scalePaintLine.getLineType().equals("R")){
                        canvas.drawLine(rightLineX + getAttacher().getDisplayRect().left, scalePaintLine.getStartPt().getY(), scalePaintLine.getStartPt().getX() + overlayX, scalePaintLine.getStartPt().getY(), strokePaint);
                    }else if (scalePaintLine.getLineType().equals("free")){
                        canvas.drawLine(scalePaintLine.getStartPt().getX() + overlayX, scalePaintLine.getStartPt().getY(), scalePaintLine.getEndPt().getX() + overlayX, scalePaintLine.getEndPt().getY(), strokePaint);

                                            // draw highlighted line
                        if(editMode == EditMode.LINE_FREE){
                            // The highlight triangle starts at the grabbed end: the start when
                            // freeStartIndex is set, otherwise the end.
                            strokePaint.setColor(ContextCompat.getColor(context, R.color.sdkColorAccent_highlight_alpha));
                            canvas.drawCircle(touchX, touchY, pointSize * 2, strokePaint);
                            Path path1 = new Path();
                            if(freeStartIndex != -1)
                                path1.moveTo(scalePaintLine.getStartPt().getX() + overlayX, scalePaintLine.getStartPt().getY());
                            else if(freeEndIndex != -1)
                                path1.moveTo(scalePaintLine.getEndPt().getX() + overlayX, scalePaintLine.getEndPt().getY());

                            path1.lineTo(touchX, touchY - pointSize * 2);
                            path1.lineTo(touchX, touchY + pointSize * 2);
                            path1.close();
                            canvas.drawPath(path1, strokePaint);
                        }
                        else{
                            // Outside a free-line drag, both ends get handle circles.
                            strokePaint.setColor(ContextCompat.getColor(context, R.color.google_blue_alpha));
                            canvas.drawCircle(scalePaintLine.getStartPt().getX() + overlayX, scalePaintLine.getStartPt().getY(), handleRadius, strokePaint);
                            canvas.drawCircle(scalePaintLine.getEndPt().getX() + overlayX, scalePaintLine.getEndPt().getY(), handleRadius, strokePaint);
                        }
                    }
                }

                            // draw handle icons
                if(editMode == EditMode.LEFT_LINE)
                    for(RectF rect : leftLineDrawRects)
                        canvas.drawBitmap(handleSelectedBitmap, bitmapRect, rect, strokePaint);
                else
                    for(RectF rect : leftLineDrawRects)
                        canvas.drawBitmap(handleBitmap, bitmapRect, rect, strokePaint);

                // The selected bitmap marks every handle of the side being dragged, not only the
                // grabbed one.
                if(editMode == EditMode.RIGHT_LINE)
                    for(RectF rect : rightLineDrawRects)
                        canvas.drawBitmap(handleSelectedBitmap, bitmapRect, rect, strokePaint);
                else
                    for(RectF rect : rightLineDrawRects)
                        canvas.drawBitmap(handleBitmap, bitmapRect, rect, strokePaint);
            }
        }
    }

    // recompute screen points
    private void recomputeScaledPoints() {
        // Returns early until both the display rect and points exist. onImageLoad then supplies
        // the missing update.
        if(getAttacher().getDisplayRect() == null || movedPoints.size() == 0)
            return;

        pointsVisible = true;
        // Ratio of on-screen image width to the width the coordinates were given in. A 400 px
        // display of a baseWidth of 800 gives 0.5, so image point (100, 200), with the rect at
        // left 20 and top 50, lands at (70, 150).
        float imageScale = getAttacher().getDisplayRect().width() / baseWidth;
        handleRadius = imageScale * pointSize;

        int i = 0;
        // Writes by position, so scaledPaintLines must already hold one entry per paint line, as
        // setPaintData ensures. Each copy keeps the line's other fields, such as its type.
        for(ShuaiYinProfilePaintLine paintLine : paintLines) {
            ShuaiYinProfilePaintLine shuaiYinProfilePaintLine = paintLine.copy();
            ShuaiYinProfilePaintPoint paintPointStart = new ShuaiYinProfilePaintPoint();
            paintPointStart.setX(paintLine.getStartPt().getX() * imageScale + getAttacher().getDisplayRect().left);
            paintPointStart.setY(paintLine.getStartPt().getY() * imageScale + getAttacher().getDisplayRect().top);
            shuaiYinProfilePaintLine.setStartPt(paintPointStart);
            ShuaiYinProfilePaintPoint paintPointEnd = new ShuaiYinProfilePaintPoint();
            paintPointEnd.setX(paintLine.getEndPt().getX() * imageScale + getAttacher().getDisplayRect().left);
            paintPointEnd.setY(paintLine.getEndPt().getY() * imageScale + getAttacher().getDisplayRect().top);
            shuaiYinProfilePaintLine.setEndPt(paintPointEnd);
            scaledPaintLines.set(i ++, shuaiYinProfilePaintLine);
        }
        rightLineX = baseWidth * imageScale;

        i = 0;
        for(RectF rect : leftLineRects) {
            // Left handle boxes keep x starting at rect.left, so they stay at the view's left
            // edge. Only their right side and their y follow the scale.
            RectF scaleRect = new RectF(rect.left, rect.top * imageScale + getAttacher().getDisplayRect().top, rect.right * imageScale , rect.bottom * imageScale+ getAttacher().getDisplayRect().top);
            leftLineDrawRects.set(i ++, scaleRect);
        }

        i = 0;
        for(RectF rect : rightLineRects) {
            // Right handle boxes keep their right edge at screenWidth and extend leftward by
            // handleRectWidth * imageScale, so they hug that edge.
            RectF scaleRect = new RectF(rect.right - handleRectWidth * imageScale, rect.top * imageScale + getAttacher().getDisplayRect().top, rect.right, rect.bottom * imageScale + getAttacher().getDisplayRect().top);
            rightLineDrawRects.set(i ++, scaleRect);
        }

        i=0;
        int l = movedPoints.size();
        // Rebuilt rather than set by index, so the list's size follows movedPoints.
        scaledPoints.clear();
        for(; i<l; i++)
            scaledPoints.add(new PointF(movedPoints.get(i).x * imageScale + getAttacher().getDisplayRect().left, movedPoints.get(i).y * imageScale + getAttacher().getDisplayRect().top));

        // overlayOffset is in image units, so it is scaled like the points. The drawing code adds
        // overlayX to screen x.
        overlayX = overlayOffset * imageScale;

        invalidate();
    }

    /**
     * data setter
     */
    // initial data
    public void setPaintData(ArrayList<PointF> points, ArrayList<ShuaiYinProfilePaintLine> paintLines, ArrayList<Integer> rightMoveIndex, ArrayList<Integer> leftMoveIndex, ArrayList<Integer[]> rc_index, ArrayList<Integer[]> lc_index, float width, int overlayOffsetX) {
        // Replaces all state for a new outline. It must run before any hit test or move, since
        // those index into the lists it fills. The three point lists start out holding the same
        // PointF objects; later edits put new PointF objects in rather than changing these.
        originalPoints.clear();
        movedPoints.clear();
        editedPoints.clear();

                // 设置原始点、移动的点、编辑的点
        originalPoints.addAll(points);
        movedPoints.addAll(points);
        editedPoints.addAll(points);
                // 设置图形轮廓线
        this.paintLines.clear();
        // All four line lists start with the same line objects. The move methods replace lines
        // with copies instead of changing them.
        this.paintLines.addAll(paintLines);
        this.originalPaintLines.clear();
        this.originalPaintLines.addAll(paintLines);
                // 设置轮廓点链表
        this.editedPaintLines.clear();
        this.editedPaintLines.addAll(paintLines);
        // scaledPaintLines is filled here to size it for the positional writes in
        // recomputeScaledPoints.
        this.scaledPaintLines.clear();
        this.scaledPaintLines.addAll(paintLines);

                // 设置可以移动的点的索引数组
        this.rightMoveIndex = rightMoveIndex;
        this.leftMoveIndex = leftMoveIndex;

                // 设置左线段的索引数组、右线段的索引数组
        leftSegmentIndex = lc_index;
        rightSegmentIndex = rc_index;

        // Sizes are tied to the image width so handles scale with it. For a width of 800,
        // pointSize and touchRadius become 20, dragLimit 40 and handleRectWidth 48.
        baseWidth = width;
        pointSize = 0.025f * baseWidth;
        touchRadius = 0.025f * baseWidth;
        dragLimit = 0.05f * baseWidth;
        handleRectWidth = 0.06f * baseWidth;

        // The int offset is stored as float image units.
        overlayOffset = overlayOffsetX;

        // Must come after handleRectWidth is set, since the box sizes use it, and before
        // recomputeScaledPoints, which scales these boxes.
        buildRects();

        recomputeScaledPoints();

        // snap L/R lines to the nearest contour point
        if(linesEditable) {
            // Each L line moves to the left contour point in the index window whose y is nearest
            // its own, and each R line to the nearest right point. Start and end are both set to
            // that point; onDraw extends the line to the image edge. The result goes into
            // paintLines and editedPaintLines, so it is also the committed state.
            int i = 0;
            for(ShuaiYinProfilePaintLine paintLine : paintLines) {
                if (paintLine.getLineType().equals("L")) {
                    ShuaiYinProfilePaintLine shuaiYinProfilePaintLine = paintLine.copy();
                    PointF pointF = new PointF(paintLine.getStartPt().getX(), paintLine.getStartPt().getY());
                    // snapToLeft also records leftNearestIndex, so the last L line snapped here
                    // decides which contour point movePoint later pins L lines to.
                    pointF = snapToLeft(editedPoints, pointF, leftRangeStart, leftRangeEnd);
                    ShuaiYinProfilePaintPoint paintPointStart = new ShuaiYinProfilePaintPoint();
                    paintPointStart.setX(pointF.x);
                    paintPointStart.setY(pointF.y);
                    shuaiYinProfilePaintLine.setStartPt(paintPointStart);
                    ShuaiYinProfilePaintPoint paintPointEnd = new ShuaiYinProfilePaintPoint();
                    paintPointEnd.setX(pointF.x);
                    paintPointEnd.setY(pointF.y);
                    shuaiYinProfilePaintLine.setEndPt(paintPointEnd);
                    this.paintLines.set(i, shuaiYinProfilePaintLine);
                    editedPaintLines.set(i, shuaiYinProfilePaintLine);
                } else if (paintLine.getLineType().equals("R")) {
                    ShuaiYinProfilePaintLine shuaiYinProfilePaintLine = paintLine.copy();
                    PointF pointF = new PointF(paintLine.getStartPt().getX(), paintLine.getStartPt().getY());
                    // Bounds one above the left window keep the R search on odd indices, the right
                    // chain.
                    pointF = snapToRight(editedPoints, pointF, leftRangeStart + 1, leftRangeEnd + 1);
                    ShuaiYinProfilePaintPoint paintPointStart = new ShuaiYinProfilePaintPoint();
                    paintPointStart.setX(pointF.x);
                    paintPointStart.setY(pointF.y);
                    shuaiYinProfilePaintLine.setStartPt(paintPointStart);
                    ShuaiYinProfilePaintPoint paintPointEnd = new ShuaiYinProfilePaintPoint();
                    paintPointEnd.setX(pointF.x);
                    paintPointEnd.setY(pointF.y);
                    shuaiYinProfilePaintLine.setEndPt(paintPointEnd);
                    this.paintLines.set(i, shuaiYinProfilePaintLine);
                    editedPaintLines.set(i, shuaiYinProfilePaintLine);
                }
                i ++;
            }
        }
    }

    /**
     * Builds one handle box per L line and per R line, in paintLines order, centred on the line's
     * y with height handleRectWidth. The draw lists get the same boxes as placeholders, so
     * recomputeScaledPoints and the move methods can set entries by position.
     */
    private void buildRects() {
        // Whole-bitmap source rectangle, built from the size read in loadBitmaps.
        bitmapRect = new Rect(0, 0, handleWidth, handleHeight);

        leftLineRects.clear();
        rightLineRects.clear();
        leftLineDrawRects.clear();
        rightLineDrawRects.clear();

        for(ShuaiYinProfilePaintLine paintLine:paintLines) {
            if (paintLine.getLineType().equals("L")) {
                RectF rect = new RectF(0, paintLine.getStartPt().getY() - 0.5f * handleRectWidth, handleRectWidth,
                        paintLine.getStartPt().getY() + 0.5f * handleRectWidth);
                leftLineRects.add(rect);
                leftLineDrawRects.add(rect);
            } else if(paintLine.getLineType().equals("R")) {
                RectF rect = new RectF(screenWidth - handleRectWidth, paintLine.getStartPt().getY() - 0.5f * handleRectWidth,
                        screenWidth, paintLine.getStartPt().getY() + 0.5f * handleRectWidth);
                rightLineRects.add(rect);
                rightLineDrawRects.add(rect);
            }
        }
    }

    /**
     * Drags the selected left or right handle by transX, transY in image units, measured from the
     * committed editedPoints. The offset is therefore the total since the last commit, not a
     * per-event step. Points between the handle and its neighbouring handles on the same chain
     * move by a share that falls linearly to zero at those neighbours, and the neighbours stay
     * put. In other modes it only invalidates.
     */
    public void movePoint(float transX, float transY) {
        // Call only after the image has loaded, since the display rect is used directly.
        float imageScale = getAttacher().getDisplayRect().width() / baseWidth;

        if(editMode == EditMode.LEFT_POINT){
            int mSelectedPointsDownIndex;
            int mSelectedPointsUpIndex;
            float changeX;
            float changeY;
            float moveNewX;
            float moveNewY;

            // Affected points run from the previous handle to the next one. For the first handle
            // the range starts at point 0; for the last it ends at the last even index, size - 2.
            if(leftPointIndex == 0) {
                mSelectedPointsDownIndex = 0;
                mSelectedPointsUpIndex = leftMoveIndex.get(leftPointIndex + 1);
            } else if(leftPointIndex == leftMoveIndex.size() - 1) {
                mSelectedPointsDownIndex = leftMoveIndex.get(leftPointIndex - 1);
                mSelectedPointsUpIndex = editedPoints.size() - 2;
            } else {
                mSelectedPointsDownIndex = leftMoveIndex.get(leftPointIndex - 1);
                mSelectedPointsUpIndex = leftMoveIndex.get(leftPointIndex + 1);
            }

            // checking drag limits
            if(editedPoints.get(leftMoveIndex.get(leftPointIndex)).x + transX > originalPoints.get(leftMoveIndex.get(leftPointIndex)).x + dragLimit)
                transX = originalPoints.get(leftMoveIndex.get(leftPointIndex)).x + dragLimit - editedPoints.get(leftMoveIndex.get(leftPointIndex)).x;
            else if(editedPoints.get(leftMoveIndex.get(leftPointIndex)).x + transX < originalPoints.get(leftMoveIndex.get(leftPointIndex)).x - dragLimit)
                transX = originalPoints.get(leftMoveIndex.get(leftPointIndex)).x - dragLimit - editedPoints.get(leftMoveIndex.get(leftPointIndex)).x;
            // Each axis is clamped so the handle ends within dragLimit of its original position.
            // With original y 100, committed y 110, dragLimit 40 and transY 50, y would reach 160,
            // so transY becomes 140 - 110 = 30.
            if(editedPoints.get(leftMoveIndex.get(leftPointIndex)).y + transY > originalPoints.get(leftMoveIndex.get(leftPointIndex)).y + dragLimit)
                transY = originalPoints.get(leftMoveIndex.get(leftPointIndex)).y + dragLimit - editedPoints.get(leftMoveIndex.get(leftPointIndex)).y;
            else if(editedPoints.get(leftMoveIndex.get(leftPointIndex)).y + transY < originalPoints.get(leftMoveIndex.get(leftPointIndex)).y - dragLimit)
                transY = originalPoints.get(leftMoveIndex.get(leftPointIndex)).y - dragLimit - editedPoints.get(leftMoveIndex.get(leftPointIndex)).y;

            // Walks one chain in steps of two. Take previous handle 10, selected 16, next 22 and
            // transX 6. The span is (16 - 10) / 2 = 3 steps, so points 10, 12, 14 and 16 move 0,
            // 2, 4 and 6, and points 18, 20 and 22 move 4, 2 and 0. Index differences use integer
            // division.
            for(int i=mSelectedPointsDownIndex; i<=mSelectedPointsUpIndex; i+=2) {
                if(i < leftMoveIndex.get(leftPointIndex)){
                    changeX = transX / ((leftMoveIndex.get(leftPointIndex) - mSelectedPointsDownIndex) / 2) * ((leftMoveIndex.get(leftPointIndex) - mSelectedPointsDownIndex) / 2 - (leftMoveIndex.get(leftPointIndex) - i) / 2);
                    changeY = transY / ((leftMoveIndex.get(leftPointIndex) - mSelectedPointsDownIndex) / 2) * ((leftMoveIndex.get(leftPointIndex) - mSelectedPointsDownIndex) / 2 - (leftMoveIndex.get(leftPointIndex) - i) / 2);
                    moveNewX = editedPoints.get(i).x + changeX;
                    moveNewY = editedPoints.get(i).y + changeY;
                    PointF moveNewPoint = new PointF(moveNewX, moveNewY);
                    movedPoints.set(i, moveNewPoint);
                } else if(i == leftMoveIndex.get(leftPointIndex)) {
                    moveNewX = editedPoints.get(i).x + transX;
                    moveNewY = editedPoints.get(i).y + transY;
                    PointF moveNewPoint = new PointF(moveNewX, moveNewY);
                    movedPoints.set(i, moveNewPoint);
                } else {
                    changeX = transX / ((mSelectedPointsUpIndex - leftMoveIndex.get(leftPointIndex)) / 2) * ((mSelectedPointsUpIndex - leftMoveIndex.get(leftPointIndex)) / 2 - (i - leftMoveIndex.get(leftPointIndex)) / 2);
                    changeY = transY / ((mSelectedPointsUpIndex - leftMoveIndex.get(leftPointIndex)) / 2) * ((mSelectedPointsUpIndex - leftMoveIndex.get(leftPointIndex)) / 2 - (i - leftMoveIndex.get(leftPointIndex)) / 2);
                    moveNewX = editedPoints.get(i).x + changeX;
                    moveNewY = editedPoints.get(i).y + changeY;
                    PointF moveNewPoint = new PointF(moveNewX, moveNewY);
                    movedPoints.set(i, moveNewPoint);
                }
                // Screen positions are patched only for the affected range instead of a full
                // recompute.
                scaledPoints.set(i, new PointF(movedPoints.get(i).x * imageScale + getAttacher().getDisplayRect().left, movedPoints.get(i).y * imageScale + getAttacher().getDisplayRect().top));
            }
            overlayX = overlayOffset * imageScale;

            // Each L line follows the contour point at leftNearestIndex, which may just have
            // moved, and its handle box and screen copies are rebuilt to match. j counts L lines,
            // so it indexes the handle box lists.
            int i = 0, j = 0;
            for(ShuaiYinProfilePaintLine paintLine:paintLines) {
                if (paintLine.getLineType().equals("L")) {
                    ShuaiYinProfilePaintLine shuaiYinProfilePaintLine = paintLine.copy();
                    ShuaiYinProfilePaintPoint paintPointStart = new ShuaiYinProfilePaintPoint();
                    paintPointStart.setX(movedPoints.get(leftNearestIndex).x);
                    paintPointStart.setY(movedPoints.get(leftNearestIndex).y);
                    shuaiYinProfilePaintLine.setStartPt(paintPointStart);
                    ShuaiYinProfilePaintPoint paintPointEnd = new ShuaiYinProfilePaintPoint();
                    paintPointEnd.setX(movedPoints.get(leftNearestIndex).x);
                    paintPointEnd.setY(movedPoints.get(leftNearestIndex).y);
                    shuaiYinProfilePaintLine.setEndPt(paintPointEnd);
                    paintLines.set(i, shuaiYinProfilePaintLine);
                    RectF rect = new RectF(0, movedPoints.get(leftNearestIndex).y - 0.5f * handleRectWidth, handleRectWidth,
                            movedPoints.get(leftNearestIndex).y + 0.5f * handleRectWidth);
                    leftLineRects.set(j, rect);
                    shuaiYinProfilePaintLine = paintLine.copy();
                    paintPointStart = new ShuaiYinProfilePaintPoint();
                    paintPointStart.setX(movedPoints.get(leftNearestIndex).x * imageScale + getAttacher().getDisplayRect().left);
                    paintPointStart.setY(movedPoints.get(leftNearestIndex).y * imageScale + getAttacher().getDisplayRect().top);
                    shuaiYinProfilePaintLine.setStartPt(paintPointStart);
                    paintPointEnd = new ShuaiYinProfilePaintPoint();
                    paintPointEnd.setX(movedPoints.get(leftNearestIndex).x * imageScale + getAttacher().getDisplayRect().left);
                    paintPointEnd.setY(movedPoints.get(leftNearestIndex).y * imageScale + getAttacher().getDisplayRect().top);
                    shuaiYinProfilePaintLine.setEndPt(paintPointEnd);
                    scaledPaintLines.set(i, shuaiYinProfilePaintLine);

                    leftLineDrawRects.set(j, new RectF(rect.left, rect.top * imageScale + getAttacher().getDisplayRect().top, rect.right * imageScale, rect.bottom * imageScale + getAttacher().getDisplayRect().top));
                    j++;
                }
                i ++;
            }
        } else if(editMode == EditMode.RIGHT_POINT){
            int mSelectedPointsDownIndex;
            int mSelectedPointsUpIndex;
            float changeX;
            float changeY;
            float moveNewX;
            float moveNewY;

            if(rightPointIndex == 0) {
                // The right chain starts at index 1 and ends at the last odd index, size - 1.
                mSelectedPointsDownIndex = 1;
                mSelectedPointsUpIndex = rightMoveIndex.get(rightPointIndex + 1);
            } else if(rightPointIndex == rightMoveIndex.size() - 1) {
                mSelectedPointsDownIndex = rightMoveIndex.get(rightPointIndex - 1);
                mSelectedPointsUpIndex = editedPoints.size() - 1;
            } else {
                mSelectedPointsDownIndex = rightMoveIndex.get(rightPointIndex - 1);
                mSelectedPointsUpIndex = rightMoveIndex.get(rightPointIndex + 1);
            }

                        // 检查拖拽范围
            if(editedPoints.get(rightMoveIndex.get(rightPointIndex)).x + transX > originalPoints.get(rightMoveIndex.get(rightPointIndex)).x + dragLimit)
                transX = originalPoints.get(rightMoveIndex.get(rightPointIndex)).x + dragLimit - editedPoints.get(rightMoveIndex.get(rightPointIndex)).x;
            else if(editedPoints.get(rightMoveIndex.get(rightPointIndex)).x + transX < originalPoints.get(rightMoveIndex.get(rightPointIndex)).x - dragLimit)
                transX = originalPoints.get(rightMoveIndex.get(rightPointIndex)).x - dragLimit - editedPoints.get(rightMoveIndex.get(rightPointIndex)).x;
            // Same per-axis dragLimit clamp as on the left side.
            if(editedPoints.get(rightMoveIndex.get(rightPointIndex)).y + transY > originalPoints.get(rightMoveIndex.get(rightPointIndex)).y + dragLimit)
                transY = originalPoints.get(rightMoveIndex.get(rightPointIndex)).y + dragLimit - editedPoints.get(rightMoveIndex.get(rightPointIndex)).y;
            else if(editedPoints.get(rightMoveIndex.get(rightPointIndex)).y + transY < originalPoints.get(rightMoveIndex.get(rightPointIndex)).y - dragLimit)
                transY = originalPoints.get(rightMoveIndex.get(rightPointIndex)).y - dragLimit - editedPoints.get(rightMoveIndex.get(rightPointIndex)).y;

            // Same linear falloff as on the left, applied to odd indices.
            for(int i=mSelectedPointsDownIndex; i<=mSelectedPointsUpIndex; i+=2) {
                if(i < rightMoveIndex.get(rightPointIndex)){
                    changeX = transX / ((rightMoveIndex.get(rightPointIndex) - mSelectedPointsDownIndex) / 2) * ((rightMoveIndex.get(rightPointIndex) - mSelectedPointsDownIndex) / 2 - (rightMoveIndex.get(rightPointIndex) - i) / 2);
                    changeY = transY / ((rightMoveIndex.get(rightPointIndex) - mSelectedPointsDownIndex) / 2) * ((rightMoveIndex.get(rightPointIndex) - mSelectedPointsDownIndex) / 2 - (rightMoveIndex.get(rightPointIndex) - i) / 2);
                    moveNewX = editedPoints.get(i).x + changeX;
                    moveNewY = editedPoints.get(i).y + changeY;
                    PointF moveNewPoint = new PointF(moveNewX, moveNewY);
                    movedPoints.set(i, moveNewPoint);
                } else if(i == rightMoveIndex.get(rightPointIndex)) {
                    moveNewX = editedPoints.get(i).x + transX;
                    moveNewY = editedPoints.get(i).y + transY;
                    PointF moveNewPoint = new PointF(moveNewX, moveNewY);
                    movedPoints.set(i, moveNewPoint);
                } else {
                    changeX = transX / ((mSelectedPointsUpIndex - rightMoveIndex.get(rightPointIndex)) / 2) * ((mSelectedPointsUpIndex - rightMoveIndex.get(rightPointIndex)) / 2 - (i - rightMoveIndex.get(rightPointIndex)) / 2);
                    changeY = transY / ((mSelectedPointsUpIndex - rightMoveIndex.get(rightPointIndex)) / 2) * ((mSelectedPointsUpIndex - rightMoveIndex.get(rightPointIndex)) / 2 - (i - rightMoveIndex.get(rightPointIndex)) / 2);
                    moveNewX = editedPoints.get(i).x + changeX;
                    moveNewY = editedPoints.get(i).y + changeY;
                    PointF moveNewPoint = new PointF(moveNewX, moveNewY);
                    movedPoints.set(i, moveNewPoint);
                }
                scaledPoints.set(i, new PointF(movedPoints.get(i).x * imageScale + getAttacher().getDisplayRect().left, movedPoints.get(i).y * imageScale + getAttacher().getDisplayRect().top));
            }
            overlayX = overlayOffset * imageScale;

            // R lines follow rightNearestIndex the same way, with their handle boxes anchored at
            // screenWidth.
            int i = 0, j = 0;
            for(ShuaiYinProfilePaintLine paintLine:paintLines) {
                if (paintLine.getLineType().equals("R")) {
                    ShuaiYinProfilePaintLine shuaiYinProfilePaintLine = paintLine.copy();
                    ShuaiYinProfilePaintPoint paintPointStart = new ShuaiYinProfilePaintPoint();
                    paintPointStart.setX(movedPoints.get(rightNearestIndex).x);
                    paintPointStart.setY(movedPoints.get(rightNearestIndex).y);
                    shuaiYinProfilePaintLine.setStartPt(paintPointStart);
                    ShuaiYinProfilePaintPoint paintPointEnd = new ShuaiYinProfilePaintPoint();
                    paintPointEnd.setX(movedPoints.get(rightNearestIndex).x);
                    paintPointEnd.setY(movedPoints.get(rightNearestIndex).y);
                    shuaiYinProfilePaintLine.setEndPt(paintPointEnd);
                    paintLines.set(i, shuaiYinProfilePaintLine);
                    RectF rect = new RectF(screenWidth - handleRectWidth, movedPoints.get(rightNearestIndex).y - 0.5f * handleRectWidth,
                            screenWidth, movedPoints.get(rightNearestIndex).y + 0.5f * handleRectWidth);
                    rightLineRects.set(j, rect);

                    shuaiYinProfilePaintLine = paintLine.copy();
                    paintPointStart = new ShuaiYinProfilePaintPoint();
                    paintPointStart.setX(movedPoints.get(rightNearestIndex).x * imageScale + getAttacher().getDisplayRect().left);
                    paintPointStart.setY(movedPoints.get(rightNearestIndex).y * imageScale + getAttacher().getDisplayRect().top);
                    shuaiYinProfilePaintLine.setStartPt(paintPointStart);
                    paintPointEnd = new ShuaiYinProfilePaintPoint();
                    paintPointEnd.setX(movedPoints.get(rightNearestIndex).x * imageScale + getAttacher().getDisplayRect().left);
                    paintPointEnd.setY(movedPoints.get(rightNearestIndex).y * imageScale + getAttacher().getDisplayRect().top);
                    shuaiYinProfilePaintLine.setEndPt(paintPointEnd);
                    scaledPaintLines.set(i, shuaiYinProfilePaintLine);

                    rightLineDrawRects.set(j, new RectF(rect.right - handleRectWidth * imageScale, rect.top * imageScale + getAttacher().getDisplayRect().top, rect.right, rect.bottom * imageScale + getAttacher().getDisplayRect().top));
                    j++;
                }
                i ++;
            }
        }

        invalidate();
    }

    /**
     * Moves the L or R guide lines vertically by transY image units from their committed
     * positions, then snaps them onto the nearest contour point on their side. The result goes
     * into paintLines and the screen lists. editedPaintLines changes only on commitEdits.
     */
    public void moveLine(float transY) {
        float imageScale = getAttacher().getDisplayRect().width() / baseWidth;
        // Refreshed here because this path skips recomputeScaledPoints.
        overlayX = overlayOffset * imageScale;

        if(editMode == EditMode.LEFT_LINE){
            int i = 0, j = 0;
            for(ShuaiYinProfilePaintLine paintLine:editedPaintLines) {
                if (paintLine.getLineType().equals("L")) {

                    ShuaiYinProfilePaintLine shuaiYinProfilePaintLine = paintLine.copy();

                    // Keeps the target y between the original contour points at leftRangeStart and
                    // leftRangeEnd. The clamped transY stays in effect for any later L lines in
                    // the same call.
                    if (shuaiYinProfilePaintLine.getStartPt().getY() + transY > originalPoints.get(leftRangeEnd).y)
                        transY = originalPoints.get(leftRangeEnd).y - shuaiYinProfilePaintLine.getStartPt().getY();
                    else if (shuaiYinProfilePaintLine.getStartPt().getY() + transY < originalPoints.get(leftRangeStart).y)
                        transY = originalPoints.get(leftRangeStart).y - shuaiYinProfilePaintLine.getStartPt().getY();

                    PointF pointF = new PointF(paintLine.getStartPt().getX(), paintLine.getStartPt().getY() + transY);
                    // The snap picks the final point and records leftNearestIndex, so later point
                    // drags carry this line along.
                    pointF = snapToLeft(editedPoints, pointF, leftRangeStart, leftRangeEnd);
                    ShuaiYinProfilePaintPoint paintPointStart = new ShuaiYinProfilePaintPoint();
                    paintPointStart.setX(pointF.x);
                    paintPointStart.setY(pointF.y);
                    shuaiYinProfilePaintLine.setStartPt(paintPointStart);
                    ShuaiYinProfilePaintPoint paintPointEnd = new ShuaiYinProfilePaintPoint();
                    paintPointEnd.setX(pointF.x);
                    paintPointEnd.setY(pointF.y);
                    shuaiYinProfilePaintLine.setEndPt(paintPointEnd);
                    paintLines.set(i, shuaiYinProfilePaintLine);
                    RectF rect = new RectF(0, shuaiYinProfilePaintLine.getStartPt().getY() - 0.5f * handleRectWidth, handleRectWidth,
                            shuaiYinProfilePaintLine.getStartPt().getY() + 0.5f * handleRectWidth);
                    leftLineRects.set(j, rect);
                    // The draw box is rebuilt from the new image-space box in the same way
                    // recomputeScaledPoints does it.
                    leftLineDrawRects.set(j, new RectF(rect.left, rect.top * imageScale + getAttacher().getDisplayRect().top, rect.right * imageScale, rect.bottom * imageScale + getAttacher().getDisplayRect().top));

                    ShuaiYinProfilePaintLine shuaiYinProfilePaintLineScale = paintLine.copy();
                    ShuaiYinProfilePaintPoint paintPointStartScale = new ShuaiYinProfilePaintPoint();
                    paintPointStartScale.setX(pointF.x * imageScale + getAttacher().getDisplayRect().left);
                    paintPointStartScale.setY(pointF.y * imageScale + getAttacher().getDisplayRect().top);
                    shuaiYinProfilePaintLineScale.setStartPt(paintPointStartScale);
                    ShuaiYinProfilePaintPoint paintPointEndScale = new ShuaiYinProfilePaintPoint();
                    paintPointEndScale.setX(pointF.x * imageScale + getAttacher().getDisplayRect().left);
                    paintPointEndScale.setY(pointF.y * imageScale + getAttacher().getDisplayRect().top);
                    shuaiYinProfilePaintLineScale.setEndPt(paintPointEndScale);
                    scaledPaintLines.set(i, shuaiYinProfilePaintLineScale);

                    j+=1;
                }
                i ++;
            }
        }
        else if(editMode == EditMode.RIGHT_LINE){
            int i = 0, j = 0;
            for(ShuaiYinProfilePaintLine paintLine:editedPaintLines) {
                if (paintLine.getLineType().equals("R")) {

                    ShuaiYinProfilePaintLine shuaiYinProfilePaintLine = paintLine.copy();

                    // R lines use the matching odd-index bounds, one above the left ones.
                    if (shuaiYinProfilePaintLine.getStartPt().getY() + transY > originalPoints.get(leftRangeEnd + 1).y)
                        transY = originalPoints.get(leftRangeEnd + 1).y - shuaiYinProfilePaintLine.getStartPt().getY();
                    else if (shuaiYinProfilePaintLine.getStartPt().getY() + transY < originalPoints.get(leftRangeStart + 1).y)
                        transY = originalPoints.get(leftRangeStart + 1).y - shuaiYinProfilePaintLine.getStartPt().getY();

                    PointF pointF = new PointF(paintLine.getStartPt().getX(), paintLine.getStartPt().getY() + transY);
                    // Records rightNearestIndex, which movePoint uses to carry R lines.
                    pointF = snapToRight(editedPoints, pointF, leftRangeStart + 1, leftRangeEnd + 1);
                    ShuaiYinProfilePaintPoint paintPointStart = new ShuaiYinProfilePaintPoint();
                    paintPointStart.setX(pointF.x);
                    paintPointStart.setY(pointF.y);
                    shuaiYinProfilePaintLine.setStartPt(paintPointStart);
                    ShuaiYinProfilePaintPoint paintPointEnd = new ShuaiYinProfilePaintPoint();
                    paintPointEnd.setX(pointF.x);
                    paintPointEnd.setY(pointF.y);
                    shuaiYinProfilePaintLine.setEndPt(paintPointEnd);
                    paintLines.set(i, shuaiYinProfilePaintLine);
                    RectF rect = new RectF(screenWidth - handleRectWidth, shuaiYinProfilePaintLine.getStartPt().getY() - 0.5f * handleRectWidth,
                            screenWidth, shuaiYinProfilePaintLine.getStartPt().getY() + 0.5f * handleRectWidth);
                    rightLineRects.set(j, rect);

                    rightLineDrawRects.set(j, new RectF(rect.right - handleRectWidth * imageScale, rect.top * imageScale + getAttacher().getDisplayRect().top, rect.right, rect.bottom * imageScale + getAttacher().getDisplayRect().top));

                    ShuaiYinProfilePaintLine shuaiYinProfilePaintLineScale = paintLine.copy();
                    ShuaiYinProfilePaintPoint paintPointStartScale = new ShuaiYinProfilePaintPoint();
                    paintPointStartScale.setX(pointF.x * imageScale + getAttacher().getDisplayRect().left);
                    paintPointStartScale.setY(pointF.y * imageScale + getAttacher().getDisplayRect().top);
                    shuaiYinProfilePaintLineScale.setStartPt(paintPointStartScale);
                    ShuaiYinProfilePaintPoint paintPointEndScale = new ShuaiYinProfilePaintPoint();
                    paintPointEndScale.setX(pointF.x * imageScale + getAttacher().getDisplayRect().left);
                    paintPointEndScale.setY(pointF.y * imageScale + getAttacher().getDisplayRect().top);
                    shuaiYinProfilePaintLineScale.setEndPt(paintPointEndScale);
                    scaledPaintLines.set(i, shuaiYinProfilePaintLineScale);

                    j+=1;
                }
                i ++;
            }
        }

        invalidate();
    }

    /**
     * Moves one end of each free line by transX, transY from the committed line: the start when
     * freeStartIndex is set, otherwise the end. Each end is clamped to within dragLimit of the
     * matching end of the original line. It does not invalidate, so the redraw comes from a later
     * invalidate such as setTouchPosition.
     */
    public void moveFreeLine(float transX, float transY) {
        float imageScale = getAttacher().getDisplayRect().width() / baseWidth;
        overlayX = overlayOffset * imageScale;

        if(editMode == EditMode.LINE_FREE){
            int i = 0;
            for(ShuaiYinProfilePaintLine paintLine:editedPaintLines) {
                if (paintLine.getLineType().equals("free")) {
                    ShuaiYinProfilePaintLine shuaiYinProfilePaintLine = paintLine.copy();
                    // The screen copy is taken from scaledPaintLines, so the end not being moved
                    // keeps its current screen position.
                    ShuaiYinProfilePaintLine shuaiYinProfilePaintLineScale = scaledPaintLines.get(i).copy();

                    if (freeStartIndex != -1) {
                        // Clamped against originalPaintLines at the same position i, so the
                        // original and committed line lists must stay aligned.
                        if (shuaiYinProfilePaintLine.getStartPt().getX() + transX > originalPaintLines.get(i).getStartPt().getX() + dragLimit)
                            transX = originalPaintLines.get(i).getStartPt().getX() + dragLimit - shuaiYinProfilePaintLine.getStartPt().getX();
                        else if (shuaiYinProfilePaintLine.getStartPt().getX() + transX < originalPaintLines.get(i).getStartPt().getX() - dragLimit)
                            transX = originalPaintLines.get(i).getStartPt().getX() - dragLimit - shuaiYinProfilePaintLine.getStartPt().getX();
                        if (shuaiYinProfilePaintLine.getStartPt().getY() + transY > originalPaintLines.get(i).getStartPt().getY() + dragLimit)
                            transY = originalPaintLines.get(i).getStartPt().getY() + dragLimit - shuaiYinProfilePaintLine.getStartPt().getY();
                        else if (shuaiYinProfilePaintLine.getStartPt().getY() + transY < originalPaintLines.get(i).getStartPt().getY() - dragLimit)
                            transY = originalPaintLines.get(i).getStartPt().getY() - dragLimit - shuaiYinProfilePaintLine.getStartPt().getY();

                        PointF pointF = new PointF(paintLine.getStartPt().getX() + transX, paintLine.getStartPt().getY() + transY);
                        ShuaiYinProfilePaintPoint paintPointStart = new ShuaiYinProfilePaintPoint();
                        paintPointStart.setX(pointF.x);
                        paintPointStart.setY(pointF.y);
                        shuaiYinProfilePaintLine.setStartPt(paintPointStart);
                        // Only paintLines changes here. editedPaintLines keeps the committed line
                        // until commitEdits.
                        paintLines.set(i, shuaiYinProfilePaintLine);

                        ShuaiYinProfilePaintPoint paintPointStartScale = new ShuaiYinProfilePaintPoint();
                        paintPointStartScale.setX(pointF.x * imageScale + getAttacher().getDisplayRect().left);
                        paintPointStartScale.setY(pointF.y * imageScale + getAttacher().getDisplayRect().top);
                        shuaiYinProfilePaintLineScale.setStartPt(paintPointStartScale);
                        scaledPaintLines.set(i, shuaiYinProfilePaintLineScale);
                    } else if (freeEndIndex != -1) {
                        // Same clamp as for the start, applied to the end point.
                        if (shuaiYinProfilePaintLine.getEndPt().getX() + transX > originalPaintLines.get(i).getEndPt().getX() + dragLimit)
                            transX = originalPaintLines.get(i).getEndPt().getX() + dragLimit - shuaiYinProfilePaintLine.getEndPt().getX();
                        else if (shuaiYinProfilePaintLine.getEndPt().getX() + transX < originalPaintLines.get(i).getEndPt().getX() - dragLimit)
                            transX = originalPaintLines.get(i).getEndPt().getX() - dragLimit - shuaiYinProfilePaintLine.getEndPt().getX();
                        if (shuaiYinProfilePaintLine.getEndPt().getY() + transY > originalPaintLines.get(i).getEndPt().getY() + dragLimit)
                            transY = originalPaintLines.get(i).getEndPt().getY() + dragLimit - shuaiYinProfilePaintLine.getEndPt().getY();
                        else if (shuaiYinProfilePaintLine.getEndPt().getY() + transY < originalPaintLines.get(i).getEndPt().getY() - dragLimit)
                            transY = originalPaintLines.get(i).getEndPt().getY() - dragLimit - shuaiYinProfilePaintLine.getEndPt().getY();

                        PointF pointF = new PointF(paintLine.getEndPt().getX() + transX, paintLine.getEndPt().getY() + transY);
                        ShuaiYinProfilePaintPoint paintPointEnd = new ShuaiYinProfilePaintPoint();
                        paintPointEnd.setX(pointF.x);
                        paintPointEnd.setY(pointF.y);
                        shuaiYinProfilePaintLine.setEndPt(paintPointEnd);
                        paintLines.set(i, shuaiYinProfilePaintLine);

                        ShuaiYinProfilePaintPoint paintPointEndScale = new ShuaiYinProfilePaintPoint();
                        paintPointEndScale.setX(pointF.x * imageScale + getAttacher().getDisplayRect().left);
                        paintPointEndScale.setY(pointF.y * imageScale + getAttacher().getDisplayRect().top);
                        shuaiYinProfilePaintLineScale.setEndPt(paintPointEndScale);
                        scaledPaintLines.set(i, shuaiYinProfilePaintLineScale);
                    }
                }
                i ++;
            }
        }
    }

    /**
     * Returns the point at downIndex, downIndex + 2 and so on up to upIndex whose y is closest to
     * p.y, and records its index in leftNearestIndex. Ties keep the lower index because the
     * comparison is strict. With y values 100, 110 and 120 at indices 300, 302 and 304 and p.y =
     * 113, the distances are 13, 3 and 7, so 302 wins. If p.x is 0, p is returned unchanged and
     * leftNearestIndex is left as it was.
     */
    private PointF snapToLeft(ArrayList<PointF> points, PointF p, int upIndex, int downIndex) {
        if (p.x != 0) {
            // Starting minimum: a point must be closer than this to be chosen.
            float minDis = 65535;
            for(int i=downIndex; i<=upIndex; i+=2)
                if(Math.abs(points.get(i).y - p.y) < minDis){
                    minDis = Math.abs(points.get(i).y - p.y);
                    leftNearestIndex = i;
                }
            // Returns the list's own PointF object, not a copy.
            p = points.get(leftNearestIndex);
        }
        return p;
    }

    /**
     * Same search as snapToLeft, recording rightNearestIndex. It is called with odd bounds, so it
     * scans the right chain.
     */
    private PointF snapToRight(ArrayList<PointF> points, PointF p, int upIndex, int downIndex) {
        if (p.x != 0) {
            float minDis = 65535;
            for(int i=downIndex; i<=upIndex; i+=2)
                if(Math.abs(points.get(i).y - p.y) < minDis){
                    minDis = Math.abs(points.get(i).y - p.y);
                    rightNearestIndex = i;
                }
            p = points.get(rightNearestIndex);
        }
        return p;
    }

    /**
     * hit test
     * @param event MotionEvent
     * @return EditMode
     */
    public EditMode hitTestLeft(MotionEvent event) {
        // Tests left point handles first, then L handle boxes, then free-line ends, and returns
        // the mode of the first kind hit. The selection indices stay set for the move methods.
        // Only leftPointIndex is reset here, so leftLineIndex and the free indices must be -1,
        // from clearSelection or refresh, before each new touch.
        float x = event.getX(), y = event.getY();
        leftPointIndex = -1;
        // Needs a loaded image, since the display rect is used directly.
        float imageScale = getAttacher().getDisplayRect().width() / baseWidth;

        // A hit is a square of half-side touchRadius * imageScale around the handle's screen
        // position. overlayOffset is added in image units before scaling. The first handle in list
        // order wins. Positions come from editedPoints, so they match the drawn handles only when
        // no uncommitted move is pending.
        for(int i=0; i<leftMoveIndex.size(); i++)
            if(x <= (editedPoints.get(leftMoveIndex.get(i)).x + overlayOffset) * imageScale + getAttacher().getDisplayRect().left + touchRadius * imageScale && x >= (editedPoints.get(leftMoveIndex.get(i)).x + overlayOffset) * imageScale + getAttacher().getDisplayRect().left - touchRadius * imageScale && y <= editedPoints.get(leftMoveIndex.get(i)).y * imageScale + getAttacher().getDisplayRect().top + touchRadius * imageScale && y >= editedPoints.get(leftMoveIndex.get(i)).y * imageScale + getAttacher().getDisplayRect().top - touchRadius * imageScale){
                leftPointIndex = i;
                break;
            }

        if(leftPointIndex == -1) {
            int i = 0;
            for(RectF rect : leftLineRects) {
                // Uses rect.left unscaled and rect.right scaled, matching how leftLineDrawRects
                // are drawn.
                if (x <= rect.right * imageScale && x >= rect.left && y <= rect.bottom * imageScale + getAttacher().getDisplayRect().top && y >= rect.top * imageScale + getAttacher().getDisplayRect().top) {
                    leftLineIndex = i;
                    break;
                }
                i ++;
            }

            if(leftLineIndex == -1) {
                i = 0;
                for(ShuaiYinProfilePaintLine paintLine:editedPaintLines) {
                    if (paintLine.getLineType().equals("free")) {
                        // The start end is checked before the end end, and the loop stops at the
                        // first free line hit.
                        if (x <= (paintLine.getStartPt().getX() + overlayOffset) * imageScale + getAttacher().getDisplayRect().left + touchRadius * imageScale && x >= (paintLine.getStartPt().getX() + overlayOffset) * imageScale + getAttacher().getDisplayRect().left - touchRadius * imageScale && y <= paintLine.getStartPt().getY() * imageScale + getAttacher().getDisplayRect().top + touchRadius * imageScale && y >= paintLine.getStartPt().getY() * imageScale + getAttacher().getDisplayRect().top - touchRadius * imageScale) {
                            freeStartIndex = i;
                            break;
                        }
                        else if (x <= (paintLine.getEndPt().getX() + overlayOffset) * imageScale + getAttacher().getDisplayRect().left + touchRadius * imageScale && x >= (paintLine.getEndPt().getX() + overlayOffset) * imageScale + getAttacher().getDisplayRect().left - touchRadius * imageScale && y <= paintLine.getEndPt().getY() * imageScale + getAttacher().getDisplayRect().top + touchRadius * imageScale && y >= paintLine.getEndPt().getY() * imageScale + getAttacher().getDisplayRect().top - touchRadius * imageScale) {
                            freeEndIndex = i;
                            break;
                        }
                    }
                    i ++;
                }

                // Free lines are the last candidates. With no free end hit, the touch missed the
                // left side.
                if(freeStartIndex == -1 && freeEndIndex == -1)
                    return EditMode.NONE;
                else return EditMode.LINE_FREE;
            }
            else return EditMode.LEFT_LINE;
        }
        else return EditMode.LEFT_POINT;
    }

    public EditMode hitTestRight(MotionEvent event) {
        // Mirror of hitTestLeft for right handles, R boxes and free-line ends. It resets only
        // rightPointIndex.
        float x = event.getX(), y = event.getY();
        rightPointIndex = -1;
        float imageScale = getAttacher().getDisplayRect().width() / baseWidth;

        for(int i=0; i<rightMoveIndex.size(); i++)
            if(x <= (editedPoints.get(rightMoveIndex.get(i)).x + overlayOffset) * imageScale + getAttacher().getDisplayRect().left + touchRadius * imageScale && x >= (editedPoints.get(rightMoveIndex.get(i)).x + overlayOffset) * imageScale + getAttacher().getDisplayRect().left - touchRadius * imageScale && y <= editedPoints.get(rightMoveIndex.get(i)).y * imageScale + getAttacher().getDisplayRect().top + touchRadius * imageScale && y >= editedPoints.get(rightMoveIndex.get(i)).y * imageScale + getAttacher().getDisplayRect().top - touchRadius * imageScale){
                rightPointIndex = i;
                break;
            }

        if(rightPointIndex == -1) {
            int i = 0;
            for(RectF rect : rightLineRects) {
                // Right boxes are hit in touch x between rect.right - handleRectWidth * imageScale
                // and rect.right, the same span they are drawn in.
                if (x <= rect.right && x >= rect.right - handleRectWidth * imageScale && y <= rect.bottom * imageScale + getAttacher().getDisplayRect().top && y >= rect.top * imageScale + getAttacher().getDisplayRect().top) {
                    rightLineIndex = i;
                    break;
                }
                i ++;
            }

            if(rightLineIndex == -1) {
                i = 0;
                for(ShuaiYinProfilePaintLine paintLine:editedPaintLines) {
                    if (paintLine.getLineType().equals("free")) {
                        if (x <= (paintLine.getStartPt().getX() + overlayOffset) * imageScale + getAttacher().getDisplayRect().left + touchRadius * imageScale && x >= (paintLine.getStartPt().getX() + overlayOffset) * imageScale + getAttacher().getDisplayRect().left - touchRadius * imageScale && y <= paintLine.getStartPt().getY() * imageScale + getAttacher().getDisplayRect().top + touchRadius * imageScale && y >= paintLine.getStartPt().getY() * imageScale + getAttacher().getDisplayRect().top - touchRadius * imageScale) {
                            freeStartIndex = i;
                            break;
                        }
                        else if (x <= (paintLine.getEndPt().getX() + overlayOffset) * imageScale + getAttacher().getDisplayRect().left + touchRadius * imageScale && x >= (paintLine.getEndPt().getX() + overlayOffset) * imageScale + getAttacher().getDisplayRect().left - touchRadius * imageScale && y <= paintLine.getEndPt().getY() * imageScale + getAttacher().getDisplayRect().top + touchRadius * imageScale && y >= paintLine.getEndPt().getY() * imageScale + getAttacher().getDisplayRect().top - touchRadius * imageScale) {
                            freeEndIndex = i;
                            break;
                        }
                    }
                    i ++;
                }

                if(freeStartIndex == -1 && freeEndIndex == -1)
                    return EditMode.NONE;
                else return EditMode.LINE_FREE;
            }
            else return EditMode.RIGHT_LINE;
        }
        else return EditMode.RIGHT_POINT;
    }

    /**
     * The left side wins: the right side is tested only when nothing on the left was hit, so free
     * ends found by hitTestLeft are not re-tested. Point modes are kept whatever linesEditable is,
     * while line and free modes become NONE when lines are not editable. The hit tests may still
     * have set selection indices when the result becomes NONE.
     */
    public EditMode resolveTouchMode(MotionEvent event) {
        switch (hitTestLeft(event)){
            case LEFT_POINT:
                editMode = EditMode.LEFT_POINT;
                break;
            case LINE_FREE:
                if(linesEditable)
                    editMode = EditMode.LINE_FREE;
                else editMode = EditMode.NONE;
                break;
            case LEFT_LINE:
                if(linesEditable)
                    editMode = EditMode.LEFT_LINE;
                else editMode = EditMode.NONE;
                break;
            case NONE:
                switch (hitTestRight(event)){
                    case RIGHT_POINT:
                        editMode = EditMode.RIGHT_POINT;
                        break;
                    case LINE_FREE:
                        if(linesEditable)
                            editMode = EditMode.LINE_FREE;
                        else editMode = EditMode.NONE;
                        break;
                    case RIGHT_LINE:
                        if(linesEditable)
                            editMode = EditMode.RIGHT_LINE;
                        else editMode = EditMode.NONE;
                        break;
                    case NONE:
                        editMode = EditMode.NONE;
                        break;
                }
                break;
        }

        // The stored editMode decides what the move methods and onDraw do until the next call or
        // clearSelection.
        return editMode;
    }

    /**
     * Records the finger position in view coordinates for the highlight circle and triangle drawn
     * during point and free-line drags, then redraws.
     */
    public void setTouchPosition(float touchX, float touchY) {
        this.touchX = touchX;
        this.touchY = touchY;

        invalidate();
    }

    // refresh
    public void refresh() {
        // Clears the selection first so the redraw shows no highlight, then maps everything again.
        // The extra invalidate covers the case where recomputeScaledPoints returns early.
        clearSelection();
        recomputeScaledPoints();
        invalidate();
    }

    // clear selection state
    public void clearSelection() {
        // Resets each selection index to -1 and the mode to NONE. The hit tests depend on this
        // because they do not reset the line and free indices themselves.
        leftPointIndex = -1;
        rightPointIndex = -1;
        leftLineIndex = -1;
        rightLineIndex = -1;
        freeStartIndex = -1;
        freeEndIndex = -1;
        editMode = EditMode.NONE;
    }

    public void commitEdits() {
        // Makes the working state the new baseline: later moves and hit tests measure from these
        // lists, while the original lists still bound how far points and free ends can go.
        // Elements are shared by reference; the move methods replace list entries rather than
        // changing them.
        editedPoints.clear();
        editedPoints.addAll(movedPoints);
        editedPaintLines.clear();
        editedPaintLines.addAll(paintLines);
    }

    // getter
    public ArrayList<PointF> getEdittedPoints() {
        // Returns the live list, not a copy. Later commitEdits calls clear and refill this same
        // object.
        return editedPoints;
    }

    public ArrayList<ShuaiYinProfilePaintLine> getEdittedPaintLines() {
        // Also the live list; commitEdits clears and refills it.
        return editedPaintLines;
    }
}
