/*
 * Styles a single-line text label and stores the direction TagViewGroup reads when placing it.
 */
package com.brivilio.tozisdk.widge.circletagview.views;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.brivilio.tozisdk.widge.circletagview.DIRECTION;

/**
 * A text label of a TagViewGroup: white text on a dark box.
 */
public class TagTextView extends TextView implements ITagView {

    /**
     * Same default as TagViewGroup falls back to, so a label without a set direction sits
     * right-top at the end of a slanted line.
     */
    private DIRECTION direction = DIRECTION.RIGHT_TOP_TILT;

    public TagTextView(Context context) {
        super(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        // 4 dp top and bottom and 8 dp left and right around the text.
        setPadding(pad * 2, pad, pad * 2, pad);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        setBackgroundColor(0xCC333333);
        // One line keeps every label one text line high, and that height is the stacking step in
        // TagViewGroup.onLayout.
        setSingleLine(true);
    }

    @Override
    public void setDirection(DIRECTION direction) {
        this.direction = direction;
        // Asks for a new layout so the group places the label again by its new direction.
        requestLayout();
    }

    @Override
    public DIRECTION getDirection() {
        return direction;
    }
}
