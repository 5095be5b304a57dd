/*
 * Read-only envelope of the size recommendation; here the status field is named status rather than
 * statusCode, and message holds the server's text.
 */
package com.brivilio.tozisdk.entity;

/**
 * Reply of the size recommendation: status 200 means success.
 */
public class GetRecomSizeResponseBean {
    private int status;
    private String message;
    private RecommendSizeData data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public RecommendSizeData getData() {
        return data;
    }
}
