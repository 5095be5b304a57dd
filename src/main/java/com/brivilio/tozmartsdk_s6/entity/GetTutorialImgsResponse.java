/*
 * Pairs a NetworkResult status with a TutorialImgBean payload as the type emitted by
 * ApiMethods.getTutorialImgs; both fields stay null until set.
 */
package com.brivilio.tozmartsdk_s6.entity;

public class GetTutorialImgsResponse {

    private NetworkResult result;
    private TutorialImgBean data;

    public NetworkResult getResult() {
        return result;
    }

    public void setResult(NetworkResult result) {
        this.result = result;
    }

    public TutorialImgBean getData() {
        return data;
    }

    public void setData(TutorialImgBean data) {
        this.data = data;
    }

}
