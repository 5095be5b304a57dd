/*
 * Plain mutable holder with no checks of its own: each setter stores its value unchanged. Ranges
 * such as language 0 to 3 or unit 0 for cm are therefore kept only by the code that calls the
 * setters.
 */
package com.brivilio.tozisdk.entity;

import android.content.Context;

/**
 * The settings OneMeasureSDKLite.Builder collects: the application context, the language
 * (0 en, 1 zh simplified, 2 zh traditional, 3 ja), the user, the account and the unit (0 cm).
 */
public class OneMeasureSDKInfo {
    /**
     * Keeps the Context reference for as long as this object lives, so an application context
     * avoids holding a single screen in memory.
     */
    private Context context;
    /**
     * An int code, not a Locale; a value outside 0 to 3 is stored as it is.
     */
    private int language;
    private String userName;
    private int userGender;
    /**
     * Height and weight are floats with no unit conversion here, and both are 0 until set.
     */
    private float userHeight;
    private float userWeight;
    private String corpId;
    private String userId;
    /**
     * An int code; 0 means cm and is also the value when setUnit is never called.
     */
    private int unit;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public int getLanguage() {
        return language;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserGender() {
        return userGender;
    }

    public void setUserGender(int userGender) {
        this.userGender = userGender;
    }

    public float getUserHeight() {
        return userHeight;
    }

    public void setUserHeight(float userHeight) {
        this.userHeight = userHeight;
    }

    public float getUserWeight() {
        return userWeight;
    }

    public void setUserWeight(float userWeight) {
        this.userWeight = userWeight;
    }

    public String getCorpId() {
        return corpId;
    }

    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }
}
