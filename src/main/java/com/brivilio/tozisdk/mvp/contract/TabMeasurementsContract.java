/*
 * Defines the MVP contract for a measurements tab. The model exposes measurement info, measurement
 * setup and a two-picture result as RxJava Observables. The view has loading, success and error
 * callbacks for the result flow and success and error callbacks for the measurements flow.
 */
package com.brivilio.tozisdk.mvp.contract;

import android.support.v4.app.FragmentActivity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.brivilio.tozisdk.mvp.model.entity.Get2PicWholeLineResultRequestBean;
import com.brivilio.tozisdk.entity.Get2PicWholeLineResultResponse;
import com.brivilio.tozisdk.entity.GetMeaInfoResponse;
import com.brivilio.tozisdk.entity.MeaInfoEntity;
import com.brivilio.tozisdk.mvp.model.entity.TransactionData;

import io.reactivex.Observable;

import java.util.List;

public interface TabMeasurementsContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        /**
         * Takes TransactionData rather than the Get2PicWholeLineResultResponse that get2PicResult
         * emits.
         */
        void onGetResultSuccess(TransactionData data);

        void showGetResultLoading();

        void hideGetResultLoading();

        void onGetResultError(String errorMsg);

        void onGetMeasurementsError(String errorMsg);

        /**
         * Carries no data, unlike onGetMeasurementsError, which receives a message.
         */
        void onGetMeasurementsSuccess();

        /**
         * Returns the support library FragmentActivity, unlike the other contracts, which return a
         * plain Activity.
         */
        FragmentActivity getFragmentActivity();
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,如返回的是否是缓存数据
    interface Model extends IModel {
        Observable<GetMeaInfoResponse> getMeasurementInfo();

        /**
         * Takes front and side items separately and emits one combined MultiItemEntity list.
         */
        Observable<List<MultiItemEntity>> setMeasurements(TransactionData transactionData, List<MeaInfoEntity> frontItems, List<MeaInfoEntity> sideItems);

        /**
         * Emits the raw response type, not TransactionData.
         */
        Observable<Get2PicWholeLineResultResponse> get2PicResult(Get2PicWholeLineResultRequestBean request2PicWholeLineResultRequestBean);
    }
}
