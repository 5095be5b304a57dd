/*
 * Plain holder of a reply's code and message; Gson leaves either field null when the reply lacks
 * it.
 */
package com.brivilio.tozmartsdk_s6.entity;

/**
 * Status part of the s6 server's replies: code "0" means success, any other code comes with a
 * message.
 */
public class NetworkResult {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
