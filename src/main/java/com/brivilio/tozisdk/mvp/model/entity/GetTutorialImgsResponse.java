/*
 * Holds the tutorial-images response as a result status plus its data. It is the type that
 * RetrofitService returns and RxCache caches for that request.
 */
package com.brivilio.tozisdk.mvp.model.entity;

import com.brivilio.tozmartsdk_s6.entity.TutorialImgBean;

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
