/*
 * Read-only envelope of the measuring reply; compare statusCode with 200 before trusting the
 * ResultResponseData from getData.
 */
package com.brivilio.tozisdk.entity;

/**
 * Reply of the measuring request: status 200 means success, and data then holds the measures.
 */
public class Get2PicWholeLineResultResponse {
    private int statusCode;
    private String statusText;
    private ResultResponseData data;

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusText() {
        return statusText;
    }

    public ResultResponseData getData() {
        return data;
    }
}
