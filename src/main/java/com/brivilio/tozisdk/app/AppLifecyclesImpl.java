/*
 * Startup hook that, when the application is created, binds three server domain keys to addresses
 * read through the native lookup, then starts Fresco image loading with downsampling;
 * attachBaseContext and onTerminate do nothing.
 */
package com.brivilio.tozisdk.app;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.jess.arms.base.delegate.AppLifecycles;
import com.brivilio.tozisdk.constant.ApiNativeCode;
import com.brivilio.tozisdk.http.GetApiFromJni;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class AppLifecyclesImpl implements AppLifecycles {

    @Override
    public void attachBaseContext(@NonNull Context base) {

    }

    /**
     * The keys "base", "imeasure_mobile" and "ip_location" are the names RetrofitUrlManager
     * matches requests against, so those requests only resolve after this has run; each address
     * comes from GetApiFromJni with an ApiNativeCode constant.
     */
    @Override
    public void onCreate(@NonNull Application application) {

        //baseUrl
        RetrofitUrlManager.getInstance()
                .putDomain("base",
                        GetApiFromJni.getStringFromNative(ApiNativeCode.BASE_DOMAIN , application.getApplicationContext()));

        //measure server
        RetrofitUrlManager.getInstance()
                .putDomain("imeasure_mobile",
                        GetApiFromJni.getStringFromNative(ApiNativeCode.IMEASURE_MOBILE_DOMAIN_NAME , application.getApplicationContext()));

        //ip location
        RetrofitUrlManager.getInstance()
                .putDomain("ip_location",
                        GetApiFromJni.getStringFromNative(ApiNativeCode.IP_LOCATION_DOMAIN_NAME , application.getApplicationContext()));

        // Downsampling lets Fresco decode large images at a reduced size.
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(application)
            .setDownsampleEnabled(true)
            .build();
        Fresco.initialize(application, config);
    }

    @Override
    public void onTerminate(@NonNull Application application) {

    }

}
