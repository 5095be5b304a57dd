/*
 * The view only exposes its host Activity, and the model adds nothing to IModel.
 */
package com.brivilio.tozisdk.mvp.contract;

import android.app.Activity;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

public interface CameraFrontContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        Activity getFragmentActivity();
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,如返回的是否是缓存数据
    interface Model extends IModel {

    }
}
