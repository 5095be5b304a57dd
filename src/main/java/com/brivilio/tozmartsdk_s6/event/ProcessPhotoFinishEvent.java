/*
 * Bundles the outcome of a photo-processing task: a state code, the task id, image error and
 * warning lists, and a server error string. There is no constructor, so every field is null until
 * its setter runs, and a consumer must expect any mix of them to be absent.
 */
package com.brivilio.tozmartsdk_s6.event;

import com.brivilio.tozisdk.entity.ErrorWarn;

import java.util.List;

/**
 * 这个事件用于向客户提供照片处理结果及相关信息供后续处理
 *
 */
public class ProcessPhotoFinishEvent {
    private String stateCode;
    private String taskId;
    /**
     * The setters store the given list references, not copies, so the caller and this event share
     * each list.
     */
    private List<ErrorWarn> imageErrors;
    private List<ErrorWarn> imageWarns;
    private String serverError;

    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public List<ErrorWarn> getImageErrors() {
        return imageErrors;
    }

    public void setImageErrors(List<ErrorWarn> imageErrors) {
        this.imageErrors = imageErrors;
    }

    public List<ErrorWarn> getImageWarns() {
        return imageWarns;
    }

    public void setImageWarns(List<ErrorWarn> imageWarns) {
        this.imageWarns = imageWarns;
    }

    public String getServerError() {
        return serverError;
    }

    public void setServerError(String serverError) {
        this.serverError = serverError;
    }
}
