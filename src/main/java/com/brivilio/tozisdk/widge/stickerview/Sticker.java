/*
 * Base type for a sticker's placement. Subclasses supply the drawing and the size in sticker space
 * (0,0 to width,height), and the single matrix maps that space onto the view; the centre, scale
 * and hit test are all worked out through it.
 */
package com.brivilio.tozisdk.widge.stickerview;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.support.annotation.NonNull;

/**
 * Something drawn on a StickerView, placed by its matrix. positionIndex is the outline point the
 * sticker is pinned to.
 */
public abstract class Sticker {

    private final Matrix matrix = new Matrix();
    private int positionIndex;
    private boolean visible = true;

    public abstract void draw(@NonNull Canvas canvas);

    public abstract int getWidth();

    public abstract int getHeight();

    @NonNull
    public Matrix getMatrix() {
        // This is the live matrix, so changing it moves the sticker, which
        // StickerView.constrainSticker relies on.
        return matrix;
    }

    public void setMatrix(Matrix matrix) {
        // The values are copied, so the caller's matrix stays independent.
        this.matrix.set(matrix);
    }

    public int getPositionIndex() {
        return positionIndex;
    }

    public void setPositionIndex(int positionIndex) {
        this.positionIndex = positionIndex;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * The sticker's centre on the view.
     */
    @NonNull
    public PointF getMappedCenterPoint() {
        float[] point = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    /**
     * How much the matrix enlarges the sticker.
     */
    public float getCurrentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // This is the length of the mapped x axis, so rotation leaves it unchanged: scale 2
        // rotated 90 degrees gives MSCALE_X 0 and MSKEW_Y 2, hence 2.
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    /**
     * Whether the view point (x, y) lies on the sticker.
     */
    boolean contains(float x, float y) {
        RectF bounds = new RectF(0, 0, getWidth(), getHeight());
        // mapRect yields the axis-aligned box around the mapped rectangle, so on a rotated sticker
        // the corner areas outside it also count as hits.
        matrix.mapRect(bounds);
        return bounds.contains(x, y);
    }
}
