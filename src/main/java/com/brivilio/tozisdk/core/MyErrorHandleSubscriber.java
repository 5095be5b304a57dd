/*
 * Base Observer that leaves only onNext to subclasses: subscribe and complete do nothing, and each
 * error is printed, then passed with this subscriber's tag to the handler factory taken from the
 * MyRxErrorHandler at construction.
 */
package com.brivilio.tozisdk.core;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public abstract class MyErrorHandleSubscriber<T> implements Observer<T> {

    private MyErrorHandlerFactory mHandlerFactory;
    private String tag;

    public MyErrorHandleSubscriber(MyRxErrorHandler rxErrorHandler, String tag) {
        this.mHandlerFactory = rxErrorHandler.getHandlerFactory();
        this.tag = tag;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(@NonNull Throwable e) {
        e.printStackTrace();
        mHandlerFactory.handleError(e, tag);
    }
}
