/*
 * Gives fragments the same subscription bookkeeping as AppBaseActivity, plus a finish that closes
 * the hosting activity. Subscriptions added through addDisposable are disposed of in onDestroy,
 * before the base class runs its own teardown.
 */
package com.brivilio.tozisdk.mvp.ui;

import android.support.v4.app.FragmentActivity;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.mvp.IPresenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the SDK's fragments: keeps the subscriptions a fragment starts and disposes of them when
 * it is destroyed.
 */
public abstract class AppBaseFragment<P extends IPresenter> extends BaseFragment<P> {

    private final CompositeDisposable mDisposables = new CompositeDisposable();

    protected void addDisposable(Disposable disposable) {
        mDisposables.add(disposable);
    }

    /**
     * Closes the host activity, if the fragment still has one.
     */
    protected void finish() {
        FragmentActivity activity = getActivity();
        // getActivity is null once the fragment is detached, so a late call does nothing instead
        // of failing.
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onDestroy() {
        mDisposables.clear();
        super.onDestroy();
    }
}
