// Stand-in for MVPArms' GlobalConfigModule (com.jess.arms.di.module): the settings that ConfigModules give the network stack.
package com.jess.arms.di.module;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jess.arms.http.GlobalHttpHandler;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public final class GlobalConfigModule {

    private final HttpUrl mApiUrl;
    private final GlobalHttpHandler mHandler;
    private final ResponseErrorListener mErrorListener;
    private final OkhttpConfiguration mOkhttpConfiguration;

    private GlobalConfigModule(Builder builder) {
        this.mApiUrl = builder.apiUrl;
        this.mHandler = builder.handler;
        this.mErrorListener = builder.errorListener;
        this.mOkhttpConfiguration = builder.okhttpConfiguration;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Retrofit's base URL, or null when no ConfigModule set one.
     */
    @Nullable
    public HttpUrl getBaseUrl() {
        return mApiUrl;
    }

    @Nullable
    public GlobalHttpHandler getGlobalHttpHandler() {
        return mHandler;
    }

    @Nullable
    public ResponseErrorListener getResponseErrorListener() {
        return mErrorListener;
    }

    @Nullable
    public OkhttpConfiguration getOkhttpConfiguration() {
        return mOkhttpConfiguration;
    }

    /**
     * Changes the OkHttp client before it is built, for instance to add interceptors.
     */
    public interface OkhttpConfiguration {
        void configOkhttp(@NonNull Context context, @NonNull OkHttpClient.Builder builder);
    }

    public static final class Builder {
        private HttpUrl apiUrl;
        private GlobalHttpHandler handler;
        private ResponseErrorListener errorListener;
        private OkhttpConfiguration okhttpConfiguration;

        private Builder() {
        }

        /**
         * @throws IllegalArgumentException if {@code baseUrl} is not an http or https URL
         */
        public Builder baseurl(@NonNull String baseUrl) {
            HttpUrl url = HttpUrl.parse(baseUrl);
            // Here any string HttpUrl cannot parse is rejected with IllegalArgumentException,
            // while MVPArms' builder only rejects an empty string, with NullPointerException.
            if (url == null) {
                throw new IllegalArgumentException("Not an http(s) URL: " + baseUrl);
            }
            this.apiUrl = url;
            return this;
        }

        public Builder globalHttpHandler(GlobalHttpHandler handler) {
            this.handler = handler;
            return this;
        }

        public Builder responseErrorListener(ResponseErrorListener listener) {
            this.errorListener = listener;
            return this;
        }

        public Builder okhttpConfiguration(OkhttpConfiguration okhttpConfiguration) {
            this.okhttpConfiguration = okhttpConfiguration;
            return this;
        }

        public GlobalConfigModule build() {
            return new GlobalConfigModule(this);
        }
    }
}
