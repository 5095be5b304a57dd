/*
 * Hands its context and lifecycle to ToziSDK. It calls super first on the way in and last on the
 * way out, then initialises TozSDK after ToziSDK's onCreate.
 */
package com.brivilio.example;

import android.app.Application;
import android.content.Context;

import com.brivilio.toz_sdk.ui.TozSDK;
import com.brivilio.tozisdk.app.ToziSDK;

/**
 * The shortest host: forwards its lifecycle to ToziSDK and gives TozSDK its context.
 */
public class ExampleApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ToziSDK.getInstance().attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ToziSDK.getInstance().onCreate(this);
        TozSDK.init(this);
    }

    @Override
    public void onTerminate() {
        // The SDK is torn down before the framework's own onTerminate runs.
        ToziSDK.getInstance().onTerminate(this);
        super.onTerminate();
    }
}
