package com.brivilio.tozmartsdk_s6.http;

import com.brivilio.tozisdk.entity.GetServerMsgResponse;
import com.brivilio.tozmartsdk_s6.constants.bean.GetCorpListResponse;
import com.brivilio.tozmartsdk_s6.constants.bean.GetCorpTokenResponse;
import com.brivilio.tozmartsdk_s6.constants.bean.GetSDKAppListResponse;
import com.brivilio.tozmartsdk_s6.constants.bean.GetServerNodeResponse;
import com.brivilio.tozmartsdk_s6.constants.bean.LoginResponse;
import com.brivilio.tozmartsdk_s6.entity.GetTutorialImgsResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * API接口：统一管理API
 *
 */
public interface ApiService {
    /**
     * 获取多语言教程图片和视频
     */
    @Headers("base_url:get_token_by_corpid")
    @GET("/bnd/tozapi/api/sdk/tutorial/info")
    Observable<GetTutorialImgsResponse> getTutorialImgs();

    /**
     * 获取多语言教程图片和视频-测试服务器
     */
    @Headers("base_url:get_tutorial_imgs")
    @GET("/")
    Observable<GetTutorialImgsResponse> getTutorialImgsDev();

    /**
     * 客户登录
     */
    @Headers("base_url:sdk_base_url")
    @POST("/bnd/account/api/account/login")
    Observable<LoginResponse> signIn(@Body Map<String, Object> params);

    /**
     * 有Token的客户获取Token
     */
    @Headers("base_url:sdk_corp_url")
    @POST("tozcloud/bnd/account/api/account/corplist")
    Observable<GetCorpListResponse> corpList();

    /**
     * 获取客户应用
     */
    @Headers("base_url:get_sdk_app_list")
    @POST("tozcloud/bnd/cloud/api/sdk/app/list")
    Observable<GetSDKAppListResponse> appList(@Body Map<String, Object> params);

    /**
     * 获取服务器错误码消息文本
     */
    @Headers("base_url:server_error_message_url")
    @POST("/")
    Observable<GetServerMsgResponse> getCodeMsg();

    /**
     * 获取服务器列表
     */
    @Headers("base_url:server_node_list_url")
    @POST("/bnd/tozapi/api/sdk/node/list")
    Observable<GetServerNodeResponse> getNodeList(@Body Map<String, String> params);

    /**
     * 没有Token的客户获取Token
     */
    @Headers("base_url:get_token_by_corpid")
    @POST("tozcloud/bnd/account/api/corp/gettoken")
    Observable<GetCorpTokenResponse> getTokenByCorpId(@Body Map<String, String> params);


    /**
     * 客户登录-测试服务器
     */
    @Headers("base_url:sdk_base_url")
    @POST("/sz01/bnd/account/api/account/login")
    Observable<LoginResponse> signInDev(@Body Map<String, Object> params);

    /**
     * 有Token的客户获取Token-测试服务器
     */
    @Headers("base_url:sdk_corp_url")
    @POST("/sz01/tozcloud/bnd/account/api/account/corplist")
    Observable<GetCorpListResponse> corpListDev();

    /**
     * 获取客户应用-测试服务器
     */
    @Headers("base_url:get_sdk_app_list")
    @POST("/sz01/tozcloud/bnd/cloud/api/sdk/app/list")
    Observable<GetSDKAppListResponse> appListDev(@Body Map<String, Object> params);

    /**
     * 获取服务器错误码消息文本-测试服务器
     */
    @Headers("base_url:server_error_message_url")
    @POST("/")
    Observable<GetServerMsgResponse> getCodeMsgDev();

    /**
     * 获取服务器列表-测试服务器
     */
    @Headers("base_url:server_node_list_url")
    @POST("/sz01/bnd/tozapi/api/sdk/node/list")
    Observable<GetServerNodeResponse> getNodeListDev(@Body Map<String, String> params);

    /**
     * 没有Token的客户获取Token-测试服务器
     */
    @Headers("base_url:get_token_by_corpid")
    @POST("/sz01/tozcloud/bnd/account/api/corp/gettoken")
    Observable<GetCorpTokenResponse> getTokenByCorpIdDev(@Body Map<String, String> params);

}
