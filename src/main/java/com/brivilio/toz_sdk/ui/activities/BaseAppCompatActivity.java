/*
 * Fixes the order in which every screen sets itself up, and ties its EventBus registration to the
 * activity's life: it registers in onCreate and unregisters in onDestroy.
 */
package com.brivilio.toz_sdk.ui.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base of the SDK's screens: sets the layout, then lets the screen set up its action bar and
 * views. Screens with @Subscribe methods are registered on EventBus while they live.
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {

    protected abstract int setLayoutId();

    protected void initActionBar() {
    }

    protected void initView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first so that initActionBar and initView can find their views.
        setContentView(setLayoutId());
        initActionBar();
        initView();
        // EventBus throws when asked to register an object with no @Subscribe methods, so this
        // check keeps plain screens from registering.
        if (hasSubscribers()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private boolean hasSubscribers() {
        // getMethods lists only public methods, inherited ones included, which is where EventBus
        // looks for subscriber methods.
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }
}
