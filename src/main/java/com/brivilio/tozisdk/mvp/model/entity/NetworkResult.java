/*
 * Read-only pair of a status code and a message; with no setters, the fields stay 0 and null
 * unless a deserializer sets them.
 */
package com.brivilio.tozisdk.mvp.model.entity;

/**
 * Status part of the mobile server's replies: code 0 means success, any other code comes with a
 * message.
 */
public class NetworkResult {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
