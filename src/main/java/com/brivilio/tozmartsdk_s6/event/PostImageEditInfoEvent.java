/*
 * Carries a Profile2ModelData result and a hasEdit flag as one event object; the constructor sets
 * both, and the setters let a holder replace either afterwards.
 */
package com.brivilio.tozmartsdk_s6.event;

import com.brivilio.tozisdk.entity.Profile2ModelData;

/**
 * 这个事件用于向客户提供照片详细处理结果及相关的编辑信息供后续处理
 *
 */
public class PostImageEditInfoEvent {
    private Profile2ModelData profile2ModelData;
    private boolean hasEdit;

    /**
     * The model data is stored by reference, so later changes to that object show through
     * getProfile2ModelData.
     */
    public PostImageEditInfoEvent(Profile2ModelData profile2ModelData, boolean hasEdit) {
        this.profile2ModelData = profile2ModelData;
        this.hasEdit = hasEdit;
    }

    public Profile2ModelData getProfile2ModelData() {
        return profile2ModelData;
    }

    public void setProfile2ModelData(Profile2ModelData profile2ModelData) {
        this.profile2ModelData = profile2ModelData;
    }

    public boolean isHasEdit() {
        return hasEdit;
    }

    public void setHasEdit(boolean hasEdit) {
        this.hasEdit = hasEdit;
    }
}
