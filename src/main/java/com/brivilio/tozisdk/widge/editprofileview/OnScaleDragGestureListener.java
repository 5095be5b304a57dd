/*
 * Gesture callbacks for drag deltas, scaling about a focus point, and the end of scaling.
 */
package com.brivilio.tozisdk.widge.editprofileview;

/**
 * 多点缩放手势
 */
public interface OnScaleDragGestureListener {

    void onDrag(float dx, float dy);

    void onScale(float scaleFactor, float focusX, float focusY);

    void onScaleEnd();
}
