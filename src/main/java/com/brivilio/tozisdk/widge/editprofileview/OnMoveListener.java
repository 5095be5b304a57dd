/*
 * Callback that receives two float movement values, one for each axis.
 */
package com.brivilio.tozisdk.widge.editprofileview;

/**
 *  图片外部拖动监听
 */
public interface OnMoveListener {

    void onMove(float degreesX, float degreesY);
}
