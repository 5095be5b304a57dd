/*
 * Process-wide static paths, null until TozSDK.init assigns them.
 */
package com.brivilio.toz_sdk.common;

/**
 * Paths of the cropped front and side photos (front.png, side.png in the external cache dir),
 * set by TozSDK.init.
 */
public class BodyShowImages {
    public static String frontImage;
    public static String sideImage;
}
