/*
 * Holds the base service address, request paths built on it, and string keys for stored settings
 * and request tags used elsewhere in the SDK. The constants ending in _URL, other than
 * SDK_BASE_REQUEST_URL, NODE_LIST_TEST and NODE_LIST, are keys, not addresses.
 */
package com.brivilio.tozmartsdk_s6.constants;

public class Constant {

    /**
     * Must keep its trailing slash, because the node list paths below are appended to it with no
     * separator.
     */
    public static final String SDK_BASE_REQUEST_URL = "https://www.bodyscan-service.example/";

    /**
     * The tencent app id for app crash record system.
     */
    public static final String TENCENT_BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";

    public static final String DEFAULT_COUNTRY_ID = "42";
    public static final String NODE_CHINA = "node_china";
    public static final String NODE_HK = "node_hk";
    public static final String NODE_FOREIGN = "node_foreign";
    public static final String NODE_AUTO = "node_auto";
    public static final String NODE_TEST = "node_test";

    /**
     * Minimum password length in characters, so a five-character password falls short.
     */
    public static final int PASSWORD_MIN_LENGTH = 6;


    public static final String SDK_BASE_URL = "sdk_base_url";

    public static final String SERVER_NODE_LIST_URL = "server_node_list_url";
    /**
     * The test and live node list addresses differ only by the sz01/ segment after the base
     * address, so changing SDK_BASE_REQUEST_URL moves both.
     */
    public static final String NODE_LIST_TEST = SDK_BASE_REQUEST_URL + "sz01/bnd/tozapi/api/sdk/node/list";
    public static final String NODE_LIST = SDK_BASE_REQUEST_URL + "bnd/tozapi/api/sdk/node/list";

    public static final String SDK_CORP_URL = "sdk_corp_url";

    public static final String SDK_UI_USERNAME = "sdk_ui_username";
    public static final String SDK_UI_PASSWORD = "sdk_ui_password";

    public static final String SERVER_ERROR_MESSAGE_URL = "server_error_message_url";

    public static final String LOGIN_CORP_TOKEN = "login_corp_token";

    public static final String SDK_UI_APPKEY = "sdk_ui_appkey";              // AppKey.
    public static final String SDK_UI_APPSECRET = "sdk_ui_appsecret";  // AppSecret.
    public static final String SDK_UI_APPUSERID = "sdk_ui_appuserid";   // APPUSERID.

    public static final String CORP_TOKEN = "corp_token";


    public static final String GET_TOKEN_BY_CORPID = "get_token_by_corpid";
    public static final String GET_SDK_APP_LIST = "get_sdk_app_list";
    public static final String GET_TUTORIAL_IMGS = "get_tutorial_imgs";
    public static final String SDK_SERVER_NODE_ID = "sdk_server_node_id";
    public static final String SDK_SERVER_NODE_INDEX = "sdk_server_node_id_index";
    public static final String SDK_TEST_SERVER = "sdk_test_server";     // 是否测试环境
}
