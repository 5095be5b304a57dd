package com.brivilio.tozisdk.core;

import android.content.Context;

/**
 * <p>描述：常规网络请求错误处理工厂</p>
 */
public class MyErrorHandlerFactory{
    public final String TAG = getClass().getSimpleName();
    private ResponseErrorListenerImpl mResponseErrorListener;
    private Context mContext;

    /**
     * The context given here, not the caller's, is used to resolve every error message string.
     */
    public MyErrorHandlerFactory(Context context, ResponseErrorListenerImpl responseErrorListener) {
        this.mResponseErrorListener = responseErrorListener;
        this.mContext = context;
    }

    /**
     * 此方法只负责将分发工作分配到正确的方法执行,
     * 真正的处理过程交给 {@link ResponseErrorListenerImpl}
     *
     * @param e   {@link Throwable} 异常
     * @param tag 错误事件的 EventBus 标签
     */
    public void handleError(Throwable e, String tag) {
        // Always uses the tagged overload, so the event reaches only subscribers of that tag.
        mResponseErrorListener.handleResponseError(mContext, e, tag);
    }

}
