/*
 * A single-method callback: success and failure both arrive in the one Profile2ResultData, told
 * apart by its status.
 */
package com.brivilio.tozisdk.api;

import com.brivilio.tozisdk.entity.Profile2ResultData;

/**
 * Receives the outline of OneMeasureSDKLite.getImagesProfile once: status 200 on success,
 * otherwise the error code and text.
 */
public interface ProfileCallback {
    void onGetProfile(Profile2ResultData profile2ResultData);
}
