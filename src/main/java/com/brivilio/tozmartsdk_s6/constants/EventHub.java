/*
 * Names the channels for events passed between screens. Two events come as a sticky and a plain
 * name, so sender and receiver must agree on which of the pair is used.
 */
package com.brivilio.tozmartsdk_s6.constants;

/**
 * <p>描述：存储传递消息通道</p>
 */

public interface EventHub {

    String FRONT_PROCESS_FINISH_STICKY = "front_process_finish_sticky";
    String FRONT_PROCESS_FINISH = "front_process_finish";
    String PROCESS_PHOTO_PROGRESS_STICKY = "process_photo_progress_sticky";
    String PROCESS_PHOTO_PROGRESS = "process_photo_progress";
    String CAMERA_RETAKE = "camera_retake";
    String DEFAULT_EVENT = "default_event";
    /**
     * The string drops the measure prefix, so receivers must listen on finish_edit_profile.
     */
    String MEASURE_FINISH_EDIT_PROFILE = "finish_edit_profile";
    String FINISH_ALL_EVENT = "finish_all_event";

}
