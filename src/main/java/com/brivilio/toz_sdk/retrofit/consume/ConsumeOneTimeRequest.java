/*
 * Copies the caller's parameters, adds the query flag and sends them to the vip endpoint through
 * ApiClient, which maps a non-zero result code to ApiErrorEvent.
 */
package com.brivilio.toz_sdk.retrofit.consume;

import android.content.Context;

import com.brivilio.toz_sdk.retrofit.callback.DataCallback;
import com.brivilio.toz_sdk.retrofit.request.ApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 消耗一次调用量: with query false the server charges one use of the user's quota and answers
 * the new counts; past the limit it refuses, posted as ApiErrorEvent.
 */
public class ConsumeOneTimeRequest {
    public static void request(Context context, Map<String, Object> params, boolean query, DataCallback callback) {
        // The copy leaves the caller's map unchanged; a null params map throws here.
        Map<String, Object> body = new HashMap<>(params);
        body.put("query", query);
        ApiClient.enqueue(context, ApiClient.service().vipCpt(body), callback, new ApiClient.Refusal() {
            @Override
            public Object event(int code, String message) {
                return new ApiErrorEvent(code, message);
            }
        });
    }
}
