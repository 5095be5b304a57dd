/*
 * Ties EventBus registration and Rx subscriptions to the activity's lifetime, so subclasses only
 * call addDisposable and onDestroy undoes both before the superclass tears down.
 */
package com.brivilio.tozmartsdk_s6;

import android.os.Bundle;

import com.brivilio.tozisdk.activity.RxAppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.simple.eventbus.EventBus;

/**
 * Base of the s6 screens: registers the screen's @Subscriber methods on EventBus while it lives (from onPostCreate),
 * and disposes the subscriptions handed to addDisposable when it is destroyed.
 */
public class BaseActivity extends RxAppCompatActivity {
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Registered once onCreate has set up the views, which sticky events may reach at once.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onDestroy() {
        // Unregistered first, so no event reaches a subscriber while the screen is being torn
        // down.
        EventBus.getDefault().unregister(this);
        // clear disposes every added subscription, such as the click streams, so none fires into a
        // destroyed screen.
        disposables.clear();
        super.onDestroy();
    }
}
