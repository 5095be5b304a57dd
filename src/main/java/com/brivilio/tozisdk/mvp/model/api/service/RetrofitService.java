/*
 * Describes the HTTP endpoints as Retrofit calls, each sent as a POST and returned as an RxJava
 * Observable, so nothing is sent until someone subscribes. Each call has a Domain-Name header
 * holding one of the Api keys, which groups calls under three domain names. Request data goes in a
 * body for the two measure calls and in query parameters for the location call.
 */
package com.brivilio.tozisdk.mvp.model.api.service;

import com.brivilio.tozisdk.mvp.model.api.Api;
import com.brivilio.tozisdk.mvp.model.entity.Get2PicWholeLineResultRequestBean;
import com.brivilio.tozisdk.entity.Get2PicWholeLineResultResponse;
import com.brivilio.tozisdk.entity.GetMeaInfoResponse;
import com.brivilio.tozisdk.entity.GetProfileResponse;
import com.brivilio.tozisdk.mvp.model.entity.GetTutorialImgsResponse;
import com.brivilio.tozisdk.entity.LocationInfoResponse;
import com.brivilio.tozisdk.entity.Take2PicSDKRequestBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface RetrofitService {

    /**
     * Takes no arguments, so this request has no body and no parameters; the sync call below is
     * the same.
     */
    @Headers({"Domain-Name: " + Api.IMEASURE_MOBILE_DOMAIN_NAME})
    @POST("api/app/getTutorials")
    Observable<GetTutorialImgsResponse> getTutorialImgs();

    @Headers({"Domain-Name: " + Api.IMEASURE_MOBILE_DOMAIN_NAME})
    @POST("api/measure/syncMeasItem")
    Observable<GetMeaInfoResponse> getMeaInfo();

    /**
     * The bean is sent as the request body, converted by the converter that the Retrofit instance
     * is built with.
     */
    @Headers({"Domain-Name: " + Api.BASE_DOMAIN_NAME})
    @POST("b2b/api/measure/modellingallsdk")
    Observable<Get2PicWholeLineResultResponse> get2PicResult(@Body Get2PicWholeLineResultRequestBean requestBean);

    @Headers({"Domain-Name: " + Api.BASE_DOMAIN_NAME})
    @POST("b2b/api/measure/profileallsdk")
    Observable<GetProfileResponse> process2PicSDKImage(@Body Take2PicSDKRequestBean requestBean);

    /**
     * Each map entry becomes a query parameter on the URL and no body is sent; Retrofit rejects a
     * null key or value in the map.
     */
    @Headers({"Domain-Name: " + Api.IP_LOCATION_DOMAIN_NAME})
    @POST("check")
    Observable<LocationInfoResponse> getLocationByIp(@QueryMap Map<String, Object> map);

}
