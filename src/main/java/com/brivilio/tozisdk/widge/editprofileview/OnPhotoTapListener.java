/*
 * Callback for a tap on the photo, given the view and tap coordinates.
 */
package com.brivilio.tozisdk.widge.editprofileview;

import android.view.View;

/**
 * 图片点击监听
 */
public interface OnPhotoTapListener {

    void onPhotoTap(View view, float x, float y);
}
