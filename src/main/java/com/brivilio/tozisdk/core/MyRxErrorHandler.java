/*
 * Builds a MyErrorHandlerFactory from a context and a ResponseErrorListenerImpl and hands it out
 * through getHandlerFactory. The private constructor and the Builder make build() the only way in.
 * The factory is made at build time from whatever the builder holds then.
 */
package com.brivilio.tozisdk.core;

import android.content.Context;

/**
 * Holds the error handler factory that MyErrorHandleSubscriber hands every error to. Built once
 * per screen by its module: builder().with(context).responseErrorListener(listener).build().
 */
public class MyRxErrorHandler {
    private MyErrorHandlerFactory mHandlerFactory;

    private MyRxErrorHandler(Builder builder) {
        // Values not set on the builder reach the factory as null; nothing here checks them.
        this.mHandlerFactory = new MyErrorHandlerFactory(builder.context, builder.responseErrorListener);
    }

    public static Builder builder() {
        return new Builder();
    }

    public MyErrorHandlerFactory getHandlerFactory() {
        return mHandlerFactory;
    }

    public static final class Builder {
        private Context context;
        private ResponseErrorListenerImpl responseErrorListener;

        private Builder() {
        }

        public Builder with(Context context) {
            this.context = context;
            return this;
        }

        public Builder responseErrorListener(ResponseErrorListenerImpl responseErrorListener) {
            this.responseErrorListener = responseErrorListener;
            return this;
        }

        public MyRxErrorHandler build() {
            return new MyRxErrorHandler(this);
        }
    }
}
