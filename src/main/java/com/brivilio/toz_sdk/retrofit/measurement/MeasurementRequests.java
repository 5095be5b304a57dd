/*
 * Sends the caller's parameters unchanged to the sync endpoint. ApiClient checks the reply's
 * result code and, since no refusal is given, posts a non-zero one as NetworkErrorEvent.
 */
package com.brivilio.toz_sdk.retrofit.measurement;

import android.content.Context;

import com.brivilio.toz_sdk.retrofit.callback.DataCallback;
import com.brivilio.toz_sdk.retrofit.request.ApiClient;

import java.util.Map;

/**
 * 测量项目同步: sends the catalogue version the app holds (idVersionApp) and gets an
 * AllMeasurementInfoBean, with both item lists when needSync is 1.
 */
public class MeasurementRequests {
    public static void request(Context context, Map<String, Object> params, DataCallback callback) {
        ApiClient.enqueue(context, ApiClient.service().syncMeasItem(params), callback, null);
    }
}
