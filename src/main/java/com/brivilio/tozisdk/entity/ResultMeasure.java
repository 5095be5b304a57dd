/*
 * Holds one measurement from the server's meaData list: a float value paired with its string size
 * id.
 */
package com.brivilio.tozisdk.entity;

/**
 * 服务器返回的meaData中的一项测量值
 */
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
