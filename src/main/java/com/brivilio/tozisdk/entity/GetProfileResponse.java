/*
 * Read-only envelope of the profile reply; check getStatusCode() for 200 before reading the
 * SDKProfileEntity from getData().
 */
package com.brivilio.tozisdk.entity;

/**
 * Reply of the profile request: status 200 means success, and data then holds the outline.
 */
public class GetProfileResponse {
    private int statusCode;
    private String statusText;
    private SDKProfileEntity data;

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusText() {
        return statusText;
    }

    public SDKProfileEntity getData() {
        return data;
    }
}
