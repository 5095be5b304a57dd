/*
 * Builds the request parameters for a location lookup by IP and passes them to ApiMethods. The
 * Observable it gets back is returned unchanged.
 */
package com.brivilio.tozisdk.utils;

import com.brivilio.tozisdk.http.ApiMethods;
import com.brivilio.tozisdk.http.GetApiFromJni;
import com.brivilio.tozisdk.sdk.OneMeasureSDKLite;

import io.reactivex.Observable;

import java.util.LinkedHashMap;
import java.util.Map;

public class OneMeasureSDKLiteUtils {
    private static final String TAG = "OneMeasureSDKLiteUtils";

    public static Observable getLocationByIp() {
        Map<String, Object> params = new LinkedHashMap<>();
        // Codes 1 and 2 both send zh and code 3 sends ja. Code 0 or any unknown code falls back to
        // en.
        switch (OneMeasureSDKLite.getInstance().getOneMeasureSDKInfo().getLanguage()) {
            case 0:
                params.put("language", "en");
                break;
            case 1:
                params.put("language", "zh");
                break;
            case 2:
                params.put("language", "zh");
                break;
            case 3:
                params.put("language", "ja");
                break;
            default:
                params.put("language", "en");
                break;
        }
        // The access key comes from the native layer at index 4, using the singleton's application
        // context. The singleton must therefore be set up before this method runs.
        params.put("access_key", GetApiFromJni.getStringFromNative(4, OneMeasureSDKLite.getInstance().getApplicationContext()));
        return ApiMethods.getLocationByIp(params);
    }
}
