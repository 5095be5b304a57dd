/*
 * Opens the system app-details settings screen for the current package through a Target. The
 * launch uses startActivityForResult with the request code fixed at construction, so the caller
 * can match the returned result.
 */
package com.brivilio.tozisdk.utils.gosettings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;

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
        // The package: URI names this app, which tells the details-settings action which app to
        // show.
        Uri packageUri = Uri.fromParts("package", context.getPackageName(), null);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
        target.startActivityForResult(intent, mRequestCode);
    }

    @Override
    public void cancel() {
    }
}
