/*
 * Write-only request body; the list is kept as passed, not copied, so later edits to it change the
 * body.
 */
package com.brivilio.tozisdk.entity;

import java.util.List;

/**
 * Body of the i18n request: the codes whose texts are wanted.
 */
public class GetDescripRequest {
    private List<GetDescripCode> codes;

    public void setCodes(List<GetDescripCode> codes) {
        this.codes = codes;
    }
}
