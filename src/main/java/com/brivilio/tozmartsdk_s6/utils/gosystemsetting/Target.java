/*
 * Anything that supplies a Context and can start activities, with or without a request code for a
 * result.
 */
package com.brivilio.tozmartsdk_s6.utils.gosystemsetting;

import android.content.Context;
import android.content.Intent;

public interface Target {

    Context getContext();

    void startActivity(Intent intent);

    void startActivityForResult(Intent intent, int requestCode);
}
