package com.brivilio.tozisdk.constant;

/**
 * Valid values for SP
 */
public interface SPKeys {
    /**
     * Stored names; renaming one loses values already saved under the old name.
     */
    String SP_DATA = "share_data";

    String HAS_SHOW_BACK_CAMERA_FRONT_TUTORIAL = "has_show_back_camera_front_tutorial";
    String HAS_SHOW_BACK_CAMERA_SIDE_TUTORIAL = "has_show_back_camera_side_tutorial";

}
