// Stand-in for MVPArms' AppManager (com.jess.arms.integration): keeps track of the running activities and acts on the current one.
package com.jess.arms.integration;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class AppManager implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "AppManager";

    private final Application mApplication;
    private final List<Activity> mActivities = new ArrayList<>();
    private Activity mCurrentActivity;

    public AppManager(@NonNull Application application) {
        this.mApplication = application;
    }

    /**
     * The last resumed activity that is not destroyed, else the last created one, else null.
     */
    @Nullable
    private Activity currentActivity() {
        if (mCurrentActivity != null) {
            return mCurrentActivity;
        }
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    /**
     * Starts from the current activity, or as a new task from the application when none runs.
     */
    public void startActivity(@NonNull Intent intent) {
        Activity activity = currentActivity();
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mApplication.startActivity(intent);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Shows a short snackbar over the current activity's content; with no activity, only logs.
     */
    public void showSnackbar(String message) {
        Activity activity = currentActivity();
        if (activity == null) {
            Log.w(TAG, "No activity to show: " + message);
            return;
        }
        // Always short here; MVPArms' AppManager takes an isLong flag for a long snackbar.
        Snackbar.make(activity.findViewById(android.R.id.content), String.valueOf(message), Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mCurrentActivity = activity;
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
        mActivities.remove(activity);
        if (mCurrentActivity == activity) {
            mCurrentActivity = null;
        }
    }
}
