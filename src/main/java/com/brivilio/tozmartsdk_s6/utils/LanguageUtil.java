/*
 * Maps the default locale's string form to a server language tag or an integer code, by the same
 * substring tests in the same order: "zh_CN", then any other "zh", then "ja", else English.
 */
package com.brivilio.tozmartsdk_s6.utils;

import java.util.Locale;

public class LanguageUtil {

    public static String getCurrentServerLanguage() {
        String defaultLang = Locale.getDefault().toString();
        // Locale.toString gives forms like "zh_TW" or "ja_JP"; for "zh_TW" this test fails and the
        // next matches, giving "zh-HK".
        if (defaultLang.contains("zh_CN")) {
            return "zh-CN";
        } else if (defaultLang.contains("zh") && !defaultLang.contains("zh_CN")) {
            return "zh-HK";
        } else if (defaultLang.contains("ja")) {
            return "ja-JP";
        } else {
            return "en-US";
        }
    }

    /**
     * Codes follow the tags above: 1 zh-CN, 2 zh-HK, 3 ja-JP, 0 en-US.
     */
    public static int getCurrentServerLanguageCode() {
        String defaultLang = Locale.getDefault().toString();
        if (defaultLang.contains("zh_CN")) {
            return 1;
        } else if (defaultLang.contains("zh") && !defaultLang.contains("zh_CN")) {
            return 2;
        } else if (defaultLang.contains("ja")) {
            return 3;
        } else {
            return 0;
        }
    }
}
