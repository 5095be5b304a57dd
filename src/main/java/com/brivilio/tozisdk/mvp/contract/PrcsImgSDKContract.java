/*
 * Declares the image-processing screen's model and view. The model's Observable steps match by
 * type: getLocationByIp yields a LocationInfoResponse, buildProcessRequestBean combines that with
 * TransactionData into a request, and processImage sends the request and returns a
 * GetProfileResponse. saveImages produces that TransactionData from two image rects. The view gets
 * loading show and hide calls, one success callback carrying the result, warnings and transaction
 * data, and separate error callbacks for processing, tutorial images and general messages.
 */
package com.brivilio.tozisdk.mvp.contract;

import android.app.Activity;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.brivilio.tozisdk.entity.GetProfileResponse;
import com.brivilio.tozisdk.mvp.model.entity.GetTutorialImgsResponse;
import com.brivilio.tozisdk.entity.LocationInfoResponse;
import com.brivilio.tozisdk.entity.ProfileImageRect;
import com.brivilio.tozisdk.entity.Profile2ResultData;
import com.brivilio.tozisdk.entity.ImageErrorWarnInfo;
import com.brivilio.tozisdk.entity.Take2PicSDKRequestBean;
import com.brivilio.tozisdk.mvp.model.entity.TransactionData;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface PrcsImgSDKContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        Activity getFragmentActivity();

        void showProcessLoading();

        void hideProcessLoading();

        /**
         * Server errors arrive as a list of ImageErrorWarnInfo, while onError takes only
         * a message string.
         */
        void onProcessError(List<ImageErrorWarnInfo> errorWarnInfos);

        /**
         * Warnings arrive beside a successful result, so a profile can succeed and still carry
         * image warnings.
         */
        void onGetProfileSuccess(Profile2ResultData object, List<ImageErrorWarnInfo> warnInfos, TransactionData data);

        void onGetTutorialImgsSuccess(List<String> object);

        void onError(String errorMsg);

        void onGetTutorialImgsError(String errorMsg);
    }

    //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,如返回的是否是缓存数据
    interface Model extends IModel {
        Observable<Take2PicSDKRequestBean> buildProcessRequestBean(LocationInfoResponse locationInfoResponse, TransactionData transactionData);

        Observable<GetProfileResponse> processImage(Take2PicSDKRequestBean request2PicSDKRequestBean);

        /**
         * Takes the existing data along with both rects and emits the TransactionData that
         * buildProcessRequestBean consumes.
         */
        Observable<TransactionData> saveImages(ProfileImageRect profileImageRect, ProfileImageRect profileImageRect2, TransactionData data);

        Observable<GetTutorialImgsResponse> getTutorialImgs();

        /**
         * Parameters travel as an untyped map; this interface fixes neither keys nor value types.
         */
        Observable<LocationInfoResponse> getLocationByIp(Map<String, Object> paramMaps);
    }
}
