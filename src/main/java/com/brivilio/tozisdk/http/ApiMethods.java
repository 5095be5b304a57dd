/*
 * Static helpers for the SDK's network flow: they build request beans from bitmaps and the
 * OneMeasureSDKLite settings, call the service from ApiStrategy, and crop and pad returned photos.
 * Builders and image methods wrap their work in Observable.defer, so nothing is encoded or read
 * until subscription. ApiSubscribe runs a chain on the io scheduler, delivers results on the main
 * thread and ends it when the activity is destroyed. The types line up so that getLocationByIp
 * yields the LocationInfoResponse that buildProcessRequestBean reads, and that builder's bean is
 * what processImage sends.
 */
package com.brivilio.tozisdk.http;

import android.graphics.Bitmap;
import android.util.Base64;

import com.brivilio.tozisdk.activity.RxAppCompatActivity;
import com.brivilio.tozisdk.constant.Constant;
import com.brivilio.tozisdk.entity.CameraAngle;
import com.brivilio.tozisdk.entity.Get2PicWholeLineResultRequestBean;
import com.brivilio.tozisdk.entity.Get2PicWholeLineResultResponse;
import com.brivilio.tozisdk.entity.GetDescripRequest;
import com.brivilio.tozisdk.entity.GetDescripResponse;
import com.brivilio.tozisdk.entity.GetMeaInfoResponse;
import com.brivilio.tozisdk.entity.GetProfileResponse;
import com.brivilio.tozisdk.entity.GetRecomSizeRequestBean;
import com.brivilio.tozisdk.entity.GetRecomSizeResponseBean;
import com.brivilio.tozisdk.entity.LocationInfoResponse;
import com.brivilio.tozisdk.entity.Profile2ModelData;
import com.brivilio.tozisdk.entity.Profile2ResultData;
import com.brivilio.tozisdk.entity.ProfileImageRect;
import com.brivilio.tozisdk.entity.SystemInfo;
import com.brivilio.tozisdk.entity.Take2PicSDKRequestBean;
import com.brivilio.tozisdk.entity.UserInfo;
import com.brivilio.tozisdk.sdk.OneMeasureSDKLite;
import com.brivilio.tozisdk.utils.ImageUtils;
import com.brivilio.tozisdk.utils.SDKUtil;
import com.brivilio.tozisdk.utils.ScreenUtils;
import com.google.gson.Gson;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ApiMethods {
    public static void ApiSubscribe(final Observable observable,
                                    Observer observer, RxAppCompatActivity activity) {
        // subscribeOn puts upstream work, including deferred JPEG encoding, on io; bindUntilEvent
        // ends the stream at the activity's DESTROY event, so the observer gets no later
        // callbacks; observeOn comes last so only the observer's callbacks move to the main
        // thread, where views may be touched.
        observable.subscribeOn(Schedulers.io())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .unsubscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public static Observable<GetProfileResponse> processImage(Take2PicSDKRequestBean request) {
        // The bean is handed to the service as is; no progress is reported for this upload.
        return ApiStrategy.getApiService().processImage(request);
    }

    /**
     * Same request as processImage, with the body encoded up front so that its upload can be
     * reported to the listener.
     */
    public static Observable<GetProfileResponse> processImage(Take2PicSDKRequestBean request,
                                                              ProgressRequestBody.ProgressListener listener) {
        // The whole bean, both base64 photos included, becomes one JSON string in memory before
        // any byte is uploaded.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"),
                new Gson().toJson(request));
        return ApiStrategy.getApiService().processImage(new ProgressRequestBody(body, listener));
    }

    /**
     * The map goes to the service unchanged; the returned LocationInfoResponse supplies ip,
     * country, region and city to buildProcessRequestBean.
     */
    public static Observable<LocationInfoResponse> getLocationByIp(Map<String, Object> request) {
        return ApiStrategy.getApiService().getLocationByIp(request);
    }

    /**
     * Deferred so that JPEG encoding and the singleton reads happen at subscription time, on the
     * subscribing scheduler, rather than when the method is called. locationInfoResponse must be
     * non-null; a null bitmap is left out of the request (processImage sends one photo).
     */
    public static Observable<Take2PicSDKRequestBean> buildProcessRequestBean(final LocationInfoResponse locationInfoResponse,
                                                                             final Bitmap frontBitmap,
                                                                             final Bitmap sideBitmap,
                                                                             final CameraAngle frontAngle,
                                                                             final CameraAngle sideAngle) {
        return Observable.defer(new Callable<ObservableSource<Take2PicSDKRequestBean>>() {
            @Override
            public ObservableSource<Take2PicSDKRequestBean> call() throws Exception {
                String encodedFrontBitmap = null, encodedSideBitmap = null;
                byte[] photoByteArray;
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                if (frontBitmap != null) {
                    // Quality 100 is the highest JPEG setting; NO_WRAP keeps the base64 text on
                    // one line with no newline characters.
                    frontBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    photoByteArray = stream.toByteArray();
                    encodedFrontBitmap = Base64.encodeToString(photoByteArray, Base64.NO_WRAP);
                }
                if (sideBitmap != null) {
                    // A fresh stream is needed here: reusing the first one would put the front
                    // JPEG bytes ahead of the side image.
                    stream = new ByteArrayOutputStream();
                    sideBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    photoByteArray = stream.toByteArray();
                    encodedSideBitmap = Base64.encodeToString(photoByteArray, Base64.NO_WRAP);
                }

                Take2PicSDKRequestBean requestBean = new Take2PicSDKRequestBean();
                // Any exception thrown while building, from these singleton reads or from
                // compress, is turned by defer into onError for the subscriber rather than thrown
                // to the caller.
                requestBean.setCorpId(OneMeasureSDKLite.getInstance().getOneMeasureSDKInfo().getCorpId());
                requestBean.setUserGender(OneMeasureSDKLite.getInstance().getOneMeasureSDKInfo().getUserGender());
                requestBean.setUserHeight(OneMeasureSDKLite.getInstance().getOneMeasureSDKInfo().getUserHeight());
                requestBean.setUserWeight(OneMeasureSDKLite.getInstance().getOneMeasureSDKInfo().getUserWeight());
                requestBean.setUserId(OneMeasureSDKLite.getInstance().getOneMeasureSDKInfo().getUserId());

                // Device details travel with the photos; screen height, width and density are sent
                // as strings.
                SystemInfo systemInfo = new SystemInfo();
                systemInfo.setBrand(SDKUtil.getDeviceBrand());
                systemInfo.setModel(SDKUtil.getDeviceModel());
                systemInfo.setTozSdkType("AndroidSDK");
                systemInfo.setTozSdkVersion(SDKUtil.getVersionName(OneMeasureSDKLite.getInstance().getApplicationContext()));
                systemInfo.setSystem(SDKUtil.getSystemVersion());
                systemInfo.setScreenHeight(String.valueOf(ScreenUtils.getScreenHeight()));
                systemInfo.setScreenWidth(String.valueOf(ScreenUtils.getScreenWidth()));
                systemInfo.setPixelRatio(String.valueOf(ScreenUtils.getScreenDensity()));
                requestBean.setSysInfo(systemInfo);

                UserInfo userInfo = new UserInfo();
                userInfo.setNickName(OneMeasureSDKLite.getInstance().getOneMeasureSDKInfo().getUserName());
                // Gender appears twice: in the bean's own field with its getter's type, and here
                // as its string form.
                userInfo.setGender(String.valueOf(OneMeasureSDKLite.getInstance().getOneMeasureSDKInfo().getUserGender()));
                // Language comes from the default locale at subscription time, for example "en".
                userInfo.setLanguage(Locale.getDefault().getLanguage());
                // A null locationInfoResponse fails here and reaches the subscriber as onError.
                userInfo.setIp(locationInfoResponse.getIp());
                userInfo.setCountry(locationInfoResponse.getCountry_name());
                userInfo.setProvince(locationInfoResponse.getRegion_name());
                userInfo.setCity(locationInfoResponse.getCity());
                requestBean.setUserInfo(userInfo);

                // A missing angle is replaced with CameraAngle(0f, 0f), so this overload never
                // sends a null angle.
                if (frontAngle == null) {
                    requestBean.setFrontCameraAng(new CameraAngle(0f, 0f));
                } else {
                    requestBean.setFrontCameraAng(frontAngle);
                }
                if (sideAngle == null) {
                    requestBean.setSideCameraAng(new CameraAngle(0f, 0f));
                } else {
                    requestBean.setSideCameraAng(sideAngle);
                }

                requestBean.setFrontImgSrc(encodedFrontBitmap);
                requestBean.setSideImgSrc(encodedSideBitmap);
                // Emits exactly one bean, then completes.
                return Observable.just(requestBean);
            }
        });
    }

    /**
     * Same bean as the five-argument overload, except that both bitmaps are required (a null one
     * fails in compress and arrives as onError) and no camera angles are set on the bean.
     */
    public static Observable<Take2PicSDKRequestBean> buildProcessRequestBean(final LocationInfoResponse locationInfoResponse,
                                                                             final Bitmap frontBitmap,
                                                                             final Bitmap sideBitmap) {
        return Observable.defer(new Callable<ObservableSource<Take2PicSDKRequestBean>>() {
            @Override
            public ObservableSource<Take2PicSDKRequestBean> call() throws Exception {
                String encodedFrontBitmap, encodedSideBitmap;
                byte[] photoByteArray;
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                frontBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                photoByteArray = stream.toByteArray();
                encodedFrontBitmap = Base64.encodeToString(photoByteArray, Base64.NO_WRAP);
                // A fresh stream keeps the front JPEG bytes out of the side image.
                stream = new ByteArrayOutputStream();
                sideBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                photoByteArray = stream.toByteArray();
                encodedSideBitmap = Base64.encodeToString(photoByteArray, Base64.NO_WRAP);

                Take2PicSDKRequestBean requestBean = new Take2PicSDKRequestBean();
                requestBean.setCorpId(OneMeasureSDKLite.getInstance().getOneMeasureSDKInfo().getCorpId());
                requestBean.setUserGender(OneMeasureSDKLite.getInstance().getOneMeasureSDKInfo().getUserGender());
                requestBean.setUserHeight(OneMeasureSDKLite.getInstance().getOneMeasureSDKInfo().getUserHeight());
                requestBean.setUserWeight(OneMeasureSDKLite.getInstance().getOneMeasureSDKInfo().getUserWeight());
                requestBean.setUserId(OneMeasureSDKLite.getInstance().getOneMeasureSDKInfo().getUserId());

                SystemInfo systemInfo = new SystemInfo();
                systemInfo.setBrand(SDKUtil.getDeviceBrand());
                systemInfo.setModel(SDKUtil.getDeviceModel());
                systemInfo.setTozSdkType("AndroidSDK");
                systemInfo.setTozSdkVersion(SDKUtil.getVersionName(OneMeasureSDKLite.getInstance().getApplicationContext()));
                systemInfo.setSystem(SDKUtil.getSystemVersion());
                systemInfo.setScreenHeight(String.valueOf(ScreenUtils.getScreenHeight()));
                systemInfo.setScreenWidth(String.valueOf(ScreenUtils.getScreenWidth()));
                systemInfo.setPixelRatio(String.valueOf(ScreenUtils.getScreenDensity()));
                requestBean.setSysInfo(systemInfo);

                UserInfo userInfo = new UserInfo();
                userInfo.setNickName(OneMeasureSDKLite.getInstance().getOneMeasureSDKInfo().getUserName());
                userInfo.setGender(String.valueOf(OneMeasureSDKLite.getInstance().getOneMeasureSDKInfo().getUserGender()));
                userInfo.setLanguage(Locale.getDefault().getLanguage());
                userInfo.setIp(locationInfoResponse.getIp());
                userInfo.setCountry(locationInfoResponse.getCountry_name());
                userInfo.setProvince(locationInfoResponse.getRegion_name());
                userInfo.setCity(locationInfoResponse.getCity());
                requestBean.setUserInfo(userInfo);

                requestBean.setFrontImgSrc(encodedFrontBitmap);
                requestBean.setSideImgSrc(encodedSideBitmap);
                return Observable.just(requestBean);
            }
        });
    }

    /**
     * Runs the same fit, crop and pad steps on the front and side photos, mirrors the side photo
     * when asked, and stores both results and their x offsets on the given profile2ResultData,
     * which is also the value emitted. Both rects need at least four entries for the work to run.
     */
    public static Observable<Profile2ResultData> saveImages(final ProfileImageRect front,
                                                           final ProfileImageRect side,
                                                           final Bitmap frontBp, final Bitmap sideBp,
                                                           final Profile2ResultData profile2ResultData) {
        return Observable.defer(new Callable<ObservableSource<? extends Profile2ResultData>>() {
            @Override
            public ObservableSource<? extends Profile2ResultData> call() throws Exception {
                // rect holds left, top, right, bottom: r[0] and r[1] are where the crop starts,
                // r[2] minus r[0] is its width.
                if (front.getRect() != null && front.getRect().length >= 4
                        && side.getRect() != null && side.getRect().length >= 4) {
                    Bitmap frontOriBitmap = Bitmap.createBitmap(frontBp);
                    int serverWidth, serverHeight;
                    // Fits the photo inside the server frame, keeping its aspect. Example: frame
                    // 720x1280 (ratio 0.5625) and photo 1080x1440 (ratio 0.75) take the else
                    // branch, giving 720x(int)(720/0.75)=720x960; a photo narrower than the frame
                    // is scaled to the frame's height instead.
                    float originRatio = (float) front.getWidth() / (float) front.getHeight();
                    float contentRatio = (float) frontOriBitmap.getWidth() / (float) frontOriBitmap.getHeight();
                    if (originRatio > contentRatio) {
                        frontOriBitmap = ImageUtils.scale(frontOriBitmap, (int) (front.getHeight() * contentRatio), front.getHeight());
                    } else {
                        frontOriBitmap = ImageUtils.scale(frontOriBitmap, front.getWidth(), (int) (front.getWidth() / contentRatio));
                    }
                    // Only the right and bottom edges are clamped. Example: scaled width 720 and
                    // rect [100, 50, 800, 1000] give width 720-100=620; with scaled height 960,
                    // 1000>960 gives height 960-50=910.
                    serverWidth = front.getRect()[2] > frontOriBitmap.getWidth() ? frontOriBitmap.getWidth() - front.getRect()[0] : front.getRect()[2] - front.getRect()[0];
                    serverHeight = front.getRect()[3] > frontOriBitmap.getHeight() ? frontOriBitmap.getHeight() - front.getRect()[1] : front.getRect()[3] - front.getRect()[1];
                    Bitmap frontBitmap = ImageUtils.clip(frontOriBitmap, front.getRect()[0], front.getRect()[1], serverWidth, serverHeight, true);
                    float z2sRatio = (float) frontBitmap.getWidth() / (float) frontBitmap.getHeight();
                    // Images narrower than 2:3 get a wider canvas with the picture centred.
                    // Example: a 300x600 crop gives x=round(600/3*2)=400 and
                    // offsetX=round((400-300)*0.5)=50, so overlayBitmap(…, 50, 40, 400, 680).
                    if (z2sRatio < (2f / 3f)) {
                        int x = Math.round(frontBitmap.getHeight() / 3f * 2f);
                        int offsetX = Math.round((frontBitmap.getHeight() / 3f * 2f - frontBitmap.getWidth()) * 0.5f);
                        frontBitmap = ImageUtils.overlayBitmap(frontBitmap, offsetX, 40, x, frontBitmap.getHeight() + 80);
                        // Records the horizontal shift applied to the picture; the other branch
                        // records 0.
                        profile2ResultData.setFrontOffsetX(offsetX);
                    } else {
                        // Wide enough images keep their width and get a height of 1.5 times it
                        // plus 80. Example: a 400x500 crop gives y=600, so overlayBitmap(…, 0, 40,
                        // 400, 680).
                        int y = Math.round(frontBitmap.getWidth() / 2f * 3f);
                        frontBitmap = ImageUtils.overlayBitmap(frontBitmap, 0, 40, frontBitmap.getWidth(), y + 80);
                        profile2ResultData.setFrontOffsetX(0);
                    }

                    Bitmap sideOriBitmap = Bitmap.createBitmap(sideBp);
                    // The side photo goes through the same fit and clamped crop as the front one.
                    originRatio = (float) side.getWidth() / (float) side.getHeight();
                    contentRatio = (float) sideOriBitmap.getWidth() / (float) sideOriBitmap.getHeight();
                    if (originRatio > contentRatio) {
                        sideOriBitmap = ImageUtils.scale(sideOriBitmap, (int) (side.getHeight() * contentRatio), side.getHeight());
                    } else {
                        sideOriBitmap = ImageUtils.scale(sideOriBitmap, side.getWidth(), (int) (side.getWidth() / contentRatio));
                    }
                    serverWidth = side.getRect()[2] > sideOriBitmap.getWidth() ? sideOriBitmap.getWidth() - side.getRect()[0] : side.getRect()[2] - side.getRect()[0];
                    serverHeight = side.getRect()[3] > sideOriBitmap.getHeight() ? sideOriBitmap.getHeight() - side.getRect()[1] :
                            side.getRect()[3] - side.getRect()[1];
                    Bitmap sideBitmap = ImageUtils.clip(sideOriBitmap, side.getRect()[0], side.getRect()[1], serverWidth, serverHeight, true);
                    if (side.getNeedFlip() == 1) {//镜像翻转是调用sdk告知我们是否需要将图片做翻转
                        sideBitmap = ImageUtils.mirrorY(sideBitmap);
                    }
                    // Padding is decided after mirroring, on the side photo's final size.
                    z2sRatio = (float) sideBitmap.getWidth() / (float) sideBitmap.getHeight();
                    if (z2sRatio < (2f / 3f)) {
                        int x = Math.round(sideBitmap.getHeight() / 3f * 2f);
                        int offsetX = Math.round((sideBitmap.getHeight() / 3f * 2f - sideBitmap.getWidth()) * 0.5f);
                        sideBitmap = ImageUtils.overlayBitmap(sideBitmap, offsetX, 40, x, sideBitmap.getHeight() + 80);
                        profile2ResultData.setSideOffsetX(offsetX);
                    } else {
                        int y = Math.round(sideBitmap.getWidth() / 2f * 3f);
                        sideBitmap = ImageUtils.overlayBitmap(sideBitmap, 0, 40, sideBitmap.getWidth(), y + 80);
                        profile2ResultData.setSideOffsetX(0);
                    }
                    // The caller's profile2ResultData is changed in place and then emitted.
                    profile2ResultData.setFrontServerBitmap(frontBitmap);
                    profile2ResultData.setSideServerBitmap(sideBitmap);
                    return Observable.just(profile2ResultData);
                }
                return Observable.just(null);
            }
        });
    }

    /**
     * One photo of processImage, with the steps of saveImages: fit it to the server frame, crop
     * it to rect, mirror a side photo if asked, pad it to 2:3 with Constant.EDIT_PADDING above
     * and below. The result is saved where the outline editor reads it (Constant.FRONT_CACHE_URL
     * or SIDE_CACHE_URL) and its x offset is kept in modelData, which is then emitted.
     */
    public static Observable<Profile2ModelData> saveImage(final ProfileImageRect rect, final Bitmap bitmap,
                                                          final boolean front, final Profile2ModelData modelData) {
        return Observable.defer(new Callable<ObservableSource<Profile2ModelData>>() {
            @Override
            public ObservableSource<Profile2ModelData> call() throws Exception {
                // A missing or short rect ends the stream with an error; bitmap itself is not
                // checked and a null one fails on getWidth, also reaching onError.
                if (rect == null || rect.getRect() == null || rect.getRect().length < 4) {
                    return Observable.error(new IllegalStateException("no image rect"));
                }
                float originRatio = (float) rect.getWidth() / (float) rect.getHeight();
                float contentRatio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
                Bitmap oriBitmap;
                // Same fit as saveImages: the scaled photo matches the frame's height when it is
                // narrower than the frame and its width otherwise.
                if (originRatio > contentRatio) {
                    oriBitmap = ImageUtils.scale(bitmap, (int) (rect.getHeight() * contentRatio), rect.getHeight());
                } else {
                    oriBitmap = ImageUtils.scale(bitmap, rect.getWidth(), (int) (rect.getWidth() / contentRatio));
                }
                int[] r = rect.getRect();
                // Right and bottom edges are clamped to the scaled bitmap, as in saveImages; left
                // and top are used as given.
                int width = r[2] > oriBitmap.getWidth() ? oriBitmap.getWidth() - r[0] : r[2] - r[0];
                int height = r[3] > oriBitmap.getHeight() ? oriBitmap.getHeight() - r[1] : r[3] - r[1];
                // The final flag is true only when scale returned a different object from the
                // caller's bitmap, so the caller's own bitmap is never passed with true.
                Bitmap clipBitmap = ImageUtils.clip(oriBitmap, r[0], r[1], width, height, oriBitmap != bitmap);
                // Unlike saveImages, mirroring is considered only for the side photo, even when
                // the front rect asks for it.
                if (!front && rect.getNeedFlip() == 1) {
                    clipBitmap = ImageUtils.mirrorY(clipBitmap);
                }
                int offsetX = 0;
                int padding = Constant.EDIT_PADDING;
                Bitmap padBitmap;
                // Example with padding P: a 300x600 crop gives offsetX=round((400-300)*0.5)=50,
                // width round(600/3*2)=400 and height 600+2P.
                if ((float) clipBitmap.getWidth() / (float) clipBitmap.getHeight() < (2f / 3f)) {
                    offsetX = Math.round((clipBitmap.getHeight() / 3f * 2f - clipBitmap.getWidth()) * 0.5f);
                    padBitmap = ImageUtils.overlayBitmap(clipBitmap, offsetX, padding,
                            Math.round(clipBitmap.getHeight() / 3f * 2f), clipBitmap.getHeight() + 2 * padding);
                } else {
                    // Example: a 400x500 crop keeps width 400 and gets height round(400*1.5)+2P =
                    // 600+2P, drawn at x 0.
                    padBitmap = ImageUtils.overlayBitmap(clipBitmap, 0, padding, clipBitmap.getWidth(),
                            Math.round(clipBitmap.getWidth() / 2f * 3f) + 2 * padding);
                }
                // The offset is stored on modelData before the image is saved, and modelData is
                // the object emitted afterwards.
                if (front) {
                    modelData.setFrontOffsetX(offsetX);
                    ImageUtils.save(padBitmap, Constant.FRONT_CACHE_URL, Bitmap.CompressFormat.JPEG, true);
                } else {
                    modelData.setSideOffsetX(offsetX);
                    ImageUtils.save(padBitmap, Constant.SIDE_CACHE_URL, Bitmap.CompressFormat.JPEG, true);
                }
                return Observable.just(modelData);
            }
        });
    }

    /**
     * 构建获取推荐尺码的参数对象
     */
    public static Observable<GetRecomSizeRequestBean> buildRecomSizeRequestBean(final Bitmap front, final Bitmap side,
                                                                                final CameraAngle frontAngle,
                                                                                final CameraAngle sideAngle) {
        return Observable.defer(new Callable<ObservableSource<GetRecomSizeRequestBean>>() {
            @Override
            public ObservableSource<GetRecomSizeRequestBean> call() throws Exception {
                GetRecomSizeRequestBean getRecomSizeRequestBean = new GetRecomSizeRequestBean();
                // The method name "size.recommend" is sent in the bean along with the user's
                // settings.
                getRecomSizeRequestBean.setMethod("size.recommend");
                getRecomSizeRequestBean.setCorpId(OneMeasureSDKLite.getInstance().getOneMeasureSDKInfo().getCorpId());
                getRecomSizeRequestBean.setUserGender(OneMeasureSDKLite.getInstance().getOneMeasureSDKInfo().getUserGender());
                getRecomSizeRequestBean.setUserHeight(OneMeasureSDKLite.getInstance().getOneMeasureSDKInfo().getUserHeight());
                getRecomSizeRequestBean.setUserWeight(OneMeasureSDKLite.getInstance().getOneMeasureSDKInfo().getUserWeight());
                // Angles are passed as given, so a null angle stays null here, unlike the
                // five-argument buildProcessRequestBean.
                getRecomSizeRequestBean.setFrontCameraAng(frontAngle);
                getRecomSizeRequestBean.setSideCameraAng(sideAngle);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // Both bitmaps are required; each is JPEG at quality 100 and base64 with NO_WRAP,
                // with a fresh stream for the side photo.
                front.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                byte[] photoByteArray = stream.toByteArray();
                String encodedFrontBitmap = Base64.encodeToString(photoByteArray, Base64.NO_WRAP);
                stream = new ByteArrayOutputStream();
                side.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                photoByteArray = stream.toByteArray();
                String encodedSideBitmap = Base64.encodeToString(photoByteArray, Base64.NO_WRAP);
                getRecomSizeRequestBean.setFrontImgSrc(encodedFrontBitmap);
                getRecomSizeRequestBean.setSideImgSrc(encodedSideBitmap);
                return Observable.just(getRecomSizeRequestBean);
            }
        });
    }

    public static Observable<Get2PicWholeLineResultResponse>
    get2PicMeasurements(Get2PicWholeLineResultRequestBean requestBean) {
        // These service wrappers return the service's Observable unchanged, leaving threading to
        // the caller, for example through ApiSubscribe.
        return ApiStrategy.getApiService().get2PicMeasurements(requestBean);
    }

    public static Observable<GetMeaInfoResponse> getMeasurementInfo() {
        // Takes no arguments; the request is built by the service itself.
        return ApiStrategy.getApiService().getMeaInfo();
    }

    /**
     * 获取推荐尺码
     */
    public static Observable<GetRecomSizeResponseBean>
    getRecommendSize(GetRecomSizeRequestBean requestBean) {
        return ApiStrategy.getApiService().getRecommendSize(requestBean);
    }

    public static Observable<GetDescripResponse>
    getDescripByCodes(GetDescripRequest getDescripRequest) {
        return ApiStrategy.getApiService().getDescripByCodes(getDescripRequest);
    }
}
