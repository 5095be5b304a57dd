/*
 * LoadSir callback that inflates the loading layout and consumes reload events while shown, so
 * taps on it never start a new load.
 */
package com.brivilio.tozmartsdk_s6.callback;

import android.content.Context;
import android.view.View;

import com.kingja.loadsir.callback.Callback;
import com.brivilio.tozmartsdk_s6.R;

/**
 * <p>描述：展示等待服务器内容返回的界面</p>
 */

public class LoadingCallback extends com.kingja.loadsir.callback.Callback {


    @Override
    protected int onCreateView() {
        return R.layout.loading;
    }


    /**
     * Keeps the base class's answer on whether the success view stays visible under this layout.
     */
    @Override
    public boolean getSuccessVisible() {
        return super.getSuccessVisible();
    }

    // 加载中时消费重新加载事件
    @Override
    protected boolean onReloadEvent(Context context, View view) {
        // Returning true marks the event as handled.
        return true;
    }
}
