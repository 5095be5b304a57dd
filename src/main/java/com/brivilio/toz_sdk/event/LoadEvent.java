/*
 * Immutable event carrying one flag, set at construction and only read afterwards.
 */
package com.brivilio.toz_sdk.event;

/**
 * Posted when a download of the 3D model zip ends; success tells whether both files arrived.
 */
public class LoadEvent {
    private final boolean success;

    public LoadEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
