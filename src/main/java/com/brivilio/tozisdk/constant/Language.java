package com.brivilio.tozisdk.constant;

/**
 * Valid values for Language in ToziSDKInfo
 */
public interface Language {
    /**
     * ENGLISH is the Builder default; setLanguage takes these as plain ints with no range check.
     */
    int ENGLISH = 0;
    int CHINESE = 1;
    int TRADITION_CHINESE = 2;
    int JAPANESE = 3;
}
