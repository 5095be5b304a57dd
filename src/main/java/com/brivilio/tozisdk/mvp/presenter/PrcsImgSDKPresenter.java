/*
 * Runs one image measurement and loads tutorial images for the view. processImage picks a language
 * code, looks up location by IP, builds a request from that location and the transaction data,
 * sends it for processing, screens the reply by status code, saves the returned front and side
 * images, then on the main thread turns the reply's pixel data into view coordinates and hands the
 * view a result. The filter step stores the reply in sdkProfileEntity and onNext reads it back, so
 * those two stages share state. Every x is moved by a per-image offset from the transaction and
 * every y by a fixed 40. getTutorialImgs maps a language code to three image URLs.
 */
package com.brivilio.tozisdk.mvp.presenter;

import android.app.Application;
import android.graphics.PointF;
import android.graphics.RectF;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.RxLifecycleUtils;
import com.brivilio.tozisdk.R;
import com.brivilio.tozisdk.app.ToziSDK;
import com.brivilio.tozisdk.core.MyErrorHandleSubscriber;
import com.brivilio.tozisdk.core.MyRxErrorHandler;
import com.brivilio.tozisdk.http.GetApiFromJni;
import com.brivilio.tozisdk.mvp.contract.PrcsImgSDKContract;
import com.brivilio.tozisdk.entity.GetProfileResponse;
import com.brivilio.tozisdk.mvp.model.entity.GetTutorialImgsResponse;
import com.brivilio.tozisdk.entity.LocationInfoResponse;
import com.brivilio.tozisdk.entity.Pixel;
import com.brivilio.tozisdk.entity.SDKProfileEntity;
import com.brivilio.tozisdk.entity.Profile2ResultData;
import com.brivilio.tozisdk.entity.ProfilePaintLine;
import com.brivilio.tozisdk.entity.ImageErrorWarnInfo;
import com.brivilio.tozisdk.entity.Take2PicSDKRequestBean;
import com.brivilio.tozisdk.mvp.model.entity.TransactionData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.inject.Inject;

@FragmentScope
public class PrcsImgSDKPresenter extends BasePresenter<PrcsImgSDKContract.Model, PrcsImgSDKContract.View> {
    /**
     * Handed to each subscriber for error routing; onDestroy sets it to null, so no request should
     * start after that.
     */
    @Inject
    MyRxErrorHandler mErrorHandler;
    @Inject
    Application mApplication;
    @Inject
    ImageLoader mImageLoader;
    @Inject
    AppManager mAppManager;
    /**
     * One result object reused by every processImage call: the filter sets its id and onNext fills
     * the rest, so any field whose setter is skipped keeps the value from an earlier call.
     */
    private Profile2ResultData shuaiYinProfile2ResultBeans = new Profile2ResultData();
    /**
     * Written by the filter step when the status is 200 and read in onNext, which runs later on
     * the same stream.
     */
    private SDKProfileEntity sdkProfileEntity;

    @Inject
    public PrcsImgSDKPresenter(PrcsImgSDKContract.Model model, PrcsImgSDKContract.View rootView) {
        super(model, rootView);
    }


