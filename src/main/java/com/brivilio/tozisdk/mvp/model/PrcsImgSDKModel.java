/*
 * Drives two-photo processing: it looks up location by IP, turns the held front and side bitmaps
 * into a base64 request enriched with user, device and location data, posts that request, and
 * finally crops the cached originals into padded images. Each network call fetches a
 * RetrofitService from the repository manager. buildProcessRequestBean and saveImages wrap their
 * work in Observable.defer, so nothing runs until subscription. saveImages reads the original
 * files that buildProcessRequestBean writes, so the request must be built first.
 */
package com.brivilio.tozisdk.mvp.model;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.Base64;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.brivilio.tozisdk.app.ToziSDK;
import com.brivilio.tozisdk.constant.Constant;
import com.brivilio.tozisdk.mvp.contract.PrcsImgSDKContract;
import com.brivilio.tozisdk.mvp.model.api.service.RetrofitService;
import com.brivilio.tozisdk.entity.GetProfileResponse;
import com.brivilio.tozisdk.mvp.model.entity.GetTutorialImgsResponse;
import com.brivilio.tozisdk.entity.LocationInfoResponse;
import com.brivilio.tozisdk.entity.ProfileImageRect;
import com.brivilio.tozisdk.entity.SystemInfo;
import com.brivilio.tozisdk.entity.Take2PicSDKRequestBean;
import com.brivilio.tozisdk.mvp.model.entity.TransactionData;
import com.brivilio.tozisdk.entity.UserInfo;
import com.brivilio.tozisdk.utils.BitmapHolder;
import com.brivilio.tozisdk.utils.ImageUtils;
import com.brivilio.tozisdk.utils.SDKUtil;
import com.brivilio.tozisdk.utils.ScreenUtils;

import io.reactivex.Observable;

import java.io.ByteArrayOutputStream;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

@FragmentScope
public class PrcsImgSDKModel extends BaseModel implements PrcsImgSDKContract.Model {
    /**
     * Both fields are set by the members injector after construction and nulled again in
     * onDestroy.
     */
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public PrcsImgSDKModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<LocationInfoResponse> getLocationByIp(Map<String, Object> params) {
        // The service is fetched per call instead of being kept in a field; params go through
        // unchanged.
        RetrofitService service = mRepositoryManager.obtainRetrofitService(RetrofitService.class);
        return service.getLocationByIp(params);
    }

