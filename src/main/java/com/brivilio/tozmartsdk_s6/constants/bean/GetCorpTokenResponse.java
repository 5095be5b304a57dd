/*
 * Response shape that pairs a status result with a payload holding only a token string, reached
 * through getData().getToken(). Each level stays null until set, so a missing payload or token
 * must be checked before use.
 */
package com.brivilio.tozmartsdk_s6.constants.bean;

import com.brivilio.tozmartsdk_s6.entity.NetworkResult;

public class GetCorpTokenResponse {

    private NetworkResult result;
    private CorpTokenBean data;

    public NetworkResult getResult() {
        return result;
    }

    public void setResult(NetworkResult result) {
        this.result = result;
    }

    public CorpTokenBean getData() {
        return data;
    }

    public void setData(CorpTokenBean data) {
        this.data = data;
    }

    /**
     * Static, so it can be built without an enclosing response.
     */
    public static class CorpTokenBean {

        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
