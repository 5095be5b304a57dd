/*
 * String keys for values passed between activities and fragments in bundles; the sender and the
 * receiver must use the same constant.
 */
package com.brivilio.tozmartsdk_s6.constants;

/**
 * <p>描述：存储 Activity/Fragment 之间传递数据使用到的变量</p>
 */
public class ActivityBundleKeys {


    public static final String CAMERA_COVER_POSE = "cameraCoverPose";
    public static final String COVER_FACE = "coverFace";

    public static final String SAVE_PHOTO_LOCAL = "save_photo_local";

    public static final String SDK_UI_IS_LOGIN = "sdk_ui_is_login";          // 是否已登录
    public static final String SDK_UI_IS_TEST_ENVIR = "sdk_ui_is_test_envir";          // 是否测试环境的host url

}
