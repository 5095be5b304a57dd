/*
 * Prepares the Robolectric device before ExampleApplication runs. Both steps must come before
 * super.attachBaseContext, because that call hands the context to ToziSDK.
 */
package com.brivilio.example;

import android.content.Context;

/**
 * The example host as Robolectric runs it (robolectric.properties names it): Robolectric's device has
 * no native library folder, which Fresco's loader reads, so it is the folder where the build puts
 * the native library stand-in. The SDK reads its server addresses from the native library while the
 * Application starts, so the server's stand-in is started and the settings point at it first.
 */
public class DeviceApplication extends ExampleApplication {

    @Override
    protected void attachBaseContext(Context base) {
        base.getApplicationInfo().nativeLibraryDir = System.getProperty("java.library.path");
        try {
            ExampleStart.startServer();
        } catch (Exception e) {
            // attachBaseContext cannot throw checked exceptions, so a failed server start aborts
            // the Application's creation as an unchecked exception.
            throw new IllegalStateException(e);
        }
        super.attachBaseContext(base);
    }
}
