/*
 * Ids of selected body measurements in a male set prefixed "msize" and a female set prefixed
 * "fsize"; each id has a counterpart with the same suffix in the other set, e.g. msize01_030 and
 * fsize01_030 for waist.
 */
package com.brivilio.tozisdk.constant;

public interface MeasurementsSpecialIds {
    // male
    String MALE_CHEST_ID = "msize01_010";
    String MALE_WAIST_ID = "msize01_030";
    String MALE_HIP_ID = "msize01_040";
    String MALE_SHOULDER_ID = "msize03_010";
    String MALE_LEG_LENGTH_ID = "msize11_030";
    /**
     * Shoulder slope is the one measurement carried by two ids, _011 and _012.
     */
    String MALE_SHOULDER_SLOPE_ID = "msize05_011";
    String MALE_SHOULDER_SLOPE_ID1 = "msize05_012";
    // female
    String FEMALE_BUST_ID = "fsize01_010";
    String FEMALE_WAIST_ID = "fsize01_030";
    String FEMALE_HIP_ID = "fsize01_040";
    String FEMALE_SHOULDER_ID = "fsize03_010";
    String FEMALE_LEG_LENGTH_ID = "fsize11_030";
    String FEMALE_SHOULDER_SLOPE_ID = "fsize05_011";
    String FEMALE_SHOULDER_SLOPE_ID1 = "fsize05_012";
}
