package com.brivilio.tozisdk.constant;

import com.brivilio.tozisdk.utils.FileUtil;

public interface Constant {

    int FRONT = 0;
    int SIDE = 1;

    /**
     * Resolved once, when this interface is first initialized, then fixed.
     */
    String FRONT_CACHE_URL = FileUtil.getAppExternalCachePath()+"sdkfront.jpg";
    String SIDE_CACHE_URL = FileUtil.getAppExternalCachePath()+"sdkside.jpg";
    /**
     * The uncropped photos as taken, kept while the server outlines them (PrcsImgSDKModel).
     */
    String FRONTORI_CACHE_URL = FileUtil.getAppExternalCachePath()+"sdkfrontori.jpg";
    String SIDEORI_CACHE_URL = FileUtil.getAppExternalCachePath()+"sdksideori.jpg";

    int EDIT_PADDING = 40;
}
