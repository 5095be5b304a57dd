package com.brivilio.tozisdk.constant;

/**
 * Valid values for Gender in ToziSDKInfo
 */
public interface Gender {
    /**
     * The Builder stores -1 until gender is set, and start rejects that value as missing.
     */
    int MALE = 1;
    int FEMALE = 0;
}
