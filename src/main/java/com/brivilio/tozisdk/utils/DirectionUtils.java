/*
 * Maps DIRECTION values to ints and back; the reverse lookup scans every enum value once.
 */
package com.brivilio.tozisdk.utils;

import com.brivilio.tozisdk.widge.circletagview.DIRECTION;

/**
 * Converts tag directions to the int that ErrorWarnTagGroupModel.Tag stores, and back.
 */
public class DirectionUtils {

    private DirectionUtils() {
    }

    /**
     * A null direction throws NullPointerException.
     */
    public static int getValue(DIRECTION direction) {
        return direction.getValue();
    }

    /**
     * The direction with that value, or null when none has it.
     */
    public static DIRECTION getDirection(int value) {
        for (DIRECTION direction : DIRECTION.values()) {
            if (direction.getValue() == value) {
                return direction;
            }
        }
        return null;
    }
}
