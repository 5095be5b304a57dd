/*
 * Declares the server's endpoints for Retrofit and routes every reply of the SDK's request classes
 * through enqueue, which delivers on the main thread to a DataCallback or posts an event on
 * EventBus. service() builds the client lazily from a system property and rebuilds it whenever
 * that property changes. enqueue records each call in ActivityCacheKeys under the starting
 * activity's key and drops it when the call ends, so the two classes share the map of pending
 * calls.
 */
package com.brivilio.toz_sdk.retrofit.request;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brivilio.toz_sdk.beans.ShuaiYinResultBodyAnaResponse;
import com.brivilio.toz_sdk.beans.ShuaiYinResultInfoBeans;
import com.brivilio.toz_sdk.retrofit.beans.AllMeasurementInfoBean;
import com.brivilio.toz_sdk.retrofit.beans.ImageProcessRequestBean;
import com.brivilio.toz_sdk.retrofit.beans.ImageProcessResponseBean;
import com.brivilio.toz_sdk.retrofit.beans.NetworkResult;
import com.brivilio.toz_sdk.retrofit.beans.YeBoVipBean;
import com.brivilio.toz_sdk.retrofit.cache.ActivityCacheKeys;
import com.brivilio.toz_sdk.retrofit.callback.DataCallback;

import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import org.greenrobot.eventbus.EventBus;

/**
 * The measuring server's endpoints and the one Retrofit client that calls them. The server's
 * address is the setting (Java system property) {@value #BASE_URL_KEY}.
 */
public class ApiClient {
    public static final String BASE_URL_KEY = "brivilio.toz.base_url";

    public interface Service {
        @POST("toz/api/measure/syncMeasItem")
        Call<AllMeasurementInfoBean> syncMeasItem(@Body Map<String, Object> params);

        @POST("toz/api/vip/cpt")
        Call<YeBoVipBean> vipCpt(@Body Map<String, Object> params);

        @POST("toz/api/measure/profile")
        Call<ImageProcessResponseBean> process(@Body ImageProcessRequestBean request);

        @POST("toz/api/measure/modelling")
        Call<ShuaiYinResultInfoBeans> modelling(@Body Map<String, Object> params);

        @POST("toz/api/body/analysis")
        Call<ShuaiYinResultBodyAnaResponse> analysis(@Body Map<String, Object> params);

        @Streaming
        @GET
        Call<ResponseBody> download(@Url String url);
    }

    /**
     * Builds the event posted when the server answers with a non-zero result code.
     */
    public interface Refusal {
        Object event(int code, String message);
    }

    /**
     * The cached client and the base URL it was built with; both change only inside the
     * synchronized service().
     */
    private static Service service;
    private static String serviceBaseUrl;

    public static synchronized Service service() {
        // The property is read on every call, so a value set after the first request takes effect
        // on the next one.
        String baseUrl = System.getProperty(BASE_URL_KEY);
        if (baseUrl == null) {
            throw new IllegalStateException("setting " + BASE_URL_KEY + " is not set");
        }
        // Retrofit refuses a base URL whose path does not end in "/", so one is appended; a value
        // that already ends in "/" is kept as it is.
        if (!baseUrl.endsWith("/")) {
            baseUrl += "/";
        }
        if (service == null || !baseUrl.equals(serviceBaseUrl)) {
            // Retrofit hands each reply to this executor, so every Callback method below runs on
            // the main looper.
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            service = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(new OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            mainHandler.post(command);
                        }
                    })
                    .build()
                    .create(Service.class);
            serviceBaseUrl = baseUrl;
        }
        return service;
    }

    /**
     * Sends the call and reports on the main thread: data to the callback, an empty reply as
     * load failed, a non-zero result code as the refusal's event (NetworkErrorEvent when null),
     * and network or HTTP failures as NetworkErrorEvent. The call is kept under the activity's
     * cache key, so ActivityCacheKeys.clear cancels it when the screen goes.
     */
    @SuppressWarnings("unchecked")
    public static <T> void enqueue(Context context, Call<T> call, final DataCallback callback, final Refusal refusal) {
        // Two live instances of the same activity class share a key, so clearing it cancels the
        // calls of both. Any other context gives null, and the call is not tracked.
        final String key = context instanceof Activity
                ? context.getPackageName() + "." + context.getClass().getSimpleName() : null;
        ActivityCacheKeys.put(key, call);
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                ActivityCacheKeys.forget(key, call);
                // A status outside 200–299 is posted with the HTTP status and reason; for example,
                // 404 gives NetworkErrorEvent(404, ...).
                if (!response.isSuccessful()) {
                    EventBus.getDefault().post(new NetworkErrorEvent(response.code(), response.message()));
                    return;
                }
                T body = response.body();
                if (body == null) {
                    callback.onDataLoadFailed();
                    return;
                }
                // Only the sync and vip replies carry a result. Other bodies, and those whose
                // result is absent, always go to onDataLoaded.
                NetworkResult result = resultOf(body);
                if (result != null && result.getCode() != 0) {
                    EventBus.getDefault().post(refusal != null
                            ? refusal.event(result.getCode(), result.getMessage())
                            : new NetworkErrorEvent(result.getCode(), result.getMessage()));
                    return;
                }
                callback.onDataLoaded(body);
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                ActivityCacheKeys.forget(key, call);
                // A call cancelled by ActivityCacheKeys.clear also ends here, and it posts nothing
                // because its screen is gone.
                if (!call.isCanceled()) {
                    EventBus.getDefault().post(new NetworkErrorEvent(-1, String.valueOf(t.getMessage())));
                }
            }
        });
    }

    private static NetworkResult resultOf(Object body) {
        if (body instanceof AllMeasurementInfoBean) {
            return ((AllMeasurementInfoBean) body).getResult();
        }
        if (body instanceof YeBoVipBean) {
            return ((YeBoVipBean) body).getResult();
        }
        return null;
    }
}
