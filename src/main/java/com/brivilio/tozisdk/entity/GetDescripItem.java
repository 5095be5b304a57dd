/*
 * Read-only pair from the i18n reply that matches a requested code to its text.
 */
package com.brivilio.tozisdk.entity;

/**
 * One text of the i18n reply.
 */
public class GetDescripItem {
    private String code;
    private String content;

    public String getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }
}
