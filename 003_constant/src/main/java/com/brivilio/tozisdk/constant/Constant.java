/*
 * Holds shared constants: codes for front and side, an edit padding, and JPEG cache paths under
 * one common prefix.
 */
package com.brivilio.tozisdk.constant;

import com.brivilio.tozisdk.utils.FileUtil;

public interface Constant {
    public static final int FRONT = 0;
    public static final int SIDE = 1;

    public static final int EDIT_PADDING = 40;
    /**
     * This is not a compile-time constant, so the prefix call runs once, when this interface is
     * first initialized.
     */
    public static final String FRONT_CACHE_URL = FileUtil.a() + "sdkfront.jpg";
    public static final String SIDE_CACHE_URL = FileUtil.a() + "sdkside.jpg";
}
