/*
 * Loads tutorial image URLs for the profile-image editing screen and passes one of them to the
 * view, picked by the SDK's language setting. The model's request runs on an IO thread, while
 * loading and result callbacks run on the main thread. The stream is bound to the view's lifecycle
 * through RxLifecycleUtils. The four injected fields are set after construction by the members
 * injector and are cleared again in onDestroy.
 */
package com.brivilio.tozisdk.mvp.presenter;

import android.app.Application;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.brivilio.tozisdk.app.ToziSDK;
import com.brivilio.tozisdk.core.MyErrorHandleSubscriber;
import com.brivilio.tozisdk.core.MyRxErrorHandler;
import com.brivilio.tozisdk.mvp.contract.EditProfileImgTutorialContract;
import com.brivilio.tozisdk.mvp.model.entity.GetTutorialImgsResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@FragmentScope
public class EditProfileImgTutorialPresenter extends BasePresenter<EditProfileImgTutorialContract.Model, EditProfileImgTutorialContract.View> {

    @Inject
    MyRxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;

    @Inject
    public EditProfileImgTutorialPresenter(EditProfileImgTutorialContract.Model model, EditProfileImgTutorialContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Starts the request and returns at once; the result comes back only through the view
     * callbacks below. The first subscribeOn is the one nearest the source, so the model call runs
     * on Schedulers.io().
     */
    public void getTutorialImgs() {
        mModel.getTutorialImgs()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {

                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new MyErrorHandleSubscriber<GetTutorialImgsResponse>(mErrorHandler, "get_tutorial_imgs") {

                    @Override
                    public void onNext(GetTutorialImgsResponse response) {
                        // Success needs both a result code of 0 and a non-null data object;
                        // anything else goes to the error branch.
                        if (response.getResult().getCode() == 0 && response.getData() != null) {
                            List<String> imgUrls = new ArrayList<>();
                            // The list always holds exactly one URL, the point of the entry chosen
                            // by language. For example, language 2 yields [getZh_hk().getPoint()],
                            // and any value other than 1, 2 or 3 (such as 0) falls back to the
                            // getEn entry, the same as 3.
                            switch (ToziSDK.getInstance().getToziSDKInfo().getLanguage()) {
                                case 1: {
                                    imgUrls.add(response.getData().getZh_cn().getPoint());
                                    break;
                                }
                                case 2: {
                                    imgUrls.add(response.getData().getZh_hk().getPoint());
                                    break;
                                }
                                case 3: {
                                    imgUrls.add(response.getData().getEn().getPoint());
                                    break;
                                }
                                default: {
                                    imgUrls.add(response.getData().getEn().getPoint());
                                    break;
                                }
                            }
                            mRootView.onGetTutorialImgsSuccess(imgUrls);
                        }
                        else {
                            // Builds the message as message plus code in parentheses, so message
                            // "fail" with code 5 becomes "fail(5)".
                            mRootView.onGetTutorialImgsError(response.getResult().getMessage() + "(" + response.getResult().getCode() + ")");
                        }
                    }

                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The injected references are dropped after the base teardown so the destroyed presenter
        // holds no application, loader or manager objects.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
