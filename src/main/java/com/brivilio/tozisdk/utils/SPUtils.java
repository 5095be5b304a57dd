/*
 * Wraps a private SharedPreferences file, named by the caller, with boolean and string put and
 * get.
 */
package com.brivilio.tozisdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file by name, in the running application.
 */
public class SPUtils {
    private final SharedPreferences sp;

    private SPUtils(String spName) {
        // MODE_PRIVATE keeps the file readable only by this app.
        sp = FileUtil.getApp().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    /**
     * Android keeps one SharedPreferences object per file, so each instance sees the same values.
     */
    public static SPUtils getInstance(String spName) {
        return new SPUtils(spName);
    }

    public void put(String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after sees the new value.
        sp.edit().putBoolean(key, value).apply();
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }
}
