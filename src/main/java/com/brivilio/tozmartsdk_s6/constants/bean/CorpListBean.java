/*
 * Wraps the list of companies. corpList stays null until set, so callers must handle null as well
 * as an empty list.
 */
package com.brivilio.tozmartsdk_s6.constants.bean;

import java.util.List;

public class CorpListBean {



    List<CorpBean> corpList;

    public List<CorpBean> getCorpList() {
        return corpList;
    }

    public void setCorpList(List<CorpBean> corpList) {
        this.corpList = corpList;
    }
}
