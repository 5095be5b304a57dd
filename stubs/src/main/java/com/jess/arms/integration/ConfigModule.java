// Stand-in for MVPArms' ConfigModule (com.jess.arms.integration): an app's configuration, named in the manifest by <meta-data android:name="<class>" android:value="ConfigModule"/>.
package com.jess.arms.integration;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;

import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.di.module.GlobalConfigModule;

import java.util.List;

/**
 * MVPArms' ConfigModule also declares injectActivityLifecycle, for
 * Application.ActivityLifecycleCallbacks; it is missing here.
 */
public interface ConfigModule {

    /**
     * Sets the base URL, HTTP handler, error listener and OkHttp configuration.
     */
    void applyOptions(@NonNull Context context, @NonNull GlobalConfigModule.Builder builder);

    /**
     * Adds lifecycles that run with the Application's.
     */
    void injectAppLifecycle(@NonNull Context context, @NonNull List<AppLifecycles> lifecycles);

    /**
     * Adds callbacks registered on the fragment manager of every support FragmentActivity.
     */
    void injectFragmentLifecycle(@NonNull Context context, @NonNull List<FragmentManager.FragmentLifecycleCallbacks> lifecycles);
}
