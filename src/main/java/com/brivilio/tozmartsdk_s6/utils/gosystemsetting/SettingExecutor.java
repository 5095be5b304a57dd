/*
 * Opens the system's application-details settings screen for the host app through a Target. The
 * result returns to that Target under the request code given at construction, so the caller can
 * match it in its result handling. Cancelling does nothing.
 */
package com.brivilio.tozmartsdk_s6.utils.gosystemsetting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;

public class SettingExecutor implements ExecutorService {

    private Target target;
    private int mRequestCode;

    public SettingExecutor(@NonNull Target target, int requestCode) {
        this.target = target;
        this.mRequestCode = requestCode;
    }

    @Override
    public void execute() {
        Context context = target.getContext();
        // A "package" scheme URI carrying this app's package name tells the details-settings
        // action which app to show.
        Uri packageUri = Uri.fromParts("package", context.getPackageName(), null);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
        target.startActivityForResult(intent, mRequestCode);
    }

    /**
     * Nothing to undo, because execute only launches the screen.
     */
    @Override
    public void cancel() {

    }
}
