/*
 * Copies the caller's parameters, adds the query flag and sends them to the same vip endpoint as
 * ConsumeOneTimeRequest; only the event class posted for a non-zero result code differs.
 */
package com.brivilio.toz_sdk.retrofit.vip;

import android.content.Context;

import com.brivilio.toz_sdk.retrofit.callback.DataCallback;
import com.brivilio.toz_sdk.retrofit.request.ApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户调用量: reads the user's quota (YeBoVipBean maxCptNum/usedCptNum) without charging a use
 * when query is true. A refusal by the server is posted as ServerErrorEvent.
 */
public class VipInfoRepository {
    public static void fetchVipInfo(Context context, Map<String, Object> params, boolean query, DataCallback callback) {
        // The copy leaves the caller's map unchanged; a null map throws here.
        Map<String, Object> body = new HashMap<>(params);
        body.put("query", query);
        ApiClient.enqueue(context, ApiClient.service().vipCpt(body), callback, new ApiClient.Refusal() {
            @Override
            public Object event(int code, String message) {
                return new ServerErrorEvent(code, message);
            }
        });
    }
}
