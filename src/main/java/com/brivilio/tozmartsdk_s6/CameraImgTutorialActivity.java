/*
 * Shows a full-screen image carousel of camera tutorial pictures, with a close button that slides
 * the screen down and out. The picture addresses are fetched once per creation through
 * ApiMethods.getTutorialImgs. The reply is handled on the main thread, and the set for the current
 * SDK language is picked and handed to the banner. Both the close button and the system back key
 * leave with the same exit animation.
 */
package com.brivilio.tozmartsdk_s6;

import android.os.Bundle;
import android.widget.ImageView;

import com.jakewharton.rxbinding2.view.RxView;
import com.brivilio.tozisdk.sdk.OneMeasureSDKLite;
import com.brivilio.tozmartsdk_s6.entity.GetTutorialImgsResponse;
import com.brivilio.tozmartsdk_s6.http.ApiMethods;
import com.brivilio.tozisdk.utils.GlideImageLoader;
import com.brivilio.tozmartsdk_s6.utils.StatusBarUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.youth.banner.Banner;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Opened from the camera flow; it keeps no state beyond its two views.
 */
public class CameraImgTutorialActivity extends BaseActivity {
    /**
     * Carousel that receives the list of picture addresses once the reply arrives.
     */
    Banner banner;

    /**
     * Close control; its clicks are throttled in onCreate.
     */
    ImageView closeBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_img_tutorial);
        StatusBarUtils.translucentStatusBar(this, true);
        banner = findViewById(R.id.banner);
        closeBtn = findViewById(R.id.close_btn);
        // throttleFirst passes only the first click in each one-second window, so a double tap
        // cannot run finish and the animation twice. The subscription is handed to addDisposable
        // from BaseActivity.
        addDisposable(RxView.clicks(closeBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer() {
            public void accept(Object object) throws Exception {
                finish();
                // Must follow finish; it sets the exit transition, keeping the screen underneath
                // still while this one slides out to the bottom.
                overridePendingTransition(R.anim.public_stay, R.anim.public_slide_out_to_bottom);
            }
        }));
        // The request runs on the IO scheduler and is observed on the main thread because the
        // banner is a view. bindUntilEvent(DESTROY) ends the stream when the activity is
        // destroyed, so a late reply does not reach a destroyed screen.
        ApiMethods.getTutorialImgs()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<GetTutorialImgsResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<GetTutorialImgsResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(GetTutorialImgsResponse getTutorialImgsResponse) {
                        // The banner is filled only when the result code is the string "0" and
                        // data is present; any other reply leaves it empty.
                        if (getTutorialImgsResponse.getResult().getCode().equals("0")
                                && getTutorialImgsResponse.getData() != null) {
                            // The order notices, front, side becomes the page order in the
                            // carousel.
                            List<String> imgUrls = new ArrayList<>();
                            // Language index 1 picks the zh_cn set and 2 the zh_hk set. Index 0,
                            // index 3 and any other value all use the en set.
                            switch (OneMeasureSDKLite.getInstance().getOneMeasureSDKInfo().getLanguage()) {
                                case 0:
                                    imgUrls.add(getTutorialImgsResponse.getData().getEn().getNotices());
                                    imgUrls.add(getTutorialImgsResponse.getData().getEn().getFront());
                                    imgUrls.add(getTutorialImgsResponse.getData().getEn().getSide());
                                    break;
                                case 1:
                                    imgUrls.add(getTutorialImgsResponse.getData().getZh_cn().getNotices());
                                    imgUrls.add(getTutorialImgsResponse.getData().getZh_cn().getFront());
                                    imgUrls.add(getTutorialImgsResponse.getData().getZh_cn().getSide());
                                    break;
                                case 2:
                                    imgUrls.add(getTutorialImgsResponse.getData().getZh_hk().getNotices());
                                    imgUrls.add(getTutorialImgsResponse.getData().getZh_hk().getFront());
                                    imgUrls.add(getTutorialImgsResponse.getData().getZh_hk().getSide());
                                    break;
                                case 3:
                                    imgUrls.add(getTutorialImgsResponse.getData().getEn().getNotices());
                                    imgUrls.add(getTutorialImgsResponse.getData().getEn().getFront());
                                    imgUrls.add(getTutorialImgsResponse.getData().getEn().getSide());
                                    break;
                                default:
                                    imgUrls.add(getTutorialImgsResponse.getData().getEn().getNotices());
                                    imgUrls.add(getTutorialImgsResponse.getData().getEn().getFront());
                                    imgUrls.add(getTutorialImgsResponse.getData().getEn().getSide());
                                    break;
                            }
                            // The setters return the banner, so images and loader are set in one
                            // chain and start shows the pages.
                            banner.setImages(imgUrls)
                                    .setImageLoader(new GlideImageLoader())
                                    .start();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Gives the system back key the same slide-to-bottom exit as the close button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.public_stay, R.anim.public_slide_out_to_bottom);
    }


}
