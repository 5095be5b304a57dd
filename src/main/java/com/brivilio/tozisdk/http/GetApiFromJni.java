/*
 * Declares one native method, implemented through JNI, that returns a string for an int key and an
 * Android Context.
 */
package com.brivilio.tozisdk.http;

import android.content.Context;

/**
 * 本类用于调用c++,目的是得到api
 */

public class GetApiFromJni {

    public static native String getStringFromNative(int url, Context context);
}
