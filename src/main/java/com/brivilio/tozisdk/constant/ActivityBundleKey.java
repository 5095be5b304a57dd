/*
 * Shared Intent extra keys that one screen uses to pass data to the next; sender and receiver must
 * use the same constant.
 */
package com.brivilio.tozisdk.constant;

/**
 * 用于Activity 提供给下个页面 Intent 参数的共通KEY
 */
public interface ActivityBundleKey {
    String TRANSACTION_DATA = "transactionData";

    String WHICH_SIDE_FLAG = "flag";
    String EXTRA_FRONT_MOVE_OBJECT  = "extraFrontObject";
    String EXTRA_SIDE_MOVE_OBJECT  = "extraSideObject";

    String PROFILE2RESULT = "profile2result";
}
