/*
 * Write-only item filled by setters and sent inside GetDescripRequest; it has no getters.
 */
package com.brivilio.tozisdk.entity;

/**
 * One text code asked of the i18n service, with its language tag (for example "en-US").
 */
public class GetDescripCode {
    private String code;
    private String lang;

    public void setCode(String code) {
        this.code = code;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
