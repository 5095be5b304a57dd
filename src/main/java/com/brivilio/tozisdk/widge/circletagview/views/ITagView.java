/*
 * Lets TagViewGroup read, and TagImageView set, where a label sits relative to its circle.
 */
package com.brivilio.tozisdk.widge.circletagview.views;

import com.brivilio.tozisdk.widge.circletagview.DIRECTION;

/**
 * A label of a TagViewGroup; the group places it by its direction.
 */
public interface ITagView {

    void setDirection(DIRECTION direction);

    DIRECTION getDirection();
}
