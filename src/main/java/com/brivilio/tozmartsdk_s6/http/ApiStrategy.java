/*
 * Sends every ApiService call through one lazily built Retrofit client whose OkHttp interceptor
 * picks the host per request. getApiService builds that client once under the class lock, with
 * baseDomain as the base URL. HostInterceptor then rewrites each request that carries a base_url
 * header, looking the key up in SpUtils every time, so a changed stored host takes effect on the
 * next call without a rebuild.
 */
package com.brivilio.tozmartsdk_s6.http;

import com.brivilio.tozisdk.http.GetApiFromJni;
import com.brivilio.tozisdk.sdk.OneMeasureSDKLite;
import com.brivilio.tozmartsdk_s6.utils.SpUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the s6 ApiService. Each call names its host by a key in the "base_url" header
 * (constants.Constant: sdk_base_url, get_token_by_corpid, get_tutorial_imgs, ...); the host is
 * the SpUtils setting of that key, or the lite SDK's base domain when the key is unset.
 */
public class ApiStrategy {
    private static final String BASE_URL_HEADER = "base_url";
    /**
     * Shared by all callers; the first getApiService call sets it and nothing rebuilds it, so the
     * timeouts and base URL of that first build stay.
     */
    private static ApiService apiService;

    /**
     * The flag the callers pass does not change the service: every host comes from its key.
     */
    public static synchronized ApiService getApiService(boolean fixedUrl) {
        if (apiService == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(new HostInterceptor())
                    .build();
            apiService = new Retrofit.Builder()
                    .baseUrl(baseDomain())
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }

    /**
     * Queried again on every call rather than cached; the interceptor calls it for each request
     * whose key has no stored host.
     */
    private static String baseDomain() {
        return GetApiFromJni.getStringFromNative(2, OneMeasureSDKLite.getInstance().getApplicationContext());
    }

    /**
     * Moves a request to the host its base_url key names (read on every request) and drops the
     * header.
     */
    private static class HostInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String key = request.header(BASE_URL_HEADER);
            // A request without the header keeps the Retrofit base URL untouched.
            if (key == null) {
                return chain.proceed(request);
            }
            String host = SpUtils.getInstance().getString(key, "");
            // HttpUrl.parse gives null for a string that is not an http or https URL; in that case
            // only the header is removed and the request keeps its original URL.
            HttpUrl target = HttpUrl.parse(host.isEmpty() ? baseDomain() : host);
            Request.Builder builder = request.newBuilder().removeHeader(BASE_URL_HEADER);
            if (target != null) {
                HttpUrl url = request.url();
                // Paths of the form "/" take the setting's own path (a full URL); others go on the host.
                builder.url(url.encodedPath().equals("/") ? target : url.newBuilder()
                        .scheme(target.scheme()).host(target.host()).port(target.port()).build());
            }
            return chain.proceed(builder.build());
        }
    }
}
