/*
 * Response shape that pairs a status result with the company list payload. Both fields stay null
 * until set, so a caller should check each before use.
 */
package com.brivilio.tozmartsdk_s6.constants.bean;

import com.brivilio.tozmartsdk_s6.entity.NetworkResult;

public class GetCorpListResponse {

    private NetworkResult result;
    private CorpListBean data;

    public NetworkResult getResult() {
        return result;
    }

    public void setResult(NetworkResult result) {
        this.result = result;
    }

    public CorpListBean getData() {
        return data;
    }

    public void setData(CorpListBean data) {
        this.data = data;
    }

}
