/*
 * Holds one measured value and its id as a plain data holder; ResultResponseData collects these in
 * a list.
 */
package com.brivilio.tozisdk.mvp.model.entity;

public class ResultMeasure {
    private float sizeval;
    private String sizeid;

    public float getSizeval() {
        return sizeval;
    }

    public void setSizeval(float sizeval) {
        this.sizeval = sizeval;
    }

    public String getSizeid() {
        return sizeid;
    }

    public void setSizeid(String sizeid) {
        this.sizeid = sizeid;
    }
}
