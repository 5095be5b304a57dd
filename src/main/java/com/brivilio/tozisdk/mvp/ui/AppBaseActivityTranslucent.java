/*
 * Sets the translucent status flag on the window before the base onCreate runs, so the layout the
 * base class sets up is already drawn under the status bar.
 */
package com.brivilio.tozisdk.mvp.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import com.jess.arms.mvp.IPresenter;

/**
 * An activity drawn under a translucent status bar; its layout pads its top bar by the status
 * bar's height itself.
 */
public abstract class AppBaseActivityTranslucent<P extends IPresenter> extends AppBaseActivity<P> {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
    }
}
