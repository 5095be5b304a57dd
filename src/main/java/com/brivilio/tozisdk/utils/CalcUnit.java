/*
 * Formats centimetre values as inch strings, rounding half up with BigDecimal.
 */
package com.brivilio.tozisdk.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Converts centimetres for display in imperial units.
 */
public class CalcUnit {
    private static final float CM_PER_INCH = 2.54f;

    /**
     * Inches to one decimal, rounded half up: 87.5 cm gives "34.4".
     */
    public static String cm2inch(float cm) {
        return BigDecimal.valueOf(cm / CM_PER_INCH).setScale(1, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Feet and whole inches: 172 cm gives "5'8\"".
     */
    public static String cm2ft(float cm) {
        // Rounding to whole inches comes before the split, so 182.8 cm (71.97 in) becomes 72
        // inches and shows as 6'0" rather than 5'12".
        int inches = BigDecimal.valueOf(cm / CM_PER_INCH).setScale(0, RoundingMode.HALF_UP).intValue();
        return (inches / 12) + "'" + (inches % 12) + "\"";
    }
}
