/*
 * Declares a tutorial screen contract: the model fetches GetTutorialImgsResponse as an Observable,
 * and the view receives the resulting images or an error message.
 */
package com.brivilio.tozisdk.mvp.contract;

import android.app.Activity;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.brivilio.tozisdk.mvp.model.entity.GetTutorialImgsResponse;

import io.reactivex.Observable;

import java.util.List;

public interface CameraImgTutorialContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        Activity getFragmentActivity();

        /**
         * Receives the images as a list of strings rather than the raw response object.
         */
        void onGetTutorialImgsSuccess(List<String> object);

        void onGetTutorialImgsError(String errorMsg);
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,如返回的是否是缓存数据
    interface Model extends IModel {
        Observable<GetTutorialImgsResponse> getTutorialImgs();
    }
}
