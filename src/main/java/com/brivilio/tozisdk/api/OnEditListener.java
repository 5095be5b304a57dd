/*
 * One callback per mode change, carrying the new CurrentMode and whether an undo button should
 * show.
 */
package com.brivilio.tozisdk.api;

import com.brivilio.tozisdk.widge.editprofileview.CurrentMode;

/**
 * Told by the outline editor when its edit mode changes, and whether undo can be offered.
 */
public interface OnEditListener {
    void onEdit(CurrentMode currentMode, boolean undoBtnVisible);
}
