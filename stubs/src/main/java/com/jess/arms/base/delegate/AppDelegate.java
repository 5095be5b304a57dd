// Stand-in for MVPArms' AppDelegate (com.jess.arms.base.delegate): finds the manifest's ConfigModules, builds the AppComponent and runs their lifecycles.
package com.jess.arms.base.delegate;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.ConfigModule;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.integration.RepositoryManager;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class AppDelegate implements AppLifecycles {

    /**
     * The meta-data value that marks a ConfigModule class named by the entry's android:name.
     */
    private static final String CONFIG_MODULE_VALUE = "ConfigModule";

    private static volatile AppDelegate sRunning;

    private final List<ConfigModule> mModules;
    private final List<AppLifecycles> mAppLifecycles = new ArrayList<>();
    private final List<FragmentManager.FragmentLifecycleCallbacks> mFragmentLifecycles = new ArrayList<>();
    private Application mApplication;
    private AppComponent mAppComponent;
    private AppManager mAppManager;
    private Application.ActivityLifecycleCallbacks mFragmentLifecycleRegistrar;

    /**
     * Reads the ConfigModules from the manifest and collects their app and fragment lifecycles.
     */
    public AppDelegate(@NonNull Context context) {
        mModules = parseConfigModules(context);
        // Only app and fragment lifecycles are collected; MVPArms also collects each module's
        // activity lifecycle callbacks and registers them with the application in onCreate.
        for (ConfigModule module : mModules) {
            module.injectAppLifecycle(context, mAppLifecycles);
            module.injectFragmentLifecycle(context, mFragmentLifecycles);
        }
    }

    /**
     * The component of the delegate whose onCreate ran last and that is not terminated, or null.
     */
    @Nullable
    public static AppComponent runningAppComponent() {
        AppDelegate running = sRunning;
        return running == null ? null : running.mAppComponent;
    }

    @Override
    public void attachBaseContext(@NonNull Context base) {
        for (AppLifecycles lifecycle : mAppLifecycles) {
            lifecycle.attachBaseContext(base);
        }
    }

    /**
     * Applies the ConfigModules' options, builds the AppComponent, starts tracking activities,
     * registers the fragment lifecycle callbacks on every support FragmentActivity, then runs the
     * app lifecycles' onCreate.
     */
    @Override
    public void onCreate(@NonNull Application application) {
        this.mApplication = application;
        GlobalConfigModule.Builder builder = GlobalConfigModule.builder();
        for (ConfigModule module : mModules) {
            module.applyOptions(application, builder);
        }
        GlobalConfigModule config = builder.build();

        mAppManager = new AppManager(application);
        application.registerActivityLifecycleCallbacks(mAppManager);
        mAppComponent = new Component(application, mAppManager, config);
        if (!mFragmentLifecycles.isEmpty()) {
            mFragmentLifecycleRegistrar = new FragmentLifecycleRegistrar(mFragmentLifecycles);
            application.registerActivityLifecycleCallbacks(mFragmentLifecycleRegistrar);
        }
        // No component callbacks are registered here; MVPArms also registers AppComponentCallbacks
        // with the application for memory trims.
        sRunning = this;

        for (AppLifecycles lifecycle : mAppLifecycles) {
            lifecycle.onCreate(application);
        }
    }

    @Override
    public void onTerminate(@NonNull Application application) {
        for (AppLifecycles lifecycle : mAppLifecycles) {
            lifecycle.onTerminate(application);
        }
        if (mApplication != null) {
            mApplication.unregisterActivityLifecycleCallbacks(mAppManager);
            if (mFragmentLifecycleRegistrar != null) {
                mApplication.unregisterActivityLifecycleCallbacks(mFragmentLifecycleRegistrar);
            }
        }
        if (sRunning == this) {
            sRunning = null;
        }
        mFragmentLifecycleRegistrar = null;
        mAppComponent = null;
        mAppManager = null;
        mApplication = null;
    }

    /**
     * Each application meta-data entry whose value is "ConfigModule" names a ConfigModule class
     * with a public no-argument constructor.
     */
    private static List<ConfigModule> parseConfigModules(Context context) {
        List<ConfigModule> modules = new ArrayList<>();
        Bundle metaData;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Cannot read the manifest of " + context.getPackageName(), e);
        }
        if (metaData == null) {
            return modules;
        }
        for (String key : metaData.keySet()) {
            if (CONFIG_MODULE_VALUE.equals(metaData.get(key))) {
                modules.add(newConfigModule(key));
            }
        }
        return modules;
    }

    private static ConfigModule newConfigModule(String className) {
        Object module;
        try {
            module = Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create ConfigModule " + className, e);
        }
        if (!(module instanceof ConfigModule)) {
            throw new IllegalStateException(className + " does not implement ConfigModule");
        }
        return (ConfigModule) module;
    }

    /**
     * Registers the ConfigModules' fragment callbacks, for nested fragments too, on each support
     * FragmentActivity as it is created.
     */
    private static final class FragmentLifecycleRegistrar implements Application.ActivityLifecycleCallbacks {
        private final List<FragmentManager.FragmentLifecycleCallbacks> mCallbacks;

        FragmentLifecycleRegistrar(List<FragmentManager.FragmentLifecycleCallbacks> callbacks) {
            this.mCallbacks = callbacks;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (activity instanceof FragmentActivity) {
                FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
                for (FragmentManager.FragmentLifecycleCallbacks callbacks : mCallbacks) {
                    fragmentManager.registerFragmentLifecycleCallbacks(callbacks, true);
                }
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    /**
     * The application-wide objects, one of each per onCreate.
     */
    private static final class Component implements AppComponent {
        private final Application mApplication;
        private final AppManager mAppManager;
        private final Gson mGson = new Gson();
        private final ImageLoader mImageLoader = new ImageLoader();
        private final RepositoryManager mRepositoryManager;
        private final RxErrorHandler mRxErrorHandler;

        Component(Application application, AppManager appManager, GlobalConfigModule config) {
            this.mApplication = application;
            this.mAppManager = appManager;
            this.mRepositoryManager = new RepositoryManager(application, config, mGson);
            this.mRxErrorHandler = RxErrorHandler.builder()
                    .with(application)
                    .responseErrorListener(config.getResponseErrorListener())
                    .build();
        }

        @Override
        public Application application() {
            return mApplication;
        }

        @Override
        public AppManager appManager() {
            return mAppManager;
        }

        @Override
        public IRepositoryManager repositoryManager() {
            return mRepositoryManager;
        }

        @Override
        public RxErrorHandler rxErrorHandler() {
            return mRxErrorHandler;
        }

        @Override
        public ImageLoader imageLoader() {
            return mImageLoader;
        }

        @Override
        public Gson gson() {
            return mGson;
        }
    }
}
