/*
 * Gives each server call a static entry point that returns the matching ApiService Observable,
 * choosing between a production method and its Dev counterpart by a stored switch. Each method
 * that checks the switch reads it from SpUtils on every call, so flipping it affects the next
 * request without rebuilding anything. The Observables come from Retrofit and are cold: no request
 * is sent until something subscribes, so callers own threading and subscription.
 */
package com.brivilio.tozmartsdk_s6.http;

import com.brivilio.tozisdk.entity.GetServerMsgResponse;
import com.brivilio.tozmartsdk_s6.constants.bean.GetCorpListResponse;
import com.brivilio.tozmartsdk_s6.constants.bean.GetCorpTokenResponse;
import com.brivilio.tozmartsdk_s6.constants.bean.GetSDKAppListResponse;
import com.brivilio.tozmartsdk_s6.constants.bean.GetServerNodeResponse;
import com.brivilio.tozmartsdk_s6.constants.bean.LoginResponse;
import com.brivilio.tozmartsdk_s6.entity.GetTutorialImgsResponse;
import com.brivilio.tozmartsdk_s6.utils.SpUtils;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 提供外部调用的方法
 * 统一管理API，使用是通过静态方法调用接口，易于维护；
 */
public class ApiMethods {
    /**
     * 获取多语言教程图片和视频
     */
    public static Observable<GetTutorialImgsResponse> getTutorialImgs() {
        // The boolean key sdk_test_server defaults to false, so with nothing stored the
        // getTutorialImgs path is taken; storing true switches to getTutorialImgsDev.
        boolean isTest = SpUtils.getInstance().getBoolean("sdk_test_server", false);
        if (isTest) {
            return ApiStrategy.getApiService(true).getTutorialImgsDev();
        } else {
            return ApiStrategy.getApiService(false).getTutorialImgs();
        }
    }

    /**
     * 客户登录
     */
    public static Observable<LoginResponse> signIn(Map<String, Object> params) {
        boolean isTest = SpUtils.getInstance().getBoolean("sdk_test_server", false);
        if (isTest) {
            return ApiStrategy.getApiService(false).signInDev(params);
        } else {
            return ApiStrategy.getApiService(false).signIn(params);
        }
    }

    /**
     * 有Token的客户获取Token
     */
    public static Observable<GetCorpListResponse> corpList() {
        boolean isTest = SpUtils.getInstance().getBoolean("sdk_test_server", false);
        if (isTest) {
            return ApiStrategy.getApiService(false).corpListDev();
        } else {
            return ApiStrategy.getApiService(false).corpList();
        }
    }

    /**
     * 获取客户应用
     */
    public static Observable<GetSDKAppListResponse> appList(Map<String, Object> params) {
        boolean isTest = SpUtils.getInstance().getBoolean("sdk_test_server", false);
        if (isTest) {
            return ApiStrategy.getApiService(false).appListDev(params);
        } else {
            return ApiStrategy.getApiService(false).appList(params);
        }
    }

    /**
     * 获取服务器错误码消息文本
     */
    public static Observable<GetServerMsgResponse> getCodeMsg() {
        // Unlike the other methods, this one never reads sdk_test_server, so the same getCodeMsg
        // request is issued whatever the switch says.
        return ApiStrategy.getApiService(true).getCodeMsg();
    }

    /**
     * 获取服务器列表
     */
    public static Observable<GetServerNodeResponse> getNodeList(Map<String, String> params, boolean isTest) {
        isTest = SpUtils.getInstance().getBoolean("sdk_test_server", false);
        if (isTest) {
            return ApiStrategy.getApiService(true).getNodeListDev(params);
        } else {
            return ApiStrategy.getApiService(true).getNodeList(params);
        }
    }

    /**
     * 没有Token的客户获取Token
     */
    public static Observable<GetCorpTokenResponse> getTokenByCorpId(Map<String, String> params) {
        // With the switch on, getTokenByCorpIdDev receives the same params map unchanged; nothing
        // here checks the map for null or for missing keys.
        boolean isTest = SpUtils.getInstance().getBoolean("sdk_test_server", false);
        if (isTest) {
            return ApiStrategy.getApiService(false).getTokenByCorpIdDev(params);
        } else {
            return ApiStrategy.getApiService(false).getTokenByCorpId(params);
        }
    }
}
