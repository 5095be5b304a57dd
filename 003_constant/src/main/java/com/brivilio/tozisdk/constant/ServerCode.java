package com.brivilio.tozisdk.constant;

/**
 * 服务器返回码
 */
public interface ServerCode {


    /**
     * token失效
     */
    public static int TOKEN_INVALID = 401;

    /**
     * 请求成功
     */
    public static final int SUCCESS = 0;

    /**
     * 未知错误
     */
    public static final int UNKNOW_ERROR = -1;
}
