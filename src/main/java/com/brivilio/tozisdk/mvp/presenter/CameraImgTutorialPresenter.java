/*
 * Fetches the tutorial image set and hands the view an ordered list of three values for one
 * language: notices, then front, then side. getTutorialImgs runs the model request on an IO thread
 * and shows loading on the main thread when it subscribes. It then reports either an error message
 * or the list on the main thread. The four injected fields are set after construction and cleared
 * in onDestroy.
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
import com.brivilio.tozisdk.mvp.contract.CameraImgTutorialContract;
import com.brivilio.tozisdk.mvp.model.entity.GetTutorialImgsResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@FragmentScope
public class CameraImgTutorialPresenter extends BasePresenter<CameraImgTutorialContract.Model, CameraImgTutorialContract.View> {
    /**
     * Set by field injection after construction. The subscriber uses it to route stream errors,
     * and it becomes null after onDestroy.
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
    public CameraImgTutorialPresenter(CameraImgTutorialContract.Model model, CameraImgTutorialContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Takes the language as a plain int, so unlike the camera-back presenter there is no null
     * guard and a request is always made. The value is read only when a successful response
     * arrives.
     */
    public void getTutorialImgs(int language) {
        // The subscribeOn(io) nearest the source decides where the request runs. The later
        // subscribeOn(mainThread) makes showLoading in doOnSubscribe run on the main thread. The
        // lifecycle binding disposes the stream when the view's lifecycle ends.
        mModel.getTutorialImgs()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {})
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new MyErrorHandleSubscriber<GetTutorialImgsResponse>(mErrorHandler, "get_tutorial_imgs") {
                    @Override
                    public void onNext(GetTutorialImgsResponse response) {
                        // Treats a nonzero code or null data as failure and sends the message
                        // followed by the bracketed code; for example, code 3 with message timeout
                        // gives timeout(3).
                        if (response.getResult().getCode() != 0 || response.getData() == null) {
                            mRootView.onGetTutorialImgsError(response.getResult().getMessage() + "(" + response.getResult().getCode() + ")");
                        } else {
                            // A new list is built for each response and always holds exactly three
                            // entries, in the order notices, front, side. A null value from the
                            // response is added as a null entry rather than skipped.
                            List<String> imgUrls = new ArrayList<>();
                            // Language 1 reads zh_cn, 2 reads zh_hk, and 0, 3 and any other value
                            // read en. For example, language 2 yields the zh_hk notices, front and
                            // side.
                            switch (language) {
                                case 0:
                                    imgUrls.add(response.getData().getEn().getNotices());
                                    imgUrls.add(response.getData().getEn().getFront());
                                    imgUrls.add(response.getData().getEn().getSide());
                                    break;
                                case 1:
                                    imgUrls.add(response.getData().getZh_cn().getNotices());
                                    imgUrls.add(response.getData().getZh_cn().getFront());
                                    imgUrls.add(response.getData().getZh_cn().getSide());
                                    break;
                                case 2:
                                    imgUrls.add(response.getData().getZh_hk().getNotices());
                                    imgUrls.add(response.getData().getZh_hk().getFront());
                                    imgUrls.add(response.getData().getZh_hk().getSide());
                                    break;
                                case 3:
                                    imgUrls.add(response.getData().getEn().getNotices());
                                    imgUrls.add(response.getData().getEn().getFront());
                                    imgUrls.add(response.getData().getEn().getSide());
                                    break;
                                default:
                                    imgUrls.add(response.getData().getEn().getNotices());
                                    imgUrls.add(response.getData().getEn().getFront());
                                    imgUrls.add(response.getData().getEn().getSide());
                                    break;
                            }
                            // Reached only on the success path; the error path sends a string
                            // instead and never calls this.
                            mRootView.onGetTutorialImgsSuccess(imgUrls);
                        }
                    }

                });
    }

    /**
     * Base cleanup runs first, then the injected references are dropped.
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
