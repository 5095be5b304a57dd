// Stand-in for MVPArms' BaseActivity (com.jess.arms.base): sets up the activity's component, layout, event subscriptions and presenter.
package com.jess.arms.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.IPresenter;
import com.jess.arms.utils.ArmsUtils;

import org.simple.eventbus.EventBus;

import javax.inject.Inject;

public abstract class BaseActivity<P extends IPresenter> extends AppCompatActivity {

    @Inject
    @Nullable
    protected P mPresenter;

    /**
     * Order: the component (which injects the presenter), the layout from {@link #initView}, then
     * {@link #initData}.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every activity is registered; MVPArms registers only when useEventBus() returns true,
        // its default.
        EventBus.getDefault().register(this);
        setupActivityComponent(ArmsUtils.obtainAppComponent());
        int layoutResID = initView(savedInstanceState);
        if (layoutResID != 0) {
            // No ButterKnife binding follows, unlike MVPArms, which binds the views right after
            // setContentView.
            setContentView(layoutResID);
        }
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        this.mPresenter = null;
    }

    public abstract void setupActivityComponent(@NonNull AppComponent appComponent);

    /**
     * @return the layout to show, or 0 to set none
     */
    public abstract int initView(@Nullable Bundle savedInstanceState);

    public abstract void initData(@Nullable Bundle savedInstanceState);
}
