/*
 * Callback with no arguments, called when a scale gesture finishes.
 */
package com.brivilio.tozisdk.widge.editprofileview;

/**
 * 缩放结束监听
 */
public interface OnScaleEndListener {

    void onScaleEnd();
}
