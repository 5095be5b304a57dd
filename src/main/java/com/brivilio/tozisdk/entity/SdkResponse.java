/*
 * Carries the status code and its text back from an SDK call; both are set once in the constructor
 * and can only be read afterwards.
 */
package com.brivilio.tozisdk.entity;

/**
 * Outcome of an SDK call: status "0" means success, otherwise the server or SDK code and its
 * text.
 */
public class SdkResponse {
    private String serverStatusCode;
    private String serverStatusText;

    public SdkResponse(String serverStatusCode, String serverStatusText) {
        this.serverStatusCode = serverStatusCode;
        this.serverStatusText = serverStatusText;
    }

    public String getServerStatusCode() {
        return serverStatusCode;
    }

    public String getServerStatusText() {
        return serverStatusText;
    }
}
