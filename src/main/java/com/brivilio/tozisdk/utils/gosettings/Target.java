/*
 * Supplies a Context and launches activities, with or without a request code.
 */
package com.brivilio.tozisdk.utils.gosettings;

import android.content.Context;
import android.content.Intent;

public interface Target {
    Context getContext();

    void startActivity(Intent intent);

    void startActivityForResult(Intent intent, int requestCode);
}
