/*
 * Maps the default locale to a number. Any non-Chinese language gives 1; Chinese gives 3 when the
 * script is Hant or the country is TW, HK or MO, and 2 otherwise, so zh_CN and zh_SG give 2.
 */
package com.brivilio.toz_sdk.utils;

import java.util.Locale;

/**
 * The language of the server texts and catalogue columns to show: 1 English (showName, Intro),
 * 2 simplified Chinese (showNameCns, Intro_cns), 3 traditional Chinese (showNameCn, Intro_cnt).
 */
public class LanguageType {
    public static int getLanguageType() {
        Locale locale = Locale.getDefault();
        if (!"zh".equals(locale.getLanguage())) {
            return 1;
        }
        String country = locale.getCountry();
        if ("Hant".equals(locale.getScript()) || "TW".equals(country) || "HK".equals(country) || "MO".equals(country)) {
            return 3;
        }
        return 2;
    }
}
