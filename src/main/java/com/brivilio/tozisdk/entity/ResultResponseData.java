/*
 * Maps the server's result payload: the list of ResultMeasure values under meaData plus an objUrl
 * string, with plain accessors only.
 */
package com.brivilio.tozisdk.entity;

import java.util.List;

public class ResultResponseData {
    private List<ResultMeasure> meaData;

    public List<ResultMeasure> getMeaData() {
        return meaData;
    }

    public void setMeaData(List<ResultMeasure> meaData) {
        this.meaData = meaData;
    }

    public String getObjUrl() {
        return objUrl;
    }

    public void setObjUrl(String objUrl) {
        this.objUrl = objUrl;
    }

    private String objUrl;
}
