/*
 * Sends the measurements to the analysis endpoint. ApiClient reads no result code from this reply
 * type, so any non-empty successful reply reaches onDataLoaded.
 */
package com.brivilio.toz_sdk.retrofit.request;

import android.content.Context;

import com.brivilio.toz_sdk.beans.ShuaiYinResultBodyAnaResponse;
import com.brivilio.toz_sdk.retrofit.callback.DataCallback;

import java.util.Map;

/**
 * 身体尺寸和体型分析: clothing sizes per country from height, weight, sex and five measurements.
 */
public class BodyAnalysisApi {
    public static void requestAnalysis(Map<String, Object> params, Context context, DataCallback<ShuaiYinResultBodyAnaResponse> callback) {
        ApiClient.enqueue(context, ApiClient.service().analysis(params), callback, null);
    }
}
