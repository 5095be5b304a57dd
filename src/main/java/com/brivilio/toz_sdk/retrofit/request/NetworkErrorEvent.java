/*
 * An immutable code and message posted on EventBus by ApiClient and ImageProcessRepository.
 * ApiClient also uses it for a non-zero result code when no refusal is given.
 */
package com.brivilio.toz_sdk.retrofit.request;

/**
 * 网络或HTTP错误: the request did not reach the server or got an HTTP error status (code -1 or the status).
 */
public class NetworkErrorEvent {
    private final int code;
    private final String message;

    public NetworkErrorEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
