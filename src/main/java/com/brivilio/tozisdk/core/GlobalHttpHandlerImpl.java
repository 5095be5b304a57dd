package com.brivilio.tozisdk.core;

import android.content.Context;
import android.util.Base64;

import com.jess.arms.http.GlobalHttpHandler;
import com.brivilio.tozisdk.app.ToziSDK;
import com.brivilio.tozisdk.http.GetApiFromJni;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds a Basic Authorization header to every outgoing request, built from native values 0 and 1
 * joined by a colon and Base64-encoded without line breaks; responses pass through unchanged.
 */
public class GlobalHttpHandlerImpl implements GlobalHttpHandler {

    private Context mContext;

    public GlobalHttpHandlerImpl(Context context) {
        this.mContext = context;
    }


    /**
     * 返回Http响应, 不做修改
     *
     * @param httpResult 服务器返回的 Json
     * @param chain      请求链
     * @param response   请求响应体
     * @return 原始响应
     */
    @Override
    public Response onHttpResultResponse(String httpResult, Interceptor.Chain chain, Response response) {
        // Returning the original response leaves body and status for downstream parsing and error
        // handling.
        return response;
    }

    /**
     * 在请求服务器之前给请求统一添加 Authorization 请求头
     *
     * @param chain   请求链
     * @param request 请求体
     * @return 添加了请求头的请求
     */
    @Override
    public Request onHttpRequestBefore(Interceptor.Chain chain, Request request) {
        //Basic Auth, credentials come from the native library
        return chain.request().newBuilder()
                .header("Authorization",
                        "Basic " + Base64.encodeToString((GetApiFromJni.getStringFromNative(0, ToziSDK.getInstance().getApplicationContext()) + ":" + GetApiFromJni.getStringFromNative(1, ToziSDK.getInstance().getApplicationContext())).getBytes(), Base64.NO_WRAP))
                .build();
    }

}
