/*
 * Callback for a tap on the view, given the view and tap coordinates.
 */
package com.brivilio.tozisdk.widge.editprofileview;

import android.view.View;

/**
 * 图片外部点击监听
 */
public interface OnViewTapListener {

    void onViewTap(View view, float x, float y);
}
