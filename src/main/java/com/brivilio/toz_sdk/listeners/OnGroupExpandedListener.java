/*
 * ServerSizeAdapter calls it with the expanded group's position.
 */
package com.brivilio.toz_sdk.listeners;

/**
 * Told which group of an expandable list was opened.
 */
public interface OnGroupExpandedListener {
    void onGroupExpanded(int groupPosition);
}
