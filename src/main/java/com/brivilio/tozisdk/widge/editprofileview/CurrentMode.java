/*
 * Enumerates the modes an edit view can be in, NONE included.
 */
package com.brivilio.tozisdk.widge.editprofileview;

/**
 * editview当前模式
 */
public enum CurrentMode {
    NONE,
    EDIT_PAN_MODE,
    SELECT_PAN_MODE,
    EDIT_LINE_MODE,
    EDIT_RECT_MODE,
    EDIT_FREE_LINE_MODE
}
