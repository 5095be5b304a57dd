// Stand-in for MVPArms' ArmsUtils (com.jess.arms.utils): resources, list setup and the calls that go to the current activity.
package com.jess.arms.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

import com.jess.arms.base.delegate.AppDelegate;
import com.jess.arms.di.component.AppComponent;

public final class ArmsUtils {

    private ArmsUtils() {
    }

    /**
     * The component of the running {@link AppDelegate}.
     *
     * @throws IllegalStateException if no AppDelegate has run onCreate
     */
    public static AppComponent obtainAppComponent() {
        // Takes no Context here and reads AppDelegate's component; MVPArms uses
        // obtainAppComponentFromContext(context), which asks the Application, and that must
        // implement App.
        AppComponent appComponent = AppDelegate.runningAppComponent();
        if (appComponent == null) {
            throw new IllegalStateException("No AppComponent: the Application must hand onCreate on to AppDelegate first");
        }
        return appComponent;
    }

    /**
     * Shows {@code text} in a snackbar on the current activity.
     */
    public static void snackbarText(String text) {
        obtainAppComponent().appManager().showSnackbar(text);
    }

    /**
     * Starts the activity from the current activity, or as a new task from the application.
     */
    public static void startActivity(Intent intent) {
        obtainAppComponent().appManager().startActivity(intent);
    }

    public static int getScreenHeidth(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getDimens(Context context, int id) {
        return (int) context.getResources().getDimension(id);
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    public static void configRecyclerView(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }
}
