/*
 * Single callback with no arguments, called once an image has loaded.
 */
package com.brivilio.tozisdk.widge.editprofileview;

/**
 * 加载图片回调
 */

public interface OnImageLoadListener {
    void onImageLoad();
}
