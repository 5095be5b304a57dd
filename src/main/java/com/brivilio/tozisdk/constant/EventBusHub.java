/*
 * String tags, one per event, that senders and receivers match on, covering camera retakes and
 * speaker prompts, measurement profile editing, result retrieval and SDK completion.
 */
package com.brivilio.tozisdk.constant;

public interface EventBusHub {
    String GET_TUTORIAL_IMGS = "get_tutorial_imgs";
    String CAMERA_RETAKE = "camera_retake";
    String MEASURE_PROFILE = "measure_profile";
    String MEASURE_UPDATE_EDIT_UI = "measure_update_edit_ui";
    String MEASURE_FINISH_EDIT_PROFILE = "measure_finish_edit_profile";
    String GET_MEA_INFO = "get_mea_info";
    String GET_RESULT = "get_result";
    String CAMERA_FRONT_SPEAKER_START = "camera_front_speaker_start";
    String CAMERA_FRONT_SPEAKER_END = "camera_front_speaker_end";
    String SDK_DONE = "sdk_done";

}
