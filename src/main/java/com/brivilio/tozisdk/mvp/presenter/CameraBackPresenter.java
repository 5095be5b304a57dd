/*
 * Fetches the tutorial image set for the camera-back screen and passes the view the two pose image
 * values for the caller's language. getTutorialImgs runs the model request on an IO thread and
 * shows loading on the main thread when it subscribes. It delivers the response on the main thread
 * and hides loading when the stream ends or is disposed. The injected fields are set after
 * construction and cleared in onDestroy, so the presenter cannot be used again after that call.
 */
package com.brivilio.tozisdk.mvp.presenter;

import android.app.Application;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.brivilio.tozisdk.core.MyErrorHandleSubscriber;
import com.brivilio.tozisdk.core.MyRxErrorHandler;
import com.brivilio.tozisdk.mvp.contract.CameraBackContract;
import com.brivilio.tozisdk.mvp.model.entity.GetTutorialImgsResponse;
import com.brivilio.tozisdk.mvp.model.entity.ToziSDKInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

@FragmentScope
public class CameraBackPresenter extends BasePresenter<CameraBackContract.Model, CameraBackContract.View> {
    /**
     * Filled by field injection after the constructor runs, so it is null inside the constructor.
     * It is handed to the subscriber that deals with stream errors.
     */
    @Inject
    MyRxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;

    @Inject
    public CameraBackPresenter(CameraBackContract.Model model, CameraBackContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Returns at once, with no request and no loading indicator, when toziSdkInfo is null.
     * Otherwise the language is read from it only when a successful response arrives, not when the
     * call is made.
     */
    public void getTutorialImgs(ToziSDKInfo toziSdkInfo) {
        if (toziSdkInfo == null) {
            return;
        }
        // The subscribeOn(io) nearest the source decides where the request runs. The later
        // subscribeOn(mainThread), placed after doOnSubscribe, makes showLoading run on the main
        // thread. doFinally calls hideLoading after success, error or disposal, and the lifecycle
        // binding disposes the stream when the view's lifecycle ends.
        mModel.getTutorialImgs()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new MyErrorHandleSubscriber<GetTutorialImgsResponse>(mErrorHandler, "get_tutorial_imgs") {
                    @Override
                    public void onNext(GetTutorialImgsResponse response) {
                        // A nonzero result code or missing data counts as failure even though the
                        // request itself completed. The view gets the message with the code in
                        // brackets; for example, message busy with code 7 gives busy(7).
                        if (response.getResult().getCode() != 0 || response.getData() == null) {
                            mRootView.onGetTutorialImgsError(response.getResult().getMessage() + "(" + response.getResult().getCode() + ")");
                        } else {
                            switch (toziSdkInfo.getLanguage()) {
                                // Each language takes both images from one locale, as the other
                                // tutorial presenters do: 1 zh_cn, 2 zh_hk, 0, 3 and others en.
                                case 0:
                                    mRootView.onGetTutorialImgsSuccess(response.getData().getEn().getFront(), response.getData().getEn().getSide());
                                    break;
                                case 1:
                                    mRootView.onGetTutorialImgsSuccess(response.getData().getZh_cn().getFront(), response.getData().getZh_cn().getSide());
                                    break;
                                case 2:
                                    mRootView.onGetTutorialImgsSuccess(response.getData().getZh_hk().getFront(), response.getData().getZh_hk().getSide());
                                    break;
                                case 3:
                                    mRootView.onGetTutorialImgsSuccess(response.getData().getEn().getFront(), response.getData().getEn().getSide());
                                    break;
                                default:
                                    mRootView.onGetTutorialImgsSuccess(response.getData().getEn().getFront(), response.getData().getEn().getSide());
                                    break;
                            }
                        }
                    }
                });
    }

    /**
     * Runs the base cleanup first, then drops the four injected references. Any later use of them
     * finds null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
