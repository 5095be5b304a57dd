/*
 * Response shape that pairs a status result with the server node payload. Both fields stay null
 * until set, so a caller should check each before use.
 */
package com.brivilio.tozmartsdk_s6.constants.bean;

import com.brivilio.tozmartsdk_s6.entity.NetworkResult;

public class GetServerNodeResponse {

    private NetworkResult result;
    private ServerNodeBean data;

    public NetworkResult getResult() {
        return result;
    }

    public void setResult(NetworkResult result) {
        this.result = result;
    }

    public ServerNodeBean getData() {
        return data;
    }

    public void setData(ServerNodeBean data) {
        this.data = data;
    }

}
