/*
 * Lists the eight label placements with their numeric values and the left, top and tilt tests
 * TagViewGroup uses to place labels and draw lines.
 */
package com.brivilio.tozisdk.widge.circletagview;

/**
 * Where a tag's label sits from its circle: to the right or left, above or below, reached by a
 * slanted line (TILT) or by a vertical line (STRAIGHT).
 */
public enum DIRECTION {
    /**
     * Values 1 to 4 are the slanted kinds and 5 to 8 the vertical ones; isTilt depends on that
     * split.
     */
    RIGHT_TOP_TILT(1),
    RIGHT_BOTTOM_TILT(2),
    LEFT_TOP_TILT(3),
    LEFT_BOTTOM_TILT(4),
    RIGHT_TOP_STRAIGHT(5),
    RIGHT_BOTTOM_STRAIGHT(6),
    LEFT_TOP_STRAIGHT(7),
    LEFT_BOTTOM_STRAIGHT(8);

    private final int value;

    DIRECTION(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    boolean isLeft() {
        return this == LEFT_TOP_TILT || this == LEFT_BOTTOM_TILT || this == LEFT_TOP_STRAIGHT || this == LEFT_BOTTOM_STRAIGHT;
    }

    boolean isTop() {
        return this == RIGHT_TOP_TILT || this == LEFT_TOP_TILT || this == RIGHT_TOP_STRAIGHT || this == LEFT_TOP_STRAIGHT;
    }

    boolean isTilt() {
        return value <= 4;
    }
}
