/*
 * Adapts an Activity to the Target interface, passing each start call straight to it and giving it
 * as the context.
 */
package com.brivilio.tozisdk.utils.gosettings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * A Target that starts the settings screen from an Activity, so its result comes back to that
 * Activity's onActivityResult.
 */
public class AppActivityTarget implements Target {

    private Activity mActivity;

    public AppActivityTarget(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public void startActivity(Intent intent) {
        mActivity.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The request code comes back with the result in the Activity's onActivityResult, so it
        // must differ from the Activity's other requests.
        mActivity.startActivityForResult(intent, requestCode);
    }
}
