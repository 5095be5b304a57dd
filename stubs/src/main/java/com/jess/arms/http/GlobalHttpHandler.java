// Stand-in for MVPArms' GlobalHttpHandler (com.jess.arms.http): sees every request before it is sent and every response after it arrives.
package com.jess.arms.http;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public interface GlobalHttpHandler {

    /**
     * @param httpResult the response body as text
     * @return the response handed on to Retrofit
     */
    Response onHttpResultResponse(String httpResult, Interceptor.Chain chain, Response response);

    /**
     * @return the request that is sent in place of {@code request}
     */
    Request onHttpRequestBefore(Interceptor.Chain chain, Request request);
}