    @Override
    public Observable<Take2PicSDKRequestBean> buildProcessRequestBean(LocationInfoResponse locationInfoResponse, TransactionData measureResult) {
        // Deferred so compression, encoding and file writes happen at subscription on the
        // subscribing scheduler, not when this method is called.
        return Observable.defer(() -> {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // compress is called on the held bitmap directly, so both bitmaps must be set before
            // subscribing; NO_WRAP keeps the base64 string on one line.
            BitmapHolder.getFrontBitmap().compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] photoByteArray = baos.toByteArray();
            String frontFileBase64 = Base64.encodeToString(photoByteArray, Base64.NO_WRAP);

            // A fresh stream is needed because reusing the old one would append the side JPEG to
            // the front bytes.
            baos = new ByteArrayOutputStream();
            BitmapHolder.getSideBitmap().compress(Bitmap.CompressFormat.JPEG, 100, baos);
            photoByteArray = baos.toByteArray();
            String sideFileBase64 = Base64.encodeToString(photoByteArray, Base64.NO_WRAP);

            // saveImages later reads these originals back from the same two cache paths, so
            // skipping this write breaks it.
            ImageUtils.save(BitmapHolder.getFrontBitmap(), Constant.FRONTORI_CACHE_URL, Bitmap.CompressFormat.JPEG, false);
            ImageUtils.save(BitmapHolder.getSideBitmap(), Constant.SIDEORI_CACHE_URL, Bitmap.CompressFormat.JPEG, false);
            Take2PicSDKRequestBean requestBean = new Take2PicSDKRequestBean();
            // Gender is sent here as the configured value and again below in userInfo as a string.
            requestBean.setCorpId(ToziSDK.getInstance().getToziSDKInfo().getCorpId());
            requestBean.setUserGender(ToziSDK.getInstance().getToziSDKInfo().getUserGender());
            requestBean.setUserHeight(ToziSDK.getInstance().getToziSDKInfo().getUserHeight());
            requestBean.setUserWeight(ToziSDK.getInstance().getToziSDKInfo().getUserWeight());
            requestBean.setUserId(ToziSDK.getInstance().getToziSDKInfo().getUserId());
            // The camera angles of both shots, for the server's tilt warnings.
            requestBean.setFrontCameraAng(measureResult.getFrontCameraAng());
            requestBean.setSideCameraAng(measureResult.getSideCameraAng());

            SystemInfo systemInfo = new SystemInfo();
            systemInfo.setBrand(SDKUtil.getDeviceBrand());
            systemInfo.setModel(SDKUtil.getDeviceModel());
            systemInfo.setTozSdkType("AndroidSDK");
            systemInfo.setTozSdkVersion(SDKUtil.getVersionName(ToziSDK.getInstance().getApplicationContext()));
            systemInfo.setSystem(SDKUtil.getSystemVersion());
            systemInfo.setScreenHeight(String.valueOf(ScreenUtils.getScreenHeight()));
            systemInfo.setScreenWidth(String.valueOf(ScreenUtils.getScreenWidth()));
            systemInfo.setPixelRatio(String.valueOf(ScreenUtils.getScreenDensity()));
            requestBean.setSysInfo(systemInfo);

            UserInfo userInfo = new UserInfo();
            userInfo.setNickName(ToziSDK.getInstance().getToziSDKInfo().getUserName());
            userInfo.setGender(String.valueOf(ToziSDK.getInstance().getToziSDKInfo().getUserGender()));
            userInfo.setLanguage(Locale.getDefault().getLanguage());
            // IP, country, region and city come from the IP lookup, so locationInfoResponse must
            // be non-null.
            userInfo.setIp(locationInfoResponse.getIp());
            userInfo.setCountry(locationInfoResponse.getCountry_name());
            userInfo.setProvince(locationInfoResponse.getRegion_name());
            userInfo.setCity(locationInfoResponse.getCity());
            requestBean.setUserInfo(userInfo);

            requestBean.setFrontImgSrc(frontFileBase64);
            requestBean.setSideImgSrc(sideFileBase64);
            return Observable.just(requestBean);
        });
    }

    @Override
    public Observable<GetProfileResponse> processImage(Take2PicSDKRequestBean requestBean) {
        RetrofitService service = mRepositoryManager.obtainRetrofitService(RetrofitService.class);
        return service.process2PicSDKImage(requestBean);
    }

    @Override
    public Observable<TransactionData> saveImages(ProfileImageRect frontRect, ProfileImageRect sideRect, TransactionData transactionData) {
        // Deferred like the request builder, so every file read, scale, clip and write happens at
        // subscription.
        return Observable.defer(() -> {
            // Each rect must hold four values, used below as left, top, right and bottom; a
            // missing or shorter array ends the work before any file is read.
            if (frontRect.getRect() == null || frontRect.getRect().length < 4) {
                return  Observable.just(null);
            }
            if (sideRect.getRect() == null || sideRect.getRect().length < 4) {
                return  Observable.just(null);
            }
            Bitmap frontOriBitmap = ImageUtils.getBitmap(Constant.FRONTORI_CACHE_URL);
            // Fits the original inside the rect's width-by-height frame; the float casts avoid
            // integer division. Example: frame 600x800 (0.75) and image 1080x1920 (0.5625) give
            // 0.75 > 0.5625, so height limits and the image becomes (int)(800*0.5625)=450 by 800.
            float refRatio = (float)frontRect.getWidth() / frontRect.getHeight();
            float ratio = (float)frontOriBitmap.getWidth() / frontOriBitmap.getHeight();
            if (refRatio > ratio) {
                frontOriBitmap = ImageUtils.scale(frontOriBitmap, (int) (frontRect.getHeight() * ratio), frontRect.getHeight());
            } else {
                frontOriBitmap = ImageUtils.scale(frontOriBitmap, frontRect.getWidth(), (int) (frontRect.getWidth() / ratio));
            }
            // Clip size is right minus left, but a right edge past the scaled width stops at the
            // image edge. Example: rect [50,100,500,700] on 450x800 gives width 450-50=400 and
            // height 700-100=600.
            int clipWidth = frontRect.getRect()[2] > frontOriBitmap.getWidth() ? frontOriBitmap.getWidth() - frontRect.getRect()[0] : (frontRect.getRect()[2] - frontRect.getRect()[0]);
            int clipHeight = frontRect.getRect()[3] > frontOriBitmap.getHeight() ? frontOriBitmap.getHeight() - frontRect.getRect()[1] : (frontRect.getRect()[3] - frontRect.getRect()[1]);
            Bitmap frontBitmap = ImageUtils.clip(frontOriBitmap,  frontRect.getRect()[0], frontRect.getRect()[1], clipWidth, clipHeight, true);

            // Pads to a 2:3 width-to-height box. A narrower clip widens to height*2/3, centred by
            // half the gap: 300x600 gives reqWidth 400 and offset 50, which is stored. Otherwise
            // height becomes width*3/2: 500x600 requests 500x830. Both add 80 to the height with y
            // offset 40; the else branch leaves the stored offset untouched.
            if ((float) frontBitmap.getWidth() / frontBitmap.getHeight() < 2F / 3) {
                int reqWidth = Math.round((float)frontBitmap.getHeight() / 3 * 2);
                int overlayOffsetX = Math.round(((float)frontBitmap.getHeight() / 3 * 2 - frontBitmap.getWidth()) * 0.5f);
                frontBitmap = ImageUtils.overlayBitmap(frontBitmap, overlayOffsetX,40, reqWidth, frontBitmap.getHeight() + 80);
                transactionData.setFrontOffsetX(overlayOffsetX);
            } else {
                int reqHeight = Math.round((float)frontBitmap.getWidth() / 2 * 3);
                frontBitmap = ImageUtils.overlayBitmap(frontBitmap, 0,40, frontBitmap.getWidth(), reqHeight + 80);
            }


            // Same fit, clip and pad steps for the side image, reusing refRatio, ratio, clipWidth
            // and clipHeight.
            Bitmap sideOriBitmap = ImageUtils.getBitmap(Constant.SIDEORI_CACHE_URL);
            refRatio = (float)sideRect.getWidth() / sideRect.getHeight();
            ratio = (float)sideOriBitmap.getWidth() / sideOriBitmap.getHeight();
            if (refRatio > ratio) {
                sideOriBitmap = ImageUtils.scale(sideOriBitmap, (int)(sideRect.getHeight() * ratio), sideRect.getHeight());
            } else {
                sideOriBitmap = ImageUtils.scale(sideOriBitmap, sideRect.getWidth(), (int)(sideRect.getWidth() / ratio));
            }

            clipWidth = sideRect.getRect()[2] > sideOriBitmap.getWidth() ? sideOriBitmap.getWidth() - sideRect.getRect()[0] : (sideRect.getRect()[2] - sideRect.getRect()[0]);
            clipHeight = sideRect.getRect()[3] > sideOriBitmap.getHeight() ? sideOriBitmap.getHeight() - sideRect.getRect()[1] : (sideRect.getRect()[3] - sideRect.getRect()[1]);
            Bitmap sideBitmap = ImageUtils.clip(sideOriBitmap, sideRect.getRect()[0], sideRect.getRect()[1], clipWidth, clipHeight, true);

            // Mirroring comes before padding, so the padded side image holds the flipped clip.
            if (sideRect.getNeedFlip() == 1) {
                sideBitmap = ImageUtils.mirrorY(sideBitmap);
            }

            if ((float) sideBitmap.getWidth() / sideBitmap.getHeight() < 2F / 3) {
                int reqWidth = Math.round(((float)sideBitmap.getHeight()) / 3 * 2);
                int overlayOffsetX = Math.round((((float)sideBitmap.getHeight()) / 3 * 2 - sideBitmap.getWidth()) * 0.5f);
                // 先生成一张比例为 2/3 的图片
                sideBitmap = ImageUtils.overlayBitmap(sideBitmap, overlayOffsetX,40, reqWidth, sideBitmap.getHeight() + 80);
                transactionData.setSideOffsetX(overlayOffsetX);
            } else {
                int reqHeight = Math.round(((float)sideBitmap.getWidth()) / 2 * 3);
                sideBitmap = ImageUtils.overlayBitmap(sideBitmap, 0, 40, sideBitmap.getWidth(), reqHeight + 80);
            }

            // The padded results go to other paths than the originals, so the originals are not
            // overwritten.
            ImageUtils.save(frontBitmap, Constant.FRONT_CACHE_URL, Bitmap.CompressFormat.JPEG, true);
            ImageUtils.save(sideBitmap, Constant.SIDE_CACHE_URL, Bitmap.CompressFormat.JPEG, true);
            // Emits the same transactionData that came in, now carrying any offsets set above.
            return  Observable.just(transactionData);
        });
    }

    @Override
    public Observable<GetTutorialImgsResponse> getTutorialImgs() {
        RetrofitService service = mRepositoryManager.obtainRetrofitService(RetrofitService.class);
        return service.getTutorialImgs();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
