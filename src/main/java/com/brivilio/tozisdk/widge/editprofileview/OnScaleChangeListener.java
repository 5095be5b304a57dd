/*
 * Callback that reports a scale factor and the focus point it applies around.
 */
package com.brivilio.tozisdk.widge.editprofileview;

/**
 * 图片缩放监听
 */
public interface OnScaleChangeListener {

    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
