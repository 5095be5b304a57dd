/*
 * Checks the language tag and numeric code LanguageUtil reports for the server under two
 * Robolectric locales. Taiwanese Chinese maps to zh-HK with code 2, and mainland Chinese maps to
 * zh-CN with code 1.
 */
package com.brivilio.tozmartsdk_s6.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LanguageUtilTest {

    @Test
    @Config(qualifiers = "zh-rTW")
    public void otherChineseLocalesAskTheServerForTraditionalChinese() {
        assertEquals("zh-HK", LanguageUtil.getCurrentServerLanguage());
        assertEquals(2, LanguageUtil.getCurrentServerLanguageCode());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void mainlandChineseIsTestedBeforeTheOtherChineseLocales() {
        assertEquals("zh-CN", LanguageUtil.getCurrentServerLanguage());
        assertEquals(1, LanguageUtil.getCurrentServerLanguageCode());
    }
}
