package com.brivilio.tozisdk.constant;

/**
 * Valid values for Unit in ToziSDKInfo
 */
public interface Unit {
    /**
     * METRIC is the Builder default; setUnit takes these as plain ints with no range check.
     */
    int METRIC = 0;
    int IMPERIAL = 1;
}
