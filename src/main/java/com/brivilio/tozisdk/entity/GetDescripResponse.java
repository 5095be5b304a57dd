/*
 * Read-only wrapper of the i18n reply: a Result with code and message, and a Data holding the text
 * list. Check that getResult().getCode() is 0 before reading getData().getList().
 */
package com.brivilio.tozisdk.entity;

import java.util.List;

/**
 * Reply of the i18n request: result code 0 means success, and data then lists the texts.
 */
public class GetDescripResponse {
    private Result result;
    private Data data;

    public Result getResult() {
        return result;
    }

    public Data getData() {
        return data;
    }

    /**
     * Status part of the reply; its code decides whether Data can be used.
     */
    public static class Result {
        private int code;
        private String message;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * Wraps the list in its own object, so the list sits one level down as getData().getList().
     */
    public static class Data {
        private List<GetDescripItem> list;

        public List<GetDescripItem> getList() {
            return list;
        }
    }
}
