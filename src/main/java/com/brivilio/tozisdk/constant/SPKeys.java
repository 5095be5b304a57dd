/*
 * Names for local key-value preference storage: SP_DATA names the storage file, and the rest are
 * keys for flags such as whether a capture tutorial was shown or the camera opened for the first
 * time.
 */
package com.brivilio.tozisdk.constant;

/**
 * Valid values for SP
 */
public interface SPKeys {
    String SP_DATA = "share_data";

    String HAS_SHOW_BACK_CAMERA_FRONT_TUTORIAL = "has_show_back_camera_front_tutorial";
    String HAS_SHOW_BACK_CAMERA_SIDE_TUTORIAL = "has_show_back_camera_side_tutorial";

    // s6 camera screens, SP file "model_tozsdk_data"
    String MODEL_IS_FIRST_FRONT_CAMERA = "model_is_first_front_camera";
    String MODEL_IS_FIRST_SIDE_CAMERA = "model_is_first_side_camera";
    String MODEL_FIRST_TIME_OPEN_CAMERA = "model_first_time_open_camera";
    String SAVE_PHOTO_LOCAL_ON_MODEL = "save_photo_local_on_model";

}
