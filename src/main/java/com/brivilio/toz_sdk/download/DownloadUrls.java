/*
 * Builds one modelling request from a CustomerInfo and the outline points and runs it
 * synchronously through ApiClient. On success it rewrites the customer's parallel measurement
 * lists. The model url goes into the static zipUrl for ZipDownloader, so each successful download
 * replaces the previous url.
 */
package com.brivilio.toz_sdk.download;

import android.content.Context;
import android.graphics.PointF;

import com.brivilio.toz_sdk.beans.CustomerInfo;
import com.brivilio.toz_sdk.beans.ShuaiYinProfile2ResultBeans;
import com.brivilio.toz_sdk.beans.ShuaiYinResultInfoBeans;
import com.brivilio.toz_sdk.beans.ShuaiYinResultMeasure;
import com.brivilio.toz_sdk.retrofit.request.ApiClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Response;

/**
 * 建模结果: sends the user and the (edited) outlines, and fills the CustomerInfo in place with the
 * measurements, their 3D show points and the cloth sizes; keeps the model zip's url.
 */
public class DownloadUrls {
    /**
     * The model zip (m.obj, p.obj) of the last result, for ZipDownloader.
     */
    public static String zipUrl;

    /**
     * Blocking; call off the main thread. False when the server gives no result.
     */
    public boolean download(Context context, CustomerInfo customerInfo, ShuaiYinProfile2ResultBeans profile) throws IOException {
        Map<String, Object> params = new HashMap<>();
        params.put("idUser", customerInfo.getUserId());
        // Only gender "1" is sent as male; an empty or unknown gender is sent as female.
        params.put("Sex", customerInfo.getUserGender().equals("1") ? "male" : "female");
        params.put("Height", customerInfo.getUserHeight());
        params.put("Weight", customerInfo.getUserWeight());
        params.put("pts_f", joinPoints(profile.getFrontPoints()));
        params.put("pts_s", joinPoints(profile.getSidePoints()));
        params.put("PaintLines", profile.getPaintLines());
        Response<ShuaiYinResultInfoBeans> response = ApiClient.service().modelling(params).execute();
        ShuaiYinResultInfoBeans result = response.body();
        // On failure nothing is changed, so the lists and zipUrl keep the previous result.
        if (!response.isSuccessful() || result == null || result.getMs() == null) {
            return false;
        }
        // Cleared first so that a repeat download replaces the old values instead of appending to
        // them.
        customerInfo.getBodyMeasurements_id().clear();
        customerInfo.getBodyMeasurements_cm().clear();
        customerInfo.getBodyMeasurements_inch().clear();
        customerInfo.getShow3dPoints().clear();
        for (ShuaiYinResultMeasure measure : result.getMs()) {
            customerInfo.getBodyMeasurements_id().add(measure.getName());
            customerInfo.getBodyMeasurements_cm().add(String.format(Locale.US, "%.1f", measure.getMeasure()));
            // Both values are rounded to one decimal with a dot, whatever the device locale: 88.9
            // cm gives "88.9", and 88.9 / 2.54 gives "35.0".
            customerInfo.getBodyMeasurements_inch().add(String.format(Locale.US, "%.1f", measure.getMeasure() / 2.54f));
            // showidx selects the point in ps shown for this measurement, and it must be a valid
            // index into ps.
            customerInfo.getShow3dPoints().add(result.getPs().get(measure.getShowidx()));
        }
        customerInfo.setClothSize(result.getBodySz());
        zipUrl = result.getUrl();
        return true;
    }

    /**
     * "x:y" per point, comma separated, in list order.
     */
    private static String joinPoints(List<PointF> points) {
        // Points (1.5, 2.0) and (3.0, 4.0) give "1.5:2.0,3.0:4.0", and an empty list gives an
        // empty string.
        StringBuilder sb = new StringBuilder();
        for (PointF p : points) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(p.x).append(':').append(p.y);
        }
        return sb.toString();
    }
}
