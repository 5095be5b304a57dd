/*
 * Callback that receives the x and y where a touch lifts.
 */
package com.brivilio.tozisdk.widge.editprofileview;

/**
 * 触摸抬起监听
 */
public interface OnTouchUpListener {

    void onTouchUp(float x, float y);
}
