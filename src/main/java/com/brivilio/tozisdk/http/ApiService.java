/*
 * Declares the Retrofit POST endpoints that ApiMethods wraps; each call returns an Observable that
 * sends nothing until subscribed. Every method carries a base_url header whose value names a
 * domain key (base_domain, ip_location_domain or mobile_domain), so paths are relative to
 * whichever domain that key selects. Both processImage overloads hit the same path.
 * getRecommendSize posts to a generic router path, and the bean's method field picks the
 * operation.
 */
package com.brivilio.tozisdk.http;

import com.brivilio.tozisdk.entity.Get2PicWholeLineResultRequestBean;
import com.brivilio.tozisdk.entity.Get2PicWholeLineResultResponse;
import com.brivilio.tozisdk.entity.GetDescripRequest;
import com.brivilio.tozisdk.entity.GetDescripResponse;
import com.brivilio.tozisdk.entity.GetMeaInfoResponse;
import com.brivilio.tozisdk.entity.GetProfileResponse;
import com.brivilio.tozisdk.entity.GetRecomSizeRequestBean;
import com.brivilio.tozisdk.entity.GetRecomSizeResponseBean;
import com.brivilio.tozisdk.entity.LocationInfoResponse;
import com.brivilio.tozisdk.entity.Take2PicSDKRequestBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * getLocationByIp is a POST but sends its map as query parameters, with no body. The RequestBody
 * overload of processImage takes JSON that is already encoded, so its upload can be wrapped for
 * progress reporting.
 */
public interface ApiService {

    //上传正面和侧面两张图片进行处理，获取轮廓信息
    @Headers("base_url:base_domain") @POST("b2b/api/measure/profileallsdk")
    Observable<GetProfileResponse> processImage(@Body Take2PicSDKRequestBean bean);

    //上传一张图片进行处理，body 已编码为 JSON，以便统计上传进度
    @Headers("base_url:base_domain") @POST("b2b/api/measure/profileallsdk")
    Observable<GetProfileResponse> processImage(@Body RequestBody body);

    /**
     * 根据ipAddress获取当前手机的地理位置
     */
    @Headers("base_url:ip_location_domain") @POST("check")
    Observable<LocationInfoResponse> getLocationByIp(@QueryMap Map<String, Object> request);

    /**
     * 获取所有测量值
     */
    @Headers("base_url:base_domain") @POST("b2b/api/measure/modellingallsdk")
    Observable<Get2PicWholeLineResultResponse>
    get2PicMeasurements(@Body Get2PicWholeLineResultRequestBean requestBean);

    //获取测量项信息
    @Headers("base_url:mobile_domain") @POST("bndsrv/imeasure-mobile/api/measure/syncMeasItem")
    Observable<GetMeaInfoResponse> getMeaInfo();

    /**
     * 获取推荐尺码
     */
    @Headers("base_url:base_domain") @POST("toz/api/router")
    Observable<GetRecomSizeResponseBean> getRecommendSize(@Body GetRecomSizeRequestBean requestBean);

    /**
     * 根据服务器返回错误码获取错误国际化描述
     */
    @Headers("base_url:base_domain") @POST("bnd/i18n/api/i18n/msg/getByCodeList")
    Observable<GetDescripResponse> getDescripByCodes(@Body GetDescripRequest getDescripRequest);
}