    /**
     * Works asynchronously. The view sees a loading indicator, then either onGetProfileSuccess or
     * one of the error callbacks.
     */
    public void processImage(TransactionData transactionData) {
        Map<String, Object> params = new LinkedHashMap<>();
        // Language setting from the SDK singleton: 0 and any unknown value send "en", 1 and 2 both
        // send "zh", and 3 sends "ja".
        switch (ToziSDK.getInstance().getToziSDKInfo().getLanguage()) {
            case 0:
            default:
                params.put("language", "en");
                break;
            case 1:
                params.put("language", "zh");
                break;
            case 2:
                params.put("language", "zh");
                break;
            case 3:
                params.put("language", "ja");
                break;
        }
        // The access key comes from a native lookup with index 4 and the application context.
        params.put("access_key", GetApiFromJni.getStringFromNative(4, ToziSDK.getInstance().getApplicationContext()));
        // The second subscribeOn sits below doOnSubscribe, so showProcessLoading runs on the main
        // thread while the request itself runs on io. Each flatMap feeds the next stage: location
        // info builds the request bean, and the bean is sent for processing.
        mModel.getLocationByIp(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showProcessLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .flatMap(locationInfo -> mModel.buildProcessRequestBean((LocationInfoResponse) locationInfo, transactionData))
                .observeOn(Schedulers.io())
                .flatMap(requestBean -> mModel.processImage((Take2PicSDKRequestBean) requestBean))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(given0 -> {
                    // The reply is cast directly. Only status 200 passes on to saveImages and
                    // onNext; any other status reports to the view and drops the item, so the
                    // stream completes empty and doFinally still hides the loading indicator.
                    GetProfileResponse profileResponse = (GetProfileResponse) given0;
                    if (profileResponse != null) {
                        if (profileResponse.getStatusCode() == 200) {
                            sdkProfileEntity = profileResponse.getData();
                            shuaiYinProfile2ResultBeans.setId(sdkProfileEntity.getId());
                            return true;
                        } else if(profileResponse.getStatusCode() == 20) {
                            mRootView.onError(mRootView.getFragmentActivity().getString(R.string.ModuleToziSdk_corpid_invalide) + "(" + profileResponse.getStatusCode() + ")");
                        } else if(profileResponse.getStatusCode() == 22) {
                            mRootView.onError(mRootView.getFragmentActivity().getString(R.string.ModuleToziSdk_account_expired) + "(" + profileResponse.getStatusCode() + ")");
                        } else if(profileResponse.getStatusCode() == 21) {
                            mRootView.onError(mRootView.getFragmentActivity().getString(R.string.ModuleToziSdk_usage_limit) + "(" + profileResponse.getStatusCode() + ")");
                        } else if (profileResponse.getStatusCode() == 100) {
                            // Status 100 carries the server's per-image error list in its data and
                            // goes to onProcessError instead of onError.
                            mRootView.onProcessError(getErrorInfo(profileResponse.getData()));
                        } else {
                            // Any other status shows the server's own status text plus the code.
                            mRootView.onError(profileResponse.getStatusText() + "(" + profileResponse.getStatusCode() + ")");
                        }
                    } else {
                        // A missing reply counts as a server error.
                        mRootView.onError(mRootView.getFragmentActivity().getString(R.string.ModuleToziSdk_server_error));
                    }
                    return false;
                })
                .observeOn(Schedulers.io())
                .flatMap(profileResult -> mModel.saveImages(((GetProfileResponse) profileResult).getData().getImgPixelInfo().getImgProF(),
                        ((GetProfileResponse) profileResult).getData().getImgPixelInfo().getImgProS(), transactionData))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> mRootView.hideProcessLoading())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new MyErrorHandleSubscriber<TransactionData>(mErrorHandler, "measure_profile") {
                    // Receives the TransactionData emitted by saveImages after the images are
                    // saved.
                    @Override
                    public void onNext(TransactionData newTransactionData) {
                        if(newTransactionData!=null){
                            // The order is fixed: line colour, then points, then face rects all
                            // fill shuaiYinProfile2ResultBeans before it is passed to the view,
                            // together with the warnings from the same entity.
                            extractLineColor(sdkProfileEntity);
                            extractAllPoints(sdkProfileEntity, newTransactionData);
                            extratFaceRect(sdkProfileEntity, newTransactionData);
                            mRootView.onGetProfileSuccess(shuaiYinProfile2ResultBeans, getWarnInfo(sdkProfileEntity), newTransactionData);
                        } else {
                            mRootView.onError(mRootView.getFragmentActivity().getString(R.string.ModuleToziSdk_server_error));
                        }

                    }
                });
    }

    /**
     * Returns the server's error list only when the error count is non-zero and the list is
     * non-null. Otherwise it returns a new empty list. An exception, such as a null entity, is
     * caught and also gives an empty list.
     */
    private List<ImageErrorWarnInfo> getErrorInfo(SDKProfileEntity profileResponse) {
        try {
            if (profileResponse.getErrNum() != 0 && profileResponse.getErrInfo() != null) {
                return profileResponse.getErrInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Same rule as getErrorInfo, applied to the warning count and list.
     */
    private List<ImageErrorWarnInfo> getWarnInfo(SDKProfileEntity profileResponse) {
        try {
            if (profileResponse.getWrnNum() != 0 && profileResponse.getWrnInfo() != null) {
                return profileResponse.getWrnInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Copies the front and side loose indices unchanged; no offset applies to them.
     */
    private void extractLineColor(SDKProfileEntity profileResponse) {
        shuaiYinProfile2ResultBeans.setfLooseIdx(profileResponse.getImgPixelInfo().getFLooseIdx());
        shuaiYinProfile2ResultBeans.setsLooseIdx(profileResponse.getImgPixelInfo().getSLooseIdx());
    }

    /**
     * Moves each front pixel by the transaction's front x offset and each side pixel by the side x
     * offset, and adds 40 to every y. For example, front pixel (100, 250) with front offset 30
     * becomes (130, 290).
     */
    private void extractAllPoints(SDKProfileEntity profileResponse, TransactionData transactionData) {
        List<Pixel> frontPts = profileResponse.getImgPixelInfo().getFallPx();
        List<Pixel> sidePts = profileResponse.getImgPixelInfo().getSallPx();
        ArrayList<PointF> frontAllPoints = new ArrayList<>();
        for (Pixel pointBean : frontPts) {
            frontAllPoints.add(new PointF(pointBean.getX() + transactionData.getFrontOffsetX(), pointBean.getY() + 40.0F));
        }
        ArrayList<PointF> sideAllPoints = new ArrayList<>();
        for (Pixel pointBean : sidePts) {
            sideAllPoints.add(new PointF(pointBean.getX() + transactionData.getSideOffsetX(), pointBean.getY() + 40.0F));
        }
        shuaiYinProfile2ResultBeans.setFrontAllPoints(frontAllPoints);
        shuaiYinProfile2ResultBeans.setSideAllPoints(sideAllPoints);
        shuaiYinProfile2ResultBeans.setFrontMoveIndex(profileResponse.getImgPixelInfo().getFmovPxIdx());
        shuaiYinProfile2ResultBeans.setSideMoveIndex(profileResponse.getImgPixelInfo().getSmovPxIdx());
        // Stick indices are always reset to empty lists and special-move indices to 0, whatever
        // the reply contains.
        shuaiYinProfile2ResultBeans.setFrontStickIndex(new ArrayList<>());
        shuaiYinProfile2ResultBeans.setSideStickIndex(new ArrayList<>());
        shuaiYinProfile2ResultBeans.setFrontSpecialMoveIndex(0);
        shuaiYinProfile2ResultBeans.setSideSpecialMoveIndex(0);
        // Each paint line is replaced in the reply's own list by a shifted copy: "f" lines use the
        // front offset, "s" lines use the side offset, and lines with any other direction keep
        // their coordinates but still get a new id.
        List<ProfilePaintLine> paintLines = profileResponse.getImgPixelInfo().getPaintLines();
        for (ProfilePaintLine paintLine : paintLines) {
            ProfilePaintLine paintLineCopy = paintLine.copy();
            if (paintLine.getImgDir().equals("f")) {
                paintLineCopy.setStartPt(new Pixel(paintLine.getStartPt().getX() + transactionData.getFrontOffsetX(), paintLine.getStartPt().getY() + 40.0F));
                paintLineCopy.setEndPt(new Pixel(paintLine.getEndPt().getX() + transactionData.getFrontOffsetX(), paintLine.getEndPt().getY() + 40.0F));
            } else if (paintLine.getImgDir().equals("s")) {
                paintLineCopy.setStartPt(new Pixel(paintLine.getStartPt().getX() + transactionData.getSideOffsetX(), paintLine.getStartPt().getY() + 40.0F));
                paintLineCopy.setEndPt(new Pixel(paintLine.getEndPt().getX() + transactionData.getSideOffsetX(), paintLine.getEndPt().getY() + 40.0F));
            }
            // A fresh Random draws a new int id for each line on each call.
            paintLineCopy.setPaintLineId(new Random().nextInt());
            // Writing the copy back into the same list means the entity's list now holds shifted
            // lines. That same list object is then stored in the result.
            paintLines.set(paintLines.indexOf(paintLine), paintLineCopy);
        }
        shuaiYinProfile2ResultBeans.setPaintLines(paintLines);
    }

    /**
     * Builds each rect from two arrays: left and top come from indices 0 and 1 of the eye rect
     * (front) or ear rect (side), and right and bottom come from indices 2 and 3 of the face rect.
     * A side is set only when both of its arrays hold exactly four values. For example, a front
     * eye rect of [10, 20, ...], a face rect of [..., ..., 200, 300] and offset 5 give (15, 60,
     * 205, 340).
     */
    private void extratFaceRect(SDKProfileEntity profileResponse, TransactionData transactionData) {
        float[] frontFaceRectPts = profileResponse.getImgPixelInfo().getFrontFaceKeyPt().getFaceRect();
        float[] frontEyesPts = profileResponse.getImgPixelInfo().getFrontFaceKeyPt().getEyeRect();
        if (frontFaceRectPts.length == 4 && frontEyesPts.length == 4) {
            RectF frontFaceRect = new RectF(frontEyesPts[0] + transactionData.getFrontOffsetX(), frontEyesPts[1] + 40.0F,
                    frontFaceRectPts[2] + transactionData.getFrontOffsetX(), frontFaceRectPts[3] + 40.0F);
            shuaiYinProfile2ResultBeans.setFrontFaceRect(frontFaceRect);
        }
        float[] sideFaceRectPts = profileResponse.getImgPixelInfo().getSideFaceKeyPt().getFaceRect();
        float[] sideEarPts = profileResponse.getImgPixelInfo().getSideFaceKeyPt().getEarRect();
        if (sideFaceRectPts.length == 4 && sideEarPts.length == 4) {
            RectF sideFaceRect = new RectF(sideEarPts[0] + transactionData.getSideOffsetX(), sideEarPts[1] + 40.0F,
                    sideFaceRectPts[2] + transactionData.getSideOffsetX(), sideFaceRectPts[3] + 40.0F);
            shuaiYinProfile2ResultBeans.setSideFaceRect(sideFaceRect);
        }
    }

    /**
     * Uses the language argument, not the SDK setting. 0, 3 and any unknown value pick the English
     * set, 1 picks zh_cn and 2 picks zh_hk.
     */
    public void getTutorialImgs(int language) {
        // The doOnSubscribe and doFinally hooks are empty, so no loading indicator is shown for
        // this request.
        mModel.getTutorialImgs()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new MyErrorHandleSubscriber<GetTutorialImgsResponse>(mErrorHandler, "get_tutorial_imgs") {
                    @Override
                    public void onNext(GetTutorialImgsResponse response) {
                        // Success means result code 0 with non-null data. The list then always
                        // holds three URLs in the order front, side, point.
                        if(response.getResult().getCode() == 0 && response.getData()!=null) {
                            List<String> imgUrls = new ArrayList<>();
                            switch (language) {
                                case 0:
                                default:
                                    imgUrls.add(response.getData().getEn().getFront());
                                    imgUrls.add(response.getData().getEn().getSide());
                                    imgUrls.add(response.getData().getEn().getPoint());
                                    break;
                                case 1:
                                    imgUrls.add(response.getData().getZh_cn().getFront());
                                    imgUrls.add(response.getData().getZh_cn().getSide());
                                    imgUrls.add(response.getData().getZh_cn().getPoint());
                                    break;
                                case 2:
                                    imgUrls.add(response.getData().getZh_hk().getFront());
                                    imgUrls.add(response.getData().getZh_hk().getSide());
                                    imgUrls.add(response.getData().getZh_hk().getPoint());
                                    break;
                                case 3:
                                    imgUrls.add(response.getData().getEn().getFront());
                                    imgUrls.add(response.getData().getEn().getSide());
                                    imgUrls.add(response.getData().getEn().getPoint());
                                    break;
                            }

                            mRootView.onGetTutorialImgsSuccess(imgUrls);
                        } else {
                            // On failure the view gets the server message with the code in
                            // brackets.
                            mRootView.onGetTutorialImgsError(response.getResult().getMessage() + "(" + response.getResult().getCode() + ")");
                        }
                    }
                });
    }

    /**
     * Calls the base cleanup first, then drops the injected references.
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
