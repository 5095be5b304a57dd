/*
 * Read-only catalogue reply: a Result status and two MeaInfoEntity lists, one for male and one for
 * female users. Check getResult().getCode() for 0, then pick the list that matches the user's
 * gender.
 */
package com.brivilio.tozisdk.entity;

import java.util.List;

/**
 * Reply of the measurement item catalogue: result code 0 means success.
 */
public class GetMeaInfoResponse {
    private Result result;
    private List<MeaInfoEntity> measItem4Male;
    private List<MeaInfoEntity> measItem4Female;

    public Result getResult() {
        return result;
    }

    public List<MeaInfoEntity> getMeasItem4Male() {
        return measItem4Male;
    }

    public List<MeaInfoEntity> getMeasItem4Female() {
        return measItem4Female;
    }

    /**
     * Same shape as GetDescripResponse.Result but its own type, so each reply class parses on its
     * own.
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
}
