/*
 * Subclasses register each subscription through addDisposable. onDestroy clears the set before the
 * base class tears down, so no subscription callback reaches a destroyed screen.
 */
package com.brivilio.tozisdk.mvp.ui;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.mvp.IPresenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the SDK's activities: keeps the subscriptions an activity starts and disposes of them
 * when it is destroyed.
 */
public abstract class AppBaseActivity<P extends IPresenter> extends BaseActivity<P> {

    private final CompositeDisposable mDisposables = new CompositeDisposable();

    protected void addDisposable(Disposable disposable) {
        mDisposables.add(disposable);
    }

    @Override
    protected void onDestroy() {
        // clear disposes of every subscription added so far.
        mDisposables.clear();
        super.onDestroy();
    }
}
