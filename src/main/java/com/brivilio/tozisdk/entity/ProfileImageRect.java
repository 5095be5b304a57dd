/*
 * Plain mutable record of how the server framed one photo: frame size, crop box and flip flag, all
 * ints.
 */
package com.brivilio.tozisdk.entity;

/**
 * The frame the server fitted a photo into (Width x Height), the body crop inside it
 * (Rect = [left, top, right, bottom]) and whether the crop must be mirrored (NeedFlip 1).
 */
public class ProfileImageRect {
    /**
     * Four ints in left, top, right, bottom order; crop width is Rect[2] - Rect[0], so 300 - 100
     * gives 200 inside a frame of Width 720.
     */
    private int[] Rect;
    private int Width;
    private int Height;
    /**
     * An int flag rather than a boolean; only the value 1 is described as needing a mirror.
     */
    private int NeedFlip;

    public int[] getRect() {
        return Rect;
    }

    public void setRect(int[] rect) {
        Rect = rect;
    }

    public int getWidth() {
        return Width;
    }

    public void setWidth(int width) {
        Width = width;
    }

    public int getHeight() {
        return Height;
    }

    public void setHeight(int height) {
        Height = height;
    }

    public int getNeedFlip() {
        return NeedFlip;
    }

    public void setNeedFlip(int needFlip) {
        NeedFlip = needFlip;
    }
}
