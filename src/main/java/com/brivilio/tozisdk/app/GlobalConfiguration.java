/*
 * Plugs the SDK into the arms framework's ConfigModule hooks. applyOptions fills the global
 * builder with the base URL read through GetApiFromJni, the HTTP handler, the response error
 * listener and an OkHttp hook for RetrofitUrlManager. The two inject methods add the SDK's app and
 * fragment lifecycle callbacks to the lists they are given.
 */
package com.brivilio.tozisdk.app;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;

import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.integration.ConfigModule;
import com.brivilio.tozisdk.constant.ApiNativeCode;
import com.brivilio.tozisdk.core.FragmentLifecycleCallbacksImpl;
import com.brivilio.tozisdk.core.GlobalHttpHandlerImpl;
import com.brivilio.tozisdk.core.ResponseErrorListenerImpl;
import com.brivilio.tozisdk.http.GetApiFromJni;

import java.util.List;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

/**
 * The SDK's configuration, named in the manifest's meta-data: the Retrofit base URL, the
 * Authorization header, the error listener, the domain switching of RetrofitUrlManager, and the
 * app and fragment lifecycles.
 */
public final class GlobalConfiguration implements ConfigModule {

    static {
        // The library is loaded in the static initializer, so it is in place before any method
        // here runs, including the GetApiFromJni call in applyOptions.
        System.loadLibrary("brivilio-native-lib");
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlobalConfigModule.Builder builder) {
        builder.baseurl(GetApiFromJni.getStringFromNative(ApiNativeCode.BASE_DOMAIN, context))
                .globalHttpHandler(new GlobalHttpHandlerImpl(context))
                .responseErrorListener(new ResponseErrorListenerImpl())
                .okhttpConfiguration((appContext, okhttpBuilder) -> RetrofitUrlManager.getInstance().with(okhttpBuilder));
    }

    @Override
    public void injectAppLifecycle(@NonNull Context context, @NonNull List<AppLifecycles> lifecycles) {
        lifecycles.add(new AppLifecyclesImpl());
    }

    @Override
    public void injectFragmentLifecycle(@NonNull Context context, @NonNull List<FragmentManager.FragmentLifecycleCallbacks> lifecycles) {
        lifecycles.add(new FragmentLifecycleCallbacksImpl());
    }
}
