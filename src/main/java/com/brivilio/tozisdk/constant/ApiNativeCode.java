package com.brivilio.tozisdk.constant;

/**
 * Valid values for Native API code
 */

public interface ApiNativeCode {

    /**
     * Keys for GetApiFromJni.getStringFromNative; AppLifecyclesImpl reads 2, 3 and 5.
     */
    int HTTPS_SERVER_USER_NAME = 0;
    int HTTPS_SERVER_PASSWORD = 1;

    int BASE_DOMAIN = 2;
    int IMEASURE_MOBILE_DOMAIN_NAME = 3;
    int IP_LOCATION_ACCESS_KEY = 4;
    int IP_LOCATION_DOMAIN_NAME = 5;

}
