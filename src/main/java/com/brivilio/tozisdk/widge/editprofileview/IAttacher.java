/*
 * Declares the zoom and gesture contract for an image view. It covers reading and setting minimum,
 * medium and maximum scale, setting the scale directly or animated about a focal point, fling and
 * parent-interception switches, rotation and zoom transition time. It also has setters for tap,
 * drag, move, scale and touch listeners, getters for the two tap listeners, and update, which
 * resets the matrix for new image dimensions.
 */
package com.brivilio.tozisdk.widge.editprofileview;

import android.view.GestureDetector;
import android.view.View;

/**
 * 图片缩放手势
 */
public interface IAttacher {

    /**
     * Default upper scale limit, four times the base size.
     */
    float DEFAULT_MAX_SCALE = 4.0f;
    /**
     * Default medium scale, lying between the minimum and maximum defaults.
     */
    float DEFAULT_MID_SCALE = 2.0f;
    /**
     * Default lower scale limit, the base size.
     */
    float DEFAULT_MIN_SCALE = 1.0f;

    /**
     * Default zoom animation length in milliseconds, the same unit that setZoomTransitionDuration
     * takes.
     */
    long ZOOM_DURATION = 200L;

    /**
     * 获取图片可能最小缩放比例
     */
    float getMinimumScale();

    /**
     * 获取默认图片中间缩放比例
     */
    float getMediumScale();

    /**
     * 获取图片可能最大缩放比例
     */
    float getMaximumScale();

    /**
     * 设置图片最大缩放比例
     */
    void setMaximumScale(float maximumScale);

    /**
     * 设置图片中间缩放比例
     */
    void setMediumScale(float mediumScale);

    /**
     * 设置图片最小缩放比例
     */
    void setMinimumScale(float minimumScale);

    /**
     * 获取当前图片缩放比例
     */
    float getScale();

    /**
     * 设置图片缩放比例
     */
    void setScale(float scale);

    /**
     * 设置图片缩放比例
     */
    void setScale(float scale, boolean animate);

    /**
     *  设置图片指定中心缩放
     */
    void setScale(float scale, float focalX, float focalY, boolean animate);

    /**
     * 设置平稳滑动
     */
    void setFlingAnimation(boolean allow);

    /**
     * 设置旋转角度
     */
    void setOrientation(int degrees);

    /**
     * 设置缩放过度动画时间
     */
    void setZoomTransitionDuration(long milliseconds);

    /**
     *  设置部分父控件操作
     */
    void setAllowParentInterceptOnEdge(boolean allow);

    /**
     * 设置缩放事件监听
     */
    void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener onDoubleTapListener);

    /**
     * 设置缩放比例改变监听
     */
    void setOnScaleChangeListener(OnScaleChangeListener onScaleChangeListener);

    /**
     * 设置缩放结束监听
     */
    void setOnScaleEndListener(OnScaleEndListener onScaleEndListener);

    /**
     * 设置触摸抬起监听
     */
    void setOnTouchUpListener(OnTouchUpListener onTouchUpListener);

    /**
     * 设置触摸落下监听
     */
    void setOnTouchDownListener(OnTouchDownListener onTouchDownListener);

    /**
     * 图片拖动监听
     */
    void setOnDragListener(OnDragListener onDragListener);

    /**
     * 设置过度拖动监听
     */
    void setOnMoveListener(OnMoveListener onMoveListener);

    /**
     * 设置长按事件监听
     */
    void setOnLongClickListener(View.OnLongClickListener onLongClickListener);

    /**
     * 设置图片点击监听
     */
    void setOnPhotoTapListener(OnPhotoTapListener onPhotoTapListener);

    /**
     * 设置图片外部点击监听
     */
    void setOnViewTapListener(OnViewTapListener OnViewTapListener);

    /**
     * 获取photo点击监听
     */
    OnPhotoTapListener getOnPhotoTapListener();

    /**
     * 获取ViewTapListener点击监听
     */
    OnViewTapListener getOnViewTapListener();

    /**
     *  图片视图变化重置矩阵
     */
    void update(int imageInfoWidth, int imageInfoHeight);

}
