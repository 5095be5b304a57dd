/*
 * Carries an edit mode and an undo-button flag for the edit UI to apply. Both are set in the
 * constructor and can be replaced through setters.
 */
package com.brivilio.tozisdk.event;

import com.brivilio.tozisdk.widge.editprofileview.CurrentMode;

public class UpdateEditUIEvent {

    private CurrentMode currentMode;
    private boolean undoBtnEnable;

    public UpdateEditUIEvent(CurrentMode currentMode, boolean undoBtnEnable) {
        this.currentMode = currentMode;
        this.undoBtnEnable = undoBtnEnable;
    }

    public CurrentMode getCurrentMode() {
        return currentMode;
    }

    public void setCurrentMode(CurrentMode currentMode) {
        this.currentMode = currentMode;
    }

    /**
     * Reads undoBtnEnable; the getter's name differs from the field and setter, but all three
     * refer to the same flag.
     */
    public boolean isShowUndoBtn() {
        return undoBtnEnable;
    }

    public void setUndoBtnEnable(boolean undoBtnEnable) {
        this.undoBtnEnable = undoBtnEnable;
    }
}
