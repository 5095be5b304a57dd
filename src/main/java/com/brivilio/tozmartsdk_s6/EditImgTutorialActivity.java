/*
 * Shows the tutorial image for the outline-editing step in the same full-screen carousel layout as
 * the camera tutorial. One picture address is requested through ApiMethods.getTutorialImgs, and
 * the one for the current SDK language is taken from the reply. The close button and the back key
 * both leave with a slide-to-bottom animation.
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

public class EditImgTutorialActivity extends BaseActivity {
    /**
     * Carousel that, when the reply is usable, holds a single page.
     */
    Banner banner;
    /**
     * Close control; clicks are throttled to one per second.
     */
    ImageView closeBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the camera tutorial layout, so the view ids looked up below come from that
        // layout.
        setContentView(R.layout.activity_camera_img_tutorial);
        StatusBarUtils.translucentStatusBar(this, true);
        banner = findViewById(R.id.banner);
        closeBtn = findViewById(R.id.close_btn);
        // throttleFirst lets only the first tap in a second through, so finish and the transition
        // run once per burst of taps.
        addDisposable(RxView.clicks(closeBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer() {
            public void accept(Object object) throws Exception {
                finish();
                overridePendingTransition(R.anim.public_stay, R.anim.public_slide_out_to_bottom);
            }
        }));
        // Request on the IO scheduler, reply on the main thread for the banner;
        // bindUntilEvent(DESTROY) stops delivery once the activity is destroyed.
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
                        // Only a reply with result code "0" and non-null data fills the banner;
                        // otherwise it stays empty.
                        if (getTutorialImgsResponse.getResult().getCode().equals("0")
                                && getTutorialImgsResponse.getData() != null) {
                            List<String> imgUrls = new ArrayList<>();
                            // Index 1 uses the zh_cn point image and 2 the zh_hk one. Index 0,
                            // index 3 and every other value use en, so the list always ends up
                            // with exactly one address.
                            switch (OneMeasureSDKLite.getInstance().getOneMeasureSDKInfo().getLanguage()) {
                                case 0:
                                    imgUrls.add(getTutorialImgsResponse.getData().getEn().getPoint());
                                    break;
                                case 1:
                                    imgUrls.add(getTutorialImgsResponse.getData().getZh_cn().getPoint());
                                    break;
                                case 2:
                                    imgUrls.add(getTutorialImgsResponse.getData().getZh_hk().getPoint());
                                    break;
                                case 3:
                                    imgUrls.add(getTutorialImgsResponse.getData().getEn().getPoint());
                                    break;
                                default:
                                    imgUrls.add(getTutorialImgsResponse.getData().getEn().getPoint());
                            }

                            // The single address is shown through GlideImageLoader once start is
                            // called.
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
     * The system back key leaves with the same exit transition as the close button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.public_stay, R.anim.public_slide_out_to_bottom);
    }


}
