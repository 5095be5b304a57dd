/*
 * Response shape that pairs a status result with the app list payload. Both fields stay null until
 * set, so a caller should check each before use.
 */
package com.brivilio.tozmartsdk_s6.constants.bean;

import com.brivilio.tozmartsdk_s6.entity.NetworkResult;

public class GetSDKAppListResponse {

    private NetworkResult result;
    private SDKAppListBean data;

    public NetworkResult getResult() {
        return result;
    }

    public void setResult(NetworkResult result) {
        this.result = result;
    }

    public SDKAppListBean getData() {
        return data;
    }

    public void setData(SDKAppListBean data) {
        this.data = data;
    }

}
