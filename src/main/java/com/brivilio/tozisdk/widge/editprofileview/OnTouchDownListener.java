/*
 * Callback that receives the x and y of a touch press.
 */
package com.brivilio.tozisdk.widge.editprofileview;

/**
 * 触摸按下监听
 */
public interface OnTouchDownListener {
    void onTouchDown(float x, float y);
}
