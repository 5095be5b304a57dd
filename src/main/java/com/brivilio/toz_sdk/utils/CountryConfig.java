/*
 * Two parallel tables indexed alike, with index 0 being China and flag_cn; a change to one must be
 * made to the other.
 */
package com.brivilio.toz_sdk.utils;

import com.brivilio.toz_sdk.R;

import java.util.Arrays;
import java.util.List;

/**
 * The size standards' countries, in the order of R.array.country and of the size intros:
 * China (GB/T), Europe (EN 13402-3), United States (ASTM).
 */
public class CountryConfig {
    public static final List<String> countryCodes = Arrays.asList("CN", "EU", "US");
    public static final int[] countryIcons = {R.drawable.flag_cn, R.drawable.flag_eu, R.drawable.flag_us};
}
