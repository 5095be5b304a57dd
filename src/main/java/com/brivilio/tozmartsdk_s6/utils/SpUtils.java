/*
 * Wraps one app-private SharedPreferences file behind a lazily created singleton. getInstance must
 * run after the lite SDK holds an application context, because that context opens the file. Reads
 * return the caller's default when a key is unset.
 */
package com.brivilio.tozmartsdk_s6.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivilio.tozisdk.sdk.OneMeasureSDKLite;

/**
 * The s6 screens' settings (SP "tozmartsdk_s6"): the test-server switch and the hosts that the
 * ApiService base_url keys name.
 */
public class SpUtils {
    private static SpUtils instance;
    private final SharedPreferences sp;

    private SpUtils(Context context) {
        sp = context.getSharedPreferences("tozmartsdk_s6", Context.MODE_PRIVATE);
    }

    public static synchronized SpUtils getInstance() {
        if (instance == null) {
            instance = new SpUtils(OneMeasureSDKLite.getInstance().getApplicationContext());
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }
}
