// Stand-in for MVPArms' RepositoryManager (com.jess.arms.integration): Retrofit services on OkHttp with Gson and RxJava2, and RxCache providers.
package com.jess.arms.integration;

import android.app.Application;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.http.GlobalHttpHandler;

import java.util.HashMap;
import java.util.Map;

import io.rx_cache2.internal.RxCache;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RepositoryManager implements IRepositoryManager {

    private final Application mApplication;
    private final GlobalConfigModule mConfig;
    private final Gson mGson;
    /**
     * Made with no persistence directory or serializer here; RxCache itself is built through
     * RxCache.Builder with both.
     */
    private final RxCache mRxCache = new RxCache();
    private final Map<Class<?>, Object> mRetrofitServices = new HashMap<>();
    private final Map<Class<?>, Object> mCacheServices = new HashMap<>();
    private Retrofit mRetrofit;

    public RepositoryManager(@NonNull Application application, @NonNull GlobalConfigModule config, @NonNull Gson gson) {
        this.mApplication = application;
        this.mConfig = config;
        this.mGson = gson;
    }

    @NonNull
    @Override
    public synchronized <T> T obtainRetrofitService(@NonNull Class<T> service) {
        Object instance = mRetrofitServices.get(service);
        if (instance == null) {
            instance = retrofit().create(service);
            mRetrofitServices.put(service, instance);
        }
        return service.cast(instance);
    }

    @NonNull
    @Override
    public synchronized <T> T obtainCacheService(@NonNull Class<T> cache) {
        Object instance = mCacheServices.get(cache);
        if (instance == null) {
            instance = mRxCache.using(cache);
            mCacheServices.put(cache, instance);
        }
        return cache.cast(instance);
    }

    /**
     * Built on first use, so the ConfigModules' settings are all in place. The global handler
     * sees each request first; the ConfigModule's OkHttp configuration adds its interceptors
     * after it.
     *
     * @throws IllegalStateException if no ConfigModule set a base URL
     */
    private Retrofit retrofit() {
        // Built by the manager itself here; in MVPArms Dagger's ClientModule builds the Retrofit
        // and OkHttp client, and the manager receives them.
        if (mRetrofit == null) {
            if (mConfig.getBaseUrl() == null) {
                throw new IllegalStateException("No base URL: a ConfigModule must set one in applyOptions");
            }
            OkHttpClient.Builder okhttp = new OkHttpClient.Builder();
            GlobalHttpHandler handler = mConfig.getGlobalHttpHandler();
            if (handler != null) {
                okhttp.addInterceptor(chain -> {
                    Request request = handler.onHttpRequestBefore(chain, chain.request());
                    Response response = chain.proceed(request);
                    String body = response.body() == null ? "" : response.peekBody(Long.MAX_VALUE).string();
                    return handler.onHttpResultResponse(body, chain, response);
                });
            }
            if (mConfig.getOkhttpConfiguration() != null) {
                mConfig.getOkhttpConfiguration().configOkhttp(mApplication, okhttp);
            }
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(mConfig.getBaseUrl())
                    .client(okhttp.build())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(mGson))
                    .build();
        }
        return mRetrofit;
    }
}
