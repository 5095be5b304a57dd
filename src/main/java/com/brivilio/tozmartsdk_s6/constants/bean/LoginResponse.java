/*
 * Holds the login reply's status as a NetworkResult, which getResult returns unchanged.
 */
package com.brivilio.tozmartsdk_s6.constants.bean;

import com.brivilio.tozmartsdk_s6.entity.NetworkResult;

/**
 * Reply of the account login (ApiService.signIn).
 */
public class LoginResponse {

    private NetworkResult result;

    public NetworkResult getResult() {
        return result;
    }
}
