/*
 * Callback that receives a drag's movement as x and y deltas.
 */
package com.brivilio.tozisdk.widge.editprofileview;

/**
 * 多点拖动
 */
public interface OnDragListener {

    void onDrag(float dx, float dy);
}
