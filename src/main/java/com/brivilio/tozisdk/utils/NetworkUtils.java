/*
 * Answers whether the device has a connected active network, through the platform
 * ConnectivityManager.
 */
package com.brivilio.tozisdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brivilio.tozisdk.app.ToziSDK;

/**
 * Network state of the device, read through the SDK's application context.
 */
public class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * Whether a network is connected (needs ACCESS_NETWORK_STATE).
     */
    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) ToziSDK.getInstance().getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service means no known network, so the answer is false.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // False as well when there is no active network at all.
        return info != null && info.isConnected();
    }
}
