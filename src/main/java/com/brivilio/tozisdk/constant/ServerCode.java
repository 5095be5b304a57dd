/*
 * Numeric status codes from the servers, in a general set (0 success, 1 failure, 40 to 63 errors)
 * and an SDK set (20 to 100 errors, 200 success).
 */
package com.brivilio.tozisdk.constant;

/**
 * Valid values for server code
 */

public interface ServerCode {
    int SUCCESS = 0;
    int FAILURE = 1;
    int MISSING_REQUIRED_ARGS = 40;
    int INVALID_ARGS = 41;
    int SERVICE_UNAVALIABLE = 50;
    int NOT_FOUND = 51;
    int EXIST_ALREADY = 52;
    int INCORRECT_AUTHENTICATION = 53;
    int NON_UNIQUE_OBJECT_EXCEPTION = 54;
    int USER_LOCKED_EXCEPTION = 55;
    int USER_VIP_LIMIT_EXCEPTION = 56;
    int USER_VIP_NUM_LIMIT_EXCEPTION = 57;
    int USER_VIP_SHARE_LIMIT_EXCEPTION = 58;
    int INVALID_REQUEST = 59;
    int EXPIRED_EXCEPTION = 60;
    int SIGNATURE_EXCEPTION = 61;
    int MAX_LIMIT_EXCEPTION = 62;
    int EMAIL_CODE_REQUEST_TOO_FAST = 63;

    /**
     * The SDK set shares 40 and 50 with the general set, so a code has to be read against the set
     * its response belongs to.
     */
    int SDK_CORPID_NOT_VALID = 20;
    int SDK_USAGE_LIMIT = 21;
    int SDK_ACCOUNT_EXPIRED = 22;
    int SDK_SERVICE_NOT_AVAILABLE = 30;
    int SDK_UPSTEAM_SERVER_ERROR = 40;
    int SDK_UNKNOWN_SERVER_ERROR = 50;
    int SDK_IMAGE_ERROR = 100;
    int SDK_SUCCESS = 200;

}
