package com.brivilio.tozisdk.mvp.model.entity;

import java.util.List;

/**
 * Wraps a list of ResultMeasure entries, kept by reference; the list stays null if it is never
 * set.
 */
public class ResultResponseData {

    private List<ResultMeasure> meaData;

    public List<ResultMeasure> getMeaData() {
        return meaData;
    }

    public void setMeaData(List<ResultMeasure> meaData) {
        this.meaData = meaData;
    }


}
