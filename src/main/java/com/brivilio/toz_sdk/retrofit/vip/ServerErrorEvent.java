/*
 * An immutable code and message that VipInfoRepository's refusal posts on EventBus; its class
 * keeps it apart from ApiErrorEvent, which comes from the same endpoint.
 */
package com.brivilio.toz_sdk.retrofit.vip;

/**
 * 服务器拒绝: the VIP server answered with a non-zero result code.
 */
public class ServerErrorEvent {
    private final int code;
    private final String message;

    public ServerErrorEvent(int code, String message) {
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
