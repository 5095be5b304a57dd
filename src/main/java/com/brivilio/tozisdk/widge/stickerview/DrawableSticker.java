/*
 * Draws a drawable through the sticker's matrix. The drawable's bounds are fixed once at its
 * intrinsic size, and each draw concatenates the matrix so the drawable shows up moved, scaled or
 * rotated on the view.
 */
package com.brivilio.tozisdk.widge.stickerview;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

/**
 * A sticker showing a drawable at its intrinsic size.
 */
public class DrawableSticker extends Sticker {

    private final Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        this.drawable.setBounds(0, 0, getWidth(), getHeight());
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.save();
        canvas.concat(getMatrix());
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }
}
