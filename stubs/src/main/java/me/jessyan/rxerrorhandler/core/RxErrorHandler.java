// Stand-in for RxErrorHandler's RxErrorHandler (me.jessyan.rxerrorhandler): hands stream errors on to a ResponseErrorListener with its context.
package me.jessyan.rxerrorhandler.core;

import android.content.Context;
import android.util.Log;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

public final class RxErrorHandler {

    private static final String TAG = "RxErrorHandler";

    private final Context mContext;
    private final ResponseErrorListener mResponseErrorListener;

    private RxErrorHandler(Builder builder) {
        this.mContext = builder.context;
        this.mResponseErrorListener = builder.responseErrorListener;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Gives {@code t} to the listener; without one, only logs it.
     */
    public void handleError(Throwable t) {
        // A missing listener is only logged here. The library's builder requires the listener as
        // well as the context.
        if (mResponseErrorListener == null) {
            Log.w(TAG, "No ResponseErrorListener for this error", t);
            return;
        }
        mResponseErrorListener.handleResponseError(mContext, t);
    }

    public static final class Builder {
        private Context context;
        private ResponseErrorListener responseErrorListener;

        private Builder() {
        }

        public Builder with(Context context) {
            this.context = context;
            return this;
        }

        public Builder responseErrorListener(ResponseErrorListener responseErrorListener) {
            this.responseErrorListener = responseErrorListener;
            return this;
        }

        /**
         * @throws IllegalStateException if no context was given
         */
        public RxErrorHandler build() {
            if (context == null) {
                throw new IllegalStateException("RxErrorHandler needs a context");
            }
            return new RxErrorHandler(this);
        }
    }
}
