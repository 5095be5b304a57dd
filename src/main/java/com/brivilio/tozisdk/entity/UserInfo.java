/*
 * Holds the user's nickname, gender, language and location, all as strings set through setters,
 * with no getters. Unlike userGender in Take2PicSDKRequestBean, gender here is text.
 */
package com.brivilio.tozisdk.entity;

/**
 * User and location description sent with the photos (userInfo of the request body).
 */
public class UserInfo {
    private String nickName;
    private String gender;
    private String language;
    /**
     * The address is kept as given; no format is checked.
     */
    private String ip;
    private String country;
    private String province;
    private String city;

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
