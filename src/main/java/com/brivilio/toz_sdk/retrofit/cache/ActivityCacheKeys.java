/*
 * Holds the calls that ApiClient.enqueue starts from an activity, grouped under that screen's key,
 * so all of a screen's pending calls can be cancelled at once. Every method locks the class
 * because put runs on the caller's thread and forget runs on the main thread.
 */
package com.brivilio.toz_sdk.retrofit.cache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * The requests still running for each screen, under the key package name + "." + the activity's
 * simple class name. A screen that goes calls clear(key) to cancel them.
 */
public class ActivityCacheKeys {
    private static final Map<String, List<Call<?>>> calls = new HashMap<>();

    public static synchronized void put(String key, Call<?> call) {
        if (key == null) {
            return;
        }
        List<Call<?>> list = calls.get(key);
        if (list == null) {
            list = new ArrayList<>();
            calls.put(key, list);
        }
        list.add(call);
    }

    public static synchronized void forget(String key, Call<?> call) {
        List<Call<?>> list = calls.get(key);
        if (list != null) {
            list.remove(call);
        }
    }

    public static synchronized void clear(String key) {
        // The list is removed before cancelling, so the onFailure each cancelled call later gets
        // finds nothing to forget.
        List<Call<?>> list = calls.remove(key);
        if (list != null) {
            for (Call<?> call : list) {
                call.cancel();
            }
        }
    }
}
