/*
 * An immutable code and message that ConsumeOneTimeRequest's refusal posts on EventBus, so
 * subscribers can tell a refused charge apart from other errors by its class.
 */
package com.brivilio.toz_sdk.retrofit.consume;

/**
 * 服务器拒绝: the consume request was refused (result code, e.g. the usage limit).
 */
public class ApiErrorEvent {
    private final int code;
    private final String message;

    public ApiErrorEvent(int code, String message) {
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
