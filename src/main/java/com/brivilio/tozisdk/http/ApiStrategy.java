/*
 * Builds one Retrofit ApiService lazily and shares it. The first getApiService call creates an
 * OkHttp client with fixed timeouts and HostInterceptor, and reads the base address from native
 * code into baseUrl. Every request then passes through HostInterceptor, which swaps that base
 * address for the host chosen by the base_url header and adds an Authorization header.
 * HostInterceptor relies on baseUrl, which getApiService sets before the service exists.
 * OneMeasureSDKLite must have an application context before the first call, since nativeString
 * reads it.
 */
package com.brivilio.tozisdk.http;

import android.content.Context;
import android.util.Base64;

import com.brivilio.tozisdk.sdk.OneMeasureSDKLite;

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
 * Builds the ApiService of OneMeasureSDKLite. Each call names its host in the "base_url" header
 * (BaseUrl); the host addresses and the Basic credentials come from the native codes.
 */
public class ApiStrategy {
    /**
     * Created once under the class lock and then reused; it stays null until the first
     * getApiService call.
     */
    private static ApiService apiService;
    private static String baseUrl;

    public static synchronized ApiService getApiService() {
        if (apiService == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(new HostInterceptor())
                    .build();
            // Kept so that HostInterceptor can cut this prefix off each request URL and put the
            // chosen host in front of the rest.
            baseUrl = nativeString(2);
            apiService = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }

    private static String nativeString(int code) {
        Context context = OneMeasureSDKLite.getInstance().getApplicationContext();
        return GetApiFromJni.getStringFromNative(code, context);
    }

    /**
     * Moves a request from the base domain to the host its base_url header names, drops the
     * header and adds the Basic authorization.
     */
    private static class HostInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            String domain = request.header(BaseUrl.BASE_URL);
            if (domain != null) {
                builder.removeHeader(BaseUrl.BASE_URL);
                int code;
                // Any header value other than these two domains falls back to code 2, the same
                // code that gave baseUrl.
                if (BaseUrl.IP_LOCATION_DOMAIN_NAME.equals(domain)) {
                    code = 5;
                } else if (BaseUrl.IMEASURE_MOBILE_DOMAIN_NAME.equals(domain)) {
                    code = 3;
                } else {
                    code = 2;
                }
                // The host is read on every request, so a changed setting takes effect at once.
                String url = request.url().toString();
                if (url.startsWith(baseUrl)) {
                    // The part after the prefix is resolved against the chosen host; for base B
                    // and URL B + "v1/x", "v1/x" is joined to the new host. A null result leaves
                    // the URL unchanged.
                    HttpUrl target = HttpUrl.get(nativeString(code)).resolve(url.substring(baseUrl.length()));
                    if (target != null) {
                        builder.url(target);
                    }
                }
            }
            // The Authorization header is added to every request, including those without a
            // base_url header, and it replaces any earlier one. NO_WRAP keeps the Base64 text on
            // one line, since a line break would end the header value.
            String credentials = nativeString(0) + ":" + nativeString(1);
            builder.header("Authorization", "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP));
            return chain.proceed(builder.build());
        }
    }
}
