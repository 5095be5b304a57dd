/*
 * Checks CalcUnit's centimetre conversions to an inch string and to a feet-and-inches string.
 */
package com.brivilio.tozisdk.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CalcUnitTest {

    @Test
    public void inchesKeepOneDecimalAndFeetWholeInches() {
        // 87.5 / 2.54 is about 34.45, which is shown as 34.4.
        assertEquals("34.4", CalcUnit.cm2inch(87.5f));
        // 172 cm is about 67.7 inches, which is 5 feet and 7.7 inches, shown as 5'8".
        assertEquals("5'8\"", CalcUnit.cm2ft(172f));
    }
}
