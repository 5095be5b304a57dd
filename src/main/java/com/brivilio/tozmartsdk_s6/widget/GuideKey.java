/*
 * Holds six string keys, each naming a guide: camera tab, back camera, front camera, profile,
 * profile editing and result.
 */
package com.brivilio.tozmartsdk_s6.widget;

public interface GuideKey {
    String TAB_CAMERA_GUIDE = "tab_camera_guide";
    String BACK_CAMERA_GUIDE = "back_camera_guide";
    String FRONT_CAMERA_GUIDE = "front_camera_guide";
    String PROFILE_GUIDE = "profile_guide";
    String EDIT_PROFILE_GUIDE = "edit_profile_guide";
    String RESULT_GUIDE = "result_guide";
}
