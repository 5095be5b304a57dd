/*
 * Pairs a numeric status with a message so that a subscriber can show both; getMsgWithCode builds
 * the text that is shown.
 */
package com.brivilio.tozisdk.event;

/**
 * A failed request, posted by ResponseErrorListenerImpl under the tag of the screen that made it.
 * statusCode is the HTTP status, or -1 when there is none.
 */
public class ErrorEvent {

    private int statusCode;
    private String msg;

    public ErrorEvent(int statusCode, String msg) {
        this.statusCode = statusCode;
        this.msg = msg;
    }

    /**
     * The message followed by the code in parentheses, as the presenters show server codes, e.g.
     * "Server error(500)"; a message that already ends with its code, as ResponseErrorListenerImpl
     * words the HTTP codes it has no text for, is shown as it is.
     */
    public String getMsgWithCode() {
        // With no HTTP status the suffix is "(-1)", so a message "Timeout" becomes "Timeout(-1)".
        String code = "(" + statusCode + ")";
        return msg != null && msg.endsWith(code) ? msg : msg + code;
    }
}
