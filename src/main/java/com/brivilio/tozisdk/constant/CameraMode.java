package com.brivilio.tozisdk.constant;

/**
 * Valid values for CameraMode in ToziSDKInfo
 */
public interface CameraMode {
    /**
     * SNAPSHOT is the Builder default; start opens the back camera for any value but SELFIE.
     */
    int SNAPSHOT = 0;
    int SELFIE = 1;
}
