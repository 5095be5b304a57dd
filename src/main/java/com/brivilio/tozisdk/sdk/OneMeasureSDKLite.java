/*
 * Runs a body-measurement flow against a remote service through RxJava chains. A Builder stores
 * the user's settings in a process-wide shared instance and starts the Fresco image pipeline.
 * getImagesProfile or processImage upload photos and turn the returned outline into display
 * coordinates; getMeasurements sends an edited outline back and collects values, names and a 3D
 * page address, and getRecommendSize asks for size suggestions. Every chain subscribes on the io
 * scheduler, runs its status checks and callbacks on the main thread, and ends when the calling
 * activity is destroyed. Results live in instance fields that each call of the same kind
 * overwrites, and outline points are shifted by a per-photo x offset and a fixed y padding on the
 * way in and shifted back before being sent again.
 */
package com.brivilio.tozisdk.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Base64;
import android.util.Log;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.brivilio.tozisdk.R;
import com.brivilio.tozisdk.activity.RxAppCompatActivity;
import com.brivilio.tozisdk.api.MeasurementsCallback;
import com.brivilio.tozisdk.api.ProcessByProgressCallback;
import com.brivilio.tozisdk.api.ProfileCallback;
import com.brivilio.tozisdk.api.RecommendSizeCallback;
import com.brivilio.tozisdk.constant.Constant;
import com.brivilio.tozisdk.entity.CameraAngle;
import com.brivilio.tozisdk.entity.ErrorWarn;
import com.brivilio.tozisdk.entity.Get2PicWholeLineResultRequestBean;
import com.brivilio.tozisdk.entity.Get2PicWholeLineResultResponse;
import com.brivilio.tozisdk.entity.GetDescripCode;
import com.brivilio.tozisdk.entity.GetDescripItem;
import com.brivilio.tozisdk.entity.GetDescripRequest;
import com.brivilio.tozisdk.entity.GetDescripResponse;
import com.brivilio.tozisdk.entity.GetMeaInfoResponse;
import com.brivilio.tozisdk.entity.GetProfileResponse;
import com.brivilio.tozisdk.entity.GetRecomSizeRequestBean;
import com.brivilio.tozisdk.entity.GetRecomSizeResponseBean;
import com.brivilio.tozisdk.entity.ImageErrorWarnInfo;
import com.brivilio.tozisdk.entity.ImgPix;
import com.brivilio.tozisdk.entity.LocationInfoResponse;
import com.brivilio.tozisdk.entity.MeaInfoEntity;
import com.brivilio.tozisdk.entity.MeasurementEntity;
import com.brivilio.tozisdk.entity.MeasurementsData;
import com.brivilio.tozisdk.entity.OneMeasureSDKInfo;
import com.brivilio.tozisdk.entity.Pixel;
import com.brivilio.tozisdk.entity.ProcessData;
import com.brivilio.tozisdk.entity.Profile2ModelData;
import com.brivilio.tozisdk.entity.Profile2ResultData;
import com.brivilio.tozisdk.entity.ProfilePaintLine;
import com.brivilio.tozisdk.entity.RecommendSizeData;
import com.brivilio.tozisdk.entity.ResultMeasure;
import com.brivilio.tozisdk.entity.SDKProfileEntity;
import com.brivilio.tozisdk.entity.SdkResponse;
import com.brivilio.tozisdk.entity.Take2PicSDKRequestBean;
import com.brivilio.tozisdk.http.ApiMethods;
import com.brivilio.tozisdk.http.GetApiFromJni;
import com.brivilio.tozisdk.http.ProgressRequestBody;
import com.brivilio.tozisdk.utils.CalcUnit;
import com.brivilio.tozisdk.utils.OneMeasureSDKLiteUtils;
import com.brivilio.tozisdk.utils.SPUtils;
import com.brivilio.tozisdk.utils.ShowErrorWarnInfo;
import com.google.gson.Gson;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class OneMeasureSDKLite {
    private static final String TAG = "OneMeasureSDKLite";

    /**
     * Cached copy of the context from the SDK info; it is read only through getApplicationContext,
     * which reloads it from the info first.
     */
    private Context mApplicationContext;
    /**
     * The single shared instance, created lazily by either getInstance overload under the class
     * lock.
     */
    private static OneMeasureSDKLite oneMeasureSDKLite = null;

    static {
        // Loads the bundled native library once, when the class is initialized, so it is present
        // before any method here runs.
        System.loadLibrary("brivilio-native-lib");
    }

    /**
     * Returns the shared instance, creating it on first use; the null check runs inside the class
     * lock so two threads cannot each create one. The instance holds no SDK info until the Builder
     * or the other overload supplies it, and getOneMeasureSDKInfo throws until then.
     */
    public static OneMeasureSDKLite getInstance() {
        synchronized (OneMeasureSDKLite.class) {
            if (oneMeasureSDKLite == null) {
                oneMeasureSDKLite = new OneMeasureSDKLite();
            }
        }
        return oneMeasureSDKLite;
    }

    /**
     * Settings copied from the Builder: context, language index, user profile, corp id and unit.
     * Replaced as a whole by each getInstance(info) call, and read by every request method.
     */
    private OneMeasureSDKInfo oneMeasureSDKInfo;

    /**
     * Returns the shared instance after storing the given info on it. Builder.build calls this,
     * and any later call replaces the settings that running and future requests read.
     */
    public static OneMeasureSDKLite getInstance(OneMeasureSDKInfo oneMeasureSDKInfo) {
        synchronized (OneMeasureSDKLite.class) {
            if (oneMeasureSDKLite == null) {
                oneMeasureSDKLite = new OneMeasureSDKLite();
            }
        }
        // The assignment sits outside the lock; the block above has already made sure the instance
        // exists.
        oneMeasureSDKLite.setOneMeasureSDKInfo(oneMeasureSDKInfo);
        return oneMeasureSDKLite;
    }

    /**
     * Reads the context from the SDK info on every call and throws NullPointerException when the
     * Builder was built without withActivity. With no info set at all, the dereference of
     * oneMeasureSDKInfo throws before the check.
     */
    public Context getApplicationContext() {
        mApplicationContext = oneMeasureSDKInfo.getContext();
        if (mApplicationContext == null) {
            throw new NullPointerException("not initialize Application Context");
        } else {
            return mApplicationContext;
        }
    }

    /**
     * Private, so settings can change only through getInstance(info).
     */
    private void setOneMeasureSDKInfo(OneMeasureSDKInfo oneMeasureSDKInfo) {
        this.oneMeasureSDKInfo = oneMeasureSDKInfo;
    }

    /**
     * Throws instead of returning null, so a request made before the Builder ran fails at once;
     * every request method reads language, gender, unit or corp id through here.
     */
    public OneMeasureSDKInfo getOneMeasureSDKInfo() {
        if (oneMeasureSDKInfo == null) {
            throw new NullPointerException("not initialize OneMeasureSDKInfo");
        } else {
            return oneMeasureSDKInfo;
        }
    }

    /**
     * Collects settings through chained setters; nothing takes effect until build copies them into
     * the info object and hands that object to the shared instance.
     */
    public static class Builder {
        protected Context mApplicationContext;
        /**
         * Language index: 0 English, 1 and 2 the two Chinese variants, 3 Japanese; in every
         * language switch of this class an unknown value takes the same branch as 0.
         */
        protected int language = 0;
        protected String name;
        protected int gender;
        protected float height;
        protected float weight;
        protected String corpId;
        protected String userId;
        /**
         * Unit index: build3DUrl sends "cm" for 0 and "inch" for any other value.
         */
        protected int unit = 0;
        protected OneMeasureSDKInfo toziSDKInfo;

        /**
         * The info object is created once here; build fills and registers this same object, so a
         * second build on one Builder overwrites it in place.
         */
        public Builder() {
            toziSDKInfo = new OneMeasureSDKInfo();
        }

        /**
         * Only the application context is kept, so the shared instance holds no reference to the
         * activity. Must be called before build; without it the context stays null and
         * getApplicationContext later throws.
         */
        public Builder withActivity(Activity activity) {
            this.mApplicationContext = activity.getApplicationContext();
            return this;
        }

        public int getLanguage() {
            return language;
        }

        public Builder setLanguage(int language) {
            this.language = language;
            return this;
        }

        public String getName() {
            return name;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public int getGender() {
            return gender;
        }

        public Builder setGender(int gender) {
            this.gender = gender;
            return this;
        }

        public float getHeight() {
            return height;
        }

        public Builder setHeight(float height) {
            this.height = height;
            return this;
        }

        public float getWeight() {
            return weight;
        }

        public Builder setWeight(float weight) {
            this.weight = weight;
            return this;
        }

        public String getCorpId() {
            return corpId;
        }

        public Builder setCorpId(String corpId) {
            this.corpId = corpId;
            return this;
        }

        public String getUserId() {
            return userId;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public int getUnit() {
            return unit;
        }

        public Builder setUnit(int unit) {
            this.unit = unit;
            return this;
        }

        /**
         * Copies every setting into the info object, registers it with the shared instance, then
         * starts Fresco with downsampling enabled so large images can be decoded below full
         * resolution. Returns nothing; callers reach the SDK through getInstance().
         */
        public void build() {
            toziSDKInfo.setContext(mApplicationContext);
            toziSDKInfo.setLanguage(language);
            toziSDKInfo.setUserName(name);
            toziSDKInfo.setUserGender(gender);
            toziSDKInfo.setUserHeight(height);
            toziSDKInfo.setUserWeight(weight);
            toziSDKInfo.setCorpId(corpId);
            toziSDKInfo.setUserId(userId);
            toziSDKInfo.setUnit(unit);

            OneMeasureSDKLite.getInstance(toziSDKInfo);

            ImagePipelineConfig config = ImagePipelineConfig.newBuilder(mApplicationContext)
                    .setDownsampleEnabled(true)
                    .build();
            Fresco.initialize(mApplicationContext, config);
        }
    }

    /**
     * Profile from the latest getImagesProfile response with status 200; each such response
     * overwrites it, and the result observer reads it after the images are saved.
     */
    private SDKProfileEntity sdkProfileEntity;
    /**
     * Result handed to ProfileCallback; the same object is reused and updated in place by every
     * getImagesProfile call, status code and text included.
     */
    private Profile2ResultData profile2ResultData = new Profile2ResultData();

    /**
     * Uploads both photos and builds the outline result in steps: location lookup by IP, request
     * bean from location, photos and camera angles, upload, status check, saving of the padded
     * photos, then copying the outline into display coordinates. The callback fires at most once:
     * from onNext on success, from onError on an exception, or from onComplete when the status
     * check dropped the response.
     */
    public void getImagesProfile(final RxAppCompatActivity activity, final Bitmap bitmapFront, final Bitmap bitmapSide,
                                 final CameraAngle cameraAngleFront, final CameraAngle cameraAngleSide,
                                 final ProfileCallback profileCallback) {
        Map<String, Object> locationParams = new LinkedHashMap<>();
        // Both Chinese indexes, 1 and 2, send the same "zh" here, unlike the region tags built in
        // extractData.
        switch (getInstance().getOneMeasureSDKInfo().getLanguage()) {
            case 0:
                locationParams.put("language", "en");
                break;
            case 1:
                locationParams.put("language", "zh");
                break;
            case 2:
                locationParams.put("language", "zh");
                break;
            case 3:
                locationParams.put("language", "ja");
                break;
            default:
                locationParams.put("language", "en");
                break;
        }
        // The access key for the location lookup comes from the native library using the
        // application context, so the SDK info must be set before this call.
        locationParams.put("access_key", GetApiFromJni.getStringFromNative(4, getInstance().getApplicationContext()));
        // The location result only feeds the request bean; each flatMap makes its network call on
        // the io scheduler and passes one item downstream.
        ApiMethods.getLocationByIp(locationParams)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Function<LocationInfoResponse, ObservableSource<Take2PicSDKRequestBean>>() {
                    @Override
                    public ObservableSource<Take2PicSDKRequestBean> apply(LocationInfoResponse locationInfoResponse)
                            throws Exception {
                        // Combines the location with both bitmaps and both camera angles;
                        // processImage calls the same builder with one bitmap left null.
                        return ApiMethods.buildProcessRequestBean(locationInfoResponse, bitmapFront, bitmapSide,
                                cameraAngleFront, cameraAngleSide);
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<Take2PicSDKRequestBean, ObservableSource<GetProfileResponse>>() {
                    @Override
                    public ObservableSource<GetProfileResponse> apply(Take2PicSDKRequestBean take2PicSDKRequestBean)
                            throws Exception {
                        return ApiMethods.processImage(take2PicSDKRequestBean);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<GetProfileResponse>() {
                    @Override
                    public boolean test(GetProfileResponse profileResponse) throws Exception {
                        if (profileResponse != null) {
                            if (profileResponse.getStatusCode() == 200) {
                                // Stored for the result observer, which reads the outline from
                                // this entity after the images are saved; only the id goes into
                                // the result now.
                                sdkProfileEntity = profileResponse.getData();
                                profile2ResultData.setId(sdkProfileEntity.getId());
                                return true;
                            } else if (profileResponse.getStatusCode() == 20) {
                                profile2ResultData.setServerStatusCode(profileResponse.getStatusCode());
                                profile2ResultData
                                        .setServerStatusText(activity.getString(R.string.corpid_invalide) + "(" +
                                                profileResponse.getStatusCode() + ")");
                            } else if (profileResponse.getStatusCode() == 22) {
                                profile2ResultData.setServerStatusCode(profileResponse.getStatusCode());
                                profile2ResultData
                                        .setServerStatusText(activity.getString(R.string.account_expired) + "(" +
                                                profileResponse.getStatusCode() + ")");
                            } else if (profileResponse.getStatusCode() == 21) {
                                profile2ResultData.setServerStatusCode(profileResponse.getStatusCode());
                                profile2ResultData
                                        .setServerStatusText(activity.getString(R.string.usage_limit) + "(" +
                                                profileResponse.getStatusCode() + ")");
                            } else if (profileResponse.getStatusCode() == 100) {
                                // Status 100 carries the server's errors for the photos; their
                                // texts become the status text through ShowErrorWarnInfo, and
                                // getErrorInfo supplies an empty list when the count is zero or
                                // the list is missing.
                                profile2ResultData.setServerStatusCode(profileResponse.getStatusCode());
                                profile2ResultData.setServerStatusText(ShowErrorWarnInfo
                                        .buildErrorInfo(getErrorInfo(profileResponse.getData())));
                            } else {
                                profile2ResultData.setServerStatusCode(profileResponse.getStatusCode());
                                profile2ResultData.setServerStatusText(profileResponse.getStatusText() + "(" +
                                        profileResponse.getStatusCode() + ")");
                            }
                        } else {
                            // A missing response becomes code 50 with the generic server-error
                            // text, the same code used for exceptions below.
                            profile2ResultData.setServerStatusCode(50);
                            profile2ResultData.setServerStatusText(activity.getString(R.string.server_error));
                        }
                        // Every branch except 200 reaches this, so the response is dropped here.
                        return false;
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<GetProfileResponse, ObservableSource<Profile2ResultData>>() {
                    @Override
                    public ObservableSource<Profile2ResultData> apply(GetProfileResponse profileResponse)
                            throws Exception {
                        // Reached only for status 200. saveImages gets the processed front and
                        // side images from the response, the original bitmaps and the shared
                        // result object, and emits the result read in onNext.
                        return ApiMethods.saveImages(profileResponse.getData().getImgPixelInfo().getImgProF(),
                                profileResponse.getData().getImgPixelInfo().getImgProS(), bitmapFront, bitmapSide,
                                profile2ResultData);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<Profile2ResultData>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.d(TAG, "onSubscribe: ");
                    }

                    @Override
                    public void onNext(Profile2ResultData profile2ResultData) {
                        if (profile2ResultData != null) {
                            // Status 200 is set first so onComplete, which follows this onNext,
                            // does not report the result a second time.
                            OneMeasureSDKLite.this.profile2ResultData.setServerStatusCode(200);
                            // Loose indexes, shifted outline points and paint lines, then face
                            // rectangles are copied from the stored entity into the shared result
                            // before the callback receives it.
                            extractLineColor(sdkProfileEntity);
                            extractAllPoints(sdkProfileEntity, profile2ResultData);
                            extratFaceRect(sdkProfileEntity, profile2ResultData);
                            // On success the status text holds the warnings for the photos, built
                            // the same way as the error text of status 100.
                            OneMeasureSDKLite.this.profile2ResultData.setServerStatusText(ShowErrorWarnInfo
                                    .buildWarnInfo(getWarnInfo(sdkProfileEntity)));
                            profileCallback.onGetProfile(OneMeasureSDKLite.this.profile2ResultData);
                        } else {
                            // This branch calls no callback itself; onComplete then sees a status
                            // other than 200 and reports it.
                            OneMeasureSDKLite.this.profile2ResultData.setServerStatusCode(50);
                            OneMeasureSDKLite.this.profile2ResultData
                                    .setServerStatusText(activity.getString(R.string.server_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e.getMessage());
                        OneMeasureSDKLite.this.profile2ResultData.setServerStatusCode(50);
                        OneMeasureSDKLite.this.profile2ResultData.setServerStatusText(e.getMessage());
                        profileCallback.onGetProfile(OneMeasureSDKLite.this.profile2ResultData);
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "onComplete: Over!");
                        if (profile2ResultData.getServerStatusCode() != 200) {
                            profileCallback.onGetProfile(profile2ResultData);
                        }
                    }
                });
    }

    /**
     * Returns the server's error list only when the error count is non-zero and the list exists.
     * Otherwise it returns an empty list, also when the entity is null, because the resulting
     * exception is caught.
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
     * Same rule as getErrorInfo applied to the warning count and list, so callers can loop over
     * the result without a null check.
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
     * Copied without any offset, unlike the points and face rectangles.
     */
    private void extractLineColor(SDKProfileEntity profileResponse) {
        profile2ResultData.setfLooseIdx(profileResponse.getImgPixelInfo().getFLooseIdx());
        profile2ResultData.setsLooseIdx(profileResponse.getImgPixelInfo().getSLooseIdx());
    }

    // Offsets are read from the saved-image data; results are stored in this instance's profile2ResultData.
    private void extractAllPoints(SDKProfileEntity profileResponse, Profile2ResultData data) {
        final List<Pixel> frontPts = profileResponse.getImgPixelInfo().getFallPx();
        final List<Pixel> sidePts = profileResponse.getImgPixelInfo().getSallPx();
        ArrayList<PointF> frontAllPoints = new ArrayList<>();
        for (Pixel pointBean : frontPts) {
            // Each front point moves right by the front offset and down by 40; e.g. server point
            // (100, 200) with offset 30 becomes (130, 240). buildResultRequestBean subtracts the
            // same amounts before sending.
            frontAllPoints.add(new PointF(pointBean.getX() + data.getFrontOffsetX(), pointBean.getY() + 40.0F));
        }
        ArrayList<PointF> sideAllPoints = new ArrayList<>();
        for (Pixel pointBean : sidePts) {
            sideAllPoints.add(new PointF(pointBean.getX() + data.getSideOffsetX(), pointBean.getY() + 40.0F));
        }
        profile2ResultData.setFrontAllPoints(frontAllPoints);
        profile2ResultData.setSideAllPoints(sideAllPoints);
        // Move indexes are copied as received, while stick indexes start empty and the special
        // move indexes start at 0 for every new profile.
        profile2ResultData.setFrontMoveIndex(profileResponse.getImgPixelInfo().getFmovPxIdx());
        profile2ResultData.setSideMoveIndex(profileResponse.getImgPixelInfo().getSmovPxIdx());
        profile2ResultData.setFrontStickIndex(new ArrayList<Integer>());
        profile2ResultData.setSideStickIndex(new ArrayList<Integer>());
        profile2ResultData.setFrontSpecialMoveIndex(0);
        profile2ResultData.setSideSpecialMoveIndex(0);
        List<ProfilePaintLine> paintLines = profileResponse.getImgPixelInfo().getPaintLines();
        // Each server paint line is replaced by a copy shifted by the offset of its image: "f"
        // lines use the front offset, "s" lines the side offset, and any other value leaves the
        // copy's points as the server sent them.
        for (ProfilePaintLine paintLine : paintLines) {
            ProfilePaintLine paintLineCopy = paintLine.copy();
            if (paintLine.getImgDir().equals("f")) {
                paintLineCopy.setStartPt(new Pixel(paintLine.getStartPt().getX() + data.getFrontOffsetX(),
                        paintLine.getStartPt().getY() + 40.0F));
                paintLineCopy.setEndPt(new Pixel(paintLine.getEndPt().getX() + data.getFrontOffsetX(),
                        paintLine.getEndPt().getY() + 40.0F));
            } else if (paintLine.getImgDir().equals("s")) {
                paintLineCopy.setStartPt(new Pixel(paintLine.getStartPt().getX() + data.getSideOffsetX(),
                        paintLine.getStartPt().getY() + 40.0F));
                paintLineCopy.setEndPt(new Pixel(paintLine.getEndPt().getX() + data.getSideOffsetX(),
                        paintLine.getEndPt().getY() + 40.0F));
            }
            // Each copy gets a fresh id from a new Random; the value is any int, negatives
            // included.
            paintLineCopy.setPaintLineId(new Random().nextInt());
            // set keeps the list size, so the loop goes on over the remaining lines; the same
            // list, now holding the copies, is stored below.
            paintLines.set(paintLines.indexOf(paintLine), paintLineCopy);
        }
        profile2ResultData.setPaintLines(paintLines);
    }

    /**
     * Each image's face rectangle arrives as four numbers, read by RectF as left, top, right and
     * bottom, and gets the same shift as the points.
     */
    private void extratFaceRect(SDKProfileEntity profileResponse, Profile2ResultData data) {
        float[] frontFaceRectPts = profileResponse.getImgPixelInfo().getFrontFaceKeyPt().getFaceRect();
        // Any other length leaves the rectangle already in the shared result untouched, which may
        // be one from an earlier call.
        if (frontFaceRectPts.length == 4) {
            RectF frontFaceRect = new RectF(frontFaceRectPts[0] + data.getFrontOffsetX(),
                    frontFaceRectPts[1] + 40.0F,
                    frontFaceRectPts[2] + data.getFrontOffsetX(),
                    frontFaceRectPts[3] + 40.0F);
            profile2ResultData.setFrontFaceRect(frontFaceRect);
        }
        float[] sideFaceRectPts = profileResponse.getImgPixelInfo().getSideFaceKeyPt().getFaceRect();
        if (sideFaceRectPts.length == 4) {
            RectF sideFaceRect = new RectF(sideFaceRectPts[0] + data.getSideOffsetX(),
                    sideFaceRectPts[1] + 40.0F,
                    sideFaceRectPts[2] + data.getSideOffsetX(),
                    sideFaceRectPts[3] + 40.0F);
            profile2ResultData.setSideFaceRect(sideFaceRect);
        }
    }

    /**
     * Raw measurement values from the last getMeasurements response; build3DUrl and extractData
     * both read it, so it must be set before either runs.
     */
    private List<ResultMeasure> resultMeasures;
    /**
     * Address of the 3D page; starts as an empty string and keeps the last built address, which
     * every measurements callback receives.
     */
    private String model3DUrl = "";
    /**
     * Result object shared by every getMeasurements call; status, text and measurement entities
     * are overwritten in place.
     */
    private MeasurementsData measurementsData = new MeasurementsData();

    /**
     * Sends the edited outline back and builds the measurement list in three calls: values and
     * model address, then the gender-specific item lists with icon addresses, then localized names
     * and descriptions for the items found. As in getImagesProfile, each status check drops a
     * failed response and onComplete reports it, so the callback runs at most once.
     */
    public void getMeasurements(final RxAppCompatActivity activity, Profile2ResultData profile2ResultData,
                                final MeasurementsCallback measurementsCallback) {
        // Built on the calling thread before the chain starts, so an exception from it reaches the
        // caller directly instead of onError.
        Get2PicWholeLineResultRequestBean resultRequestBean = buildResultRequestBean(profile2ResultData);
        ApiMethods.get2PicMeasurements(resultRequestBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<Get2PicWholeLineResultResponse>() {
                    @Override
                    public boolean test(Get2PicWholeLineResultResponse response) throws Exception {
                        if (response != null) {
                            // Only 200 passes; 20, 21 and 22 get localized texts and other codes
                            // the server's text, each followed by the code in brackets.
                            if (response.getStatusCode() == 200) {
                                return true;
                            } else if (response.getStatusCode() == 20) {
                                measurementsData.setServerStatusCode(response.getStatusCode());
                                measurementsData.setServerStatusText(activity.getString(R.string.corpid_invalide) + "(" +
                                        response.getStatusCode() + ")");
                            } else if (response.getStatusCode() == 22) {
                                measurementsData.setServerStatusCode(response.getStatusCode());
                                measurementsData.setServerStatusText(activity.getString(R.string.account_expired) + "(" +
                                        response.getStatusCode() + ")");
                            } else if (response.getStatusCode() == 21) {
                                measurementsData.setServerStatusCode(response.getStatusCode());
                                measurementsData.setServerStatusText(activity.getString(R.string.usage_limit) + "(" +
                                        response.getStatusCode() + ")");
                            } else {
                                measurementsData.setServerStatusCode(response.getStatusCode());
                                measurementsData.setServerStatusText(response.getStatusText() + "(" +
                                        response.getStatusCode() + ")");
                            }
                        } else {
                            measurementsData.setServerStatusCode(50);
                            measurementsData.setServerStatusText(activity.getString(R.string.server_error));
                        }
                        return false;
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<Get2PicWholeLineResultResponse, ObservableSource<GetMeaInfoResponse>>() {
                    @Override
                    public ObservableSource<GetMeaInfoResponse> apply(Get2PicWholeLineResultResponse
                                                                              get2PicWholeLineResultResponse) throws Exception {
                        // Stored before build3DUrl, which loops over it, and kept for extractData
                        // in the next step.
                        resultMeasures = get2PicWholeLineResultResponse.getData().getMeaData();
                        // The unit comes from the SDK info: 0 puts cm in the address and any other
                        // value inch.
                        model3DUrl = build3DUrl(OneMeasureSDKLite.getInstance().getOneMeasureSDKInfo().getUnit(),
                                get2PicWholeLineResultResponse.getData().getObjUrl());
                        // This request takes no input from the measurements; its items are matched
                        // against them by code in the next step.
                        return ApiMethods.getMeasurementInfo();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<GetMeaInfoResponse>() {
                    @Override
                    public boolean test(GetMeaInfoResponse meaInfoResponse) throws Exception {
                        if (meaInfoResponse != null) {
                            // This service signals success with result code 0, not 200; a failure
                            // stores its own code and message.
                            if (meaInfoResponse.getResult().getCode() == 0) {
                                return true;
                            } else {
                                measurementsData.setServerStatusCode(meaInfoResponse.getResult().getCode());
                                measurementsData.setServerStatusText(meaInfoResponse.getResult().getMessage() + "(" +
                                        meaInfoResponse.getResult().getCode() + ")");
                            }
                        } else {
                            measurementsData.setServerStatusCode(50);
                            measurementsData.setServerStatusText(activity.getString(R.string.server_error));
                        }
                        return false;
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<GetMeaInfoResponse, ObservableSource<GetDescripResponse>>() {
                    @Override
                    public ObservableSource<GetDescripResponse> apply(GetMeaInfoResponse getMeaInfoResponse)
                            throws Exception {
                        GetDescripRequest getDescripRequest = new GetDescripRequest();
                        // Gender 1 selects the male item list; any other value, including the
                        // Builder's default 0, selects the female list.
                        if (getOneMeasureSDKInfo().getUserGender() == 1) {
                            // extractData fills measurementsData's entities and returns the
                            // description request; the entities must exist before onNext below
                            // fills in their names.
                            getDescripRequest = extractData(resultMeasures, getMeaInfoResponse.getMeasItem4Male(), measurementsData);
                        } else {
                            getDescripRequest = extractData(resultMeasures, getMeaInfoResponse.getMeasItem4Female(), measurementsData);
                        }
                        return ApiMethods.getDescripByCodes(getDescripRequest);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<GetDescripResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetDescripResponse getDescripResponse) {
                        if (getDescripResponse != null) {
                            // Success again means result code 0. Each returned item is compared
                            // with every entity: an exact code match sets the display name, and a
                            // match with "_desc" appended sets the description.
                            if (getDescripResponse.getResult().getCode() == 0) {
                                measurementsData.setServerStatusCode(200);
                                for (GetDescripItem getDescripItem : getDescripResponse.getData().getList()) {
                                    for (MeasurementEntity measurementEntity : measurementsData.getMeasurementEntities()) {
                                        // extractData stores entity codes Base64-encoded, so they
                                        // are decoded back before comparing; e.g. the entity for
                                        // "msize05_011" matches items "msize05_011" and
                                        // "msize05_011_desc".
                                        if (getDescripItem.getCode().equals(new String(Base64.decode(measurementEntity.getCode(), Base64.NO_WRAP)))) {
                                            measurementEntity.setSizeName(getDescripItem.getContent());
                                        } else if (getDescripItem.getCode().equals(new String(Base64.decode(measurementEntity.getCode(), Base64.NO_WRAP)) + "_desc")) {
                                            measurementEntity.setSizeIntro(getDescripItem.getContent());
                                        }
                                    }
                                }
                                // Called only when the descriptions were fetched; the earlier
                                // failures all go through onComplete.
                                measurementsCallback.onGetMeasurements(measurementsData, model3DUrl);
                            } else {
                                // A failed description lookup becomes code 50, with the service's
                                // own code only in the text.
                                measurementsData.setServerStatusCode(50);
                                measurementsData.setServerStatusText(getDescripResponse.getResult().getMessage()
                                        + "(" + getDescripResponse.getResult().getCode() + ")");
                            }
                        } else {
                            measurementsData.setServerStatusCode(50);
                            measurementsData.setServerStatusText(activity.getString(R.string.server_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Exceptions give code 50 with the message; the 3D address passed along
                        // may be one left from an earlier call.
                        measurementsData.setServerStatusCode(50);
                        measurementsData.setServerStatusText(e.getMessage());
                        measurementsCallback.onGetMeasurements(measurementsData, model3DUrl);
                    }

                    @Override
                    public void onComplete() {
                        // Silent after a successful onNext, since that set 200.
                        if (measurementsData.getServerStatusCode() != 200) {
                            measurementsCallback.onGetMeasurements(measurementsData, model3DUrl);
                        }
                    }
                });
    }

    /**
     * Converts the displayed outline back to the server's coordinates by undoing the shifts of
     * extractAllPoints: x minus the image's offset and y minus 40. The request also carries the
     * corp id, the profile id from getImagesProfile and withObj set to 1.
     */
    private Get2PicWholeLineResultRequestBean buildResultRequestBean(Profile2ResultData profile2ResultData) {
        int frontProfilePoints_l = profile2ResultData.getFrontAllPoints().size();
        Pixel[] frontProfileOri = new Pixel[frontProfilePoints_l];
        for (int i = 0; i < frontProfilePoints_l; i++) {
            // For example, displayed front point (130, 240) with front offset 30 goes back as
            // (100, 200), the value the server sent.
            frontProfileOri[i] = new Pixel(profile2ResultData.getFrontAllPoints().get(i).x - profile2ResultData.getFrontOffsetX(),
                    profile2ResultData.getFrontAllPoints().get(i).y - 40.0F);
        }
        int sideProfilePoints_l = profile2ResultData.getSideAllPoints().size();
        Pixel[] sideProfileOri = new Pixel[sideProfilePoints_l];
        for (int i = 0; i < sideProfilePoints_l; i++) {
            sideProfileOri[i] = new Pixel(profile2ResultData.getSideAllPoints().get(i).x - profile2ResultData.getSideOffsetX(),
                    profile2ResultData.getSideAllPoints().get(i).y - 40.0F);
        }
        // Paint lines are sent as shifted copies, so profile2ResultData keeps its own coordinates
        // and can be measured again. Lines marked neither "f" nor "s" were never shifted by
        // extractAllPoints, so they go back unchanged.
        List<ProfilePaintLine> serverPaintLines = new ArrayList<>();
        for (ProfilePaintLine paintLine : profile2ResultData.getPaintLines()) {
            ProfilePaintLine serverPaintLine = paintLine.copy();
            if (paintLine.getImgDir().equals("f") || paintLine.getImgDir().equals("s")) {
                int offsetX = paintLine.getImgDir().equals("f") ? profile2ResultData.getFrontOffsetX()
                        : profile2ResultData.getSideOffsetX();
                serverPaintLine.setStartPt(new Pixel(paintLine.getStartPt().getX() - offsetX,
                        paintLine.getStartPt().getY() - 40.0F));
                serverPaintLine.setEndPt(new Pixel(paintLine.getEndPt().getX() - offsetX,
                        paintLine.getEndPt().getY() - 40.0F));
            }
            serverPaintLines.add(serverPaintLine);
        }
        Get2PicWholeLineResultRequestBean resultRequestBean = new Get2PicWholeLineResultRequestBean();
        resultRequestBean.setCorpId(getOneMeasureSDKInfo().getCorpId());
        resultRequestBean.setPts_f(frontProfileOri);
        resultRequestBean.setPts_s(sideProfileOri);
        resultRequestBean.setId(profile2ResultData.getId());
        // toArray fills an array sized to the list, so the request holds exactly the shifted
        // copies in their order.
        int paintLineSize = serverPaintLines.size();
        ProfilePaintLine[] paintLines = new ProfilePaintLine[paintLineSize];
        resultRequestBean.setPaintLines(serverPaintLines.toArray(paintLines));
        resultRequestBean.setWithObj(1);
        return resultRequestBean;
    }

    /**
     * Builds one MeasurementEntity for each returned measurement whose size id appears in the item
     * list, plus two description codes per kept measurement, the name and "_desc". Measurements
     * without a matching item are dropped; e.g. three results of which two match give two entities
     * and four codes. A null measurement list returns an empty request and leaves the existing
     * entities as they were.
     */
    private GetDescripRequest extractData(List<ResultMeasure> measure, List<MeaInfoEntity> meaInfoEntities,
                                          MeasurementsData measurementsData) {
        List<MeasurementEntity> measurementEntities = new ArrayList<>();
        GetDescripRequest getDescripRequest = new GetDescripRequest();
        List<GetDescripCode> getDescripCodeList = new ArrayList<>();
        if (measure == null) {
            return getDescripRequest;
        }
        try {
            int l = measure.size();
            float cm = 0f;
            for (int i = 0; i < l; i++) {
                ResultMeasure resultMeasure = measure.get(i);
                cm = resultMeasure.getSizeval();
                MeasurementEntity entity = null;
                entity = new MeasurementEntity();
                // The size id is stored Base64-encoded; onNext in getMeasurements decodes it to
                // match description codes.
                entity.setCode(new String(Base64.encode(resultMeasure.getSizeid().getBytes(), Base64.NO_WRAP)));
                // The raw value stays in centimeters; only the second display value is converted.
                entity.setMeaValueCM(cm);
                // Only the first item with the same code is used, because of the break after a
                // match.
                for (MeaInfoEntity meaInfoEntity : meaInfoEntities) {
                    if (meaInfoEntity.getItemCode().equals(resultMeasure.getSizeid())) {
                        // These two measurements are angles and are shown in degrees in both unit systems
                        if (getOneMeasureSDKInfo().getUserGender() == 1) {
                            // Gender decides which pair of size ids counts as angles, matching the
                            // male or female item list the caller chose.
                            if (resultMeasure.getSizeid().equals("msize05_011") ||
                                    resultMeasure.getSizeid().equals("msize05_012")) {
                                entity.setCmUnit("\u00b0");
                                // For angles the inch value is the same number as text, e.g. 12.5
                                // gives "12.5", with a degree sign as unit for both systems.
                                entity.setMeaValueInch(String.valueOf(cm));
                                entity.setInchUnit("\u00b0");
                            } else {
                                entity.setCmUnit("cm");
                                // Other sizes get CalcUnit's inch text with an empty inch unit
                                // string, while the cm unit is "cm".
                                entity.setMeaValueInch(CalcUnit.cm2inch(cm));
                                entity.setInchUnit("");
                            }
                        } else {
                            if (resultMeasure.getSizeid().equals("fsize05_011") ||
                                    resultMeasure.getSizeid().equals("fsize05_012")) {
                                entity.setCmUnit("\u00b0");
                                entity.setMeaValueInch(String.valueOf(cm));
                                entity.setInchUnit("\u00b0");
                            } else {
                                entity.setCmUnit("cm");
                                entity.setMeaValueInch(CalcUnit.cm2inch(cm));
                                entity.setInchUnit("");
                            }
                        }
                        // The item's icon address goes with the entity; the name and description
                        // arrive later from the description service.
                        entity.setImageUrl(meaInfoEntity.getIconUrl());
                        GetDescripCode getDescripCode = new GetDescripCode();
                        getDescripCode.setCode(meaInfoEntity.getItemCode());
                        GetDescripCode getDescripCodeDesc = new GetDescripCode();
                        getDescripCodeDesc.setCode(meaInfoEntity.getItemCode() + "_desc");
                        // These are region tags, 1 zh-CN and 2 zh-TW, so the two Chinese indexes
                        // receive different texts; 0 and unknown indexes get en-US.
                        switch (getOneMeasureSDKInfo().getLanguage()) {
                            case 1:
                                getDescripCode.setLang("zh-CN");
                                getDescripCodeDesc.setLang("zh-CN");
                                break;
                            case 0:
                                getDescripCode.setLang("en-US");
                                getDescripCodeDesc.setLang("en-US");
                                break;
                            case 2:
                                getDescripCode.setLang("zh-TW");
                                getDescripCodeDesc.setLang("zh-TW");
                                break;
                            case 3:
                                getDescripCode.setLang("ja-JP");
                                getDescripCodeDesc.setLang("ja-JP");
                                break;
                            default:
                                getDescripCode.setLang("en-US");
                                getDescripCodeDesc.setLang("en-US");
                                break;
                        }
                        getDescripCodeList.add(getDescripCode);
                        getDescripCodeList.add(getDescripCodeDesc);
                        measurementEntities.add(entity);
                        break;
                    }
                }
            }
            // Reached only when the loop finishes; an exception midway skips this and the codes,
            // so the request goes out without codes and the previous entities stay.
            measurementsData.setMeasurementEntities(measurementEntities);
            getDescripRequest.setCodes(getDescripCodeList);
        } catch (Exception je) {
            je.printStackTrace();
        }
        return getDescripRequest;
    }

    /**
     * Builds the 3D page address: a base from the native library plus "3d4app/index.html", then
     * language, unit, the server's object address as objdir, the current time, gender, height with
     * "CM", weight with "KG", the target page, and one "&id=value" pair per measurement. Must run
     * after resultMeasures is set, since it loops over that list.
     */
    private String build3DUrl(int unitI, String model3DUrl) {
        StringBuilder sizeurl = new StringBuilder();
        for (ResultMeasure entity : resultMeasures) {
            sizeurl.append("&");
            sizeurl.append(entity.getSizeid());
            sizeurl.append("=");
            // Values are rounded to one decimal: 85.26 becomes 852.6, rounds to 853 and divides
            // back to 85.3.
            sizeurl.append(Math.round(entity.getSizeval() * 10) / 10f);
        }
        final String base3DUrl = GetApiFromJni.getStringFromNative(2, getApplicationContext()) + "3d4app/index.html";
        String unit;
        if (unitI == 0) {
            unit = "cm";
        } else {
            unit = "inch";
        }
        String key3DUrl;
        // The page takes its own language tags, en, cn, tw and jp, with en for unknown indexes;
        // the five branches differ only in that tag.
        switch (getOneMeasureSDKInfo().getLanguage()) {
            case 0:
                // timeadd carries the current time in milliseconds, so each build gives a
                // different address.
                key3DUrl = base3DUrl + "?lang=en&unit=" + unit + "&objdir="
                        + model3DUrl + "&timeadd=" + System.currentTimeMillis()
                        + "&gender=" + getOneMeasureSDKInfo().getUserGender()
                        + "&height=" + getOneMeasureSDKInfo().getUserHeight()
                        + "CM&weight=" + getOneMeasureSDKInfo().getUserWeight()
                        + "KG&targetpage=index" + sizeurl.toString();
                break;
            case 1:
                key3DUrl = base3DUrl + "?lang=cn&unit=" + unit + "&objdir="
                        + model3DUrl + "&timeadd=" + System.currentTimeMillis()
                        + "&gender=" + getOneMeasureSDKInfo().getUserGender()
                        + "&height=" + getOneMeasureSDKInfo().getUserHeight()
                        + "CM&weight=" + getOneMeasureSDKInfo().getUserWeight()
                        + "KG&targetpage=index" + sizeurl.toString();
                break;
            case 2:
                key3DUrl = base3DUrl + "?lang=tw&unit=" + unit + "&objdir="
                        + model3DUrl + "&timeadd=" + System.currentTimeMillis()
                        + "&gender=" + getOneMeasureSDKInfo().getUserGender()
                        + "&height=" + getOneMeasureSDKInfo().getUserHeight()
                        + "CM&weight=" + getOneMeasureSDKInfo().getUserWeight()
                        + "KG&targetpage=index" + sizeurl.toString();
                break;
            case 3:
                key3DUrl = base3DUrl + "?lang=jp&unit=" + unit + "&objdir="
                        + model3DUrl + "&timeadd=" + System.currentTimeMillis()
                        + "&gender=" + getOneMeasureSDKInfo().getUserGender()
                        + "&height=" + getOneMeasureSDKInfo().getUserHeight()
                        + "CM&weight=" + getOneMeasureSDKInfo().getUserWeight()
                        + "KG&targetpage=index" + sizeurl.toString();
                break;
            default:
                key3DUrl = base3DUrl + "?lang=en&unit=" + unit + "&objdir="
                        + model3DUrl + "&timeadd=" + System.currentTimeMillis()
                        + "&gender=" + getOneMeasureSDKInfo().getUserGender()
                        + "&height=" + getOneMeasureSDKInfo().getUserHeight()
                        + "CM&weight=" + getOneMeasureSDKInfo().getUserWeight()
                        + "KG&targetpage=index" + sizeurl.toString();
                break;
        }
        return key3DUrl;
    }

    /**
     * Result shared by every getRecommendSize call and updated in place.
     */
    private RecommendSizeData recommendSizeData = new RecommendSizeData();
    /**
     * Builds a request from both photos and camera angles, asks for recommended sizes, and reports
     * through the callback at most once: from onNext on success, from onError on an exception, and
     * from onComplete for every other outcome, here with no filter step.
     */
    private void getRecommendSize(final RxAppCompatActivity activity, Bitmap bitmapFront, Bitmap bitmapSide,
                                 CameraAngle cameraAngleFront, CameraAngle cameraAngleSide, final RecommendSizeCallback recommendSizeCallback) {
        ApiMethods.buildRecomSizeRequestBean(bitmapFront, bitmapSide, cameraAngleFront, cameraAngleSide)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Function<GetRecomSizeRequestBean, ObservableSource<GetRecomSizeResponseBean>>() {
                    @Override
                    public ObservableSource<GetRecomSizeResponseBean> apply(GetRecomSizeRequestBean requestBean)
                            throws Exception {
                        return ApiMethods.getRecommendSize(requestBean);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<GetRecomSizeResponseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetRecomSizeResponseBean recomSizeResponseBean) {
                        if (recomSizeResponseBean != null) {
                            // This response reports its status through getStatus; 200 together
                            // with a size list counts as success.
                            if (recomSizeResponseBean.getStatus() == 200) {
                                recommendSizeData.setServerStatusCode(200);
                                if (recomSizeResponseBean.getData() != null && recomSizeResponseBean.getData().getRecommendSizeList() != null) {
                                    recommendSizeData.setRecommendSizeList(recomSizeResponseBean.getData()
                                            .getRecommendSizeList());
                                    recommendSizeCallback.onGetRecomSize(recommendSizeData);
                                } else {
                                    // A 200 without data or list is treated as a server error with
                                    // code 50 and reported by onComplete.
                                    recommendSizeData.setServerStatusCode(50);
                                    recommendSizeData.setServerStatusText(activity.getString(R.string.server_error));
                                }
                            } else {
                                // Any other status becomes code 50; the server's own status shows
                                // only in the text.
                                recommendSizeData.setServerStatusCode(50);
                                recommendSizeData.setServerStatusText(recomSizeResponseBean.getMessage() + "(" +
                                        recomSizeResponseBean.getStatus() + ")");
                            }
                        } else {
                            recommendSizeData.setServerStatusCode(50);
                            recommendSizeData.setServerStatusText(activity.getString(R.string.server_error));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        recommendSizeData.setServerStatusCode(50);
                        recommendSizeData.setServerStatusText(e.getMessage());
                        recommendSizeCallback.onGetRecomSize(recommendSizeData);
                    }

                    @Override
                    public void onComplete() {
                        if (recommendSizeData.getServerStatusCode() != 200) {
                            recommendSizeCallback.onGetRecomSize(recommendSizeData);
                        }
                    }
                });
    }

    /**
     * Uploads one photo (which 1 front, anything else side) with the camera angles, reporting the
     * upload progress, then runs the outline steps of getImagesProfile for that photo alone: the
     * padded photo goes to its cache file and the outline to SP "tozsdk_share_data" under
     * "profile2ModelData", where the outline editor reads them. A front photo starts a new
     * outline; a side photo is added to the stored one. The callback then gets status "0" with
     * the task id and the server's errors and warnings for the photo (status 100 carries errors
     * and no outline), or the error code and its text.
     */
    public void processImage(final RxAppCompatActivity activity, final Bitmap bitmap, final int which,
                             final CameraAngle cameraAngleFront, final CameraAngle cameraAngleSide,
                             final ProcessByProgressCallback callback) {
        // Any value of which other than 1 is treated as the side photo; the progress callback
        // still receives which unchanged.
        final boolean front = which == 1;
        // One-element array so the filter's inner class can record a failure; it is written by the
        // filter before completion reaches onComplete.
        final SdkResponse[] failure = new SdkResponse[1];
        ((Observable<LocationInfoResponse>) OneMeasureSDKLiteUtils.getLocationByIp())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Function<LocationInfoResponse, ObservableSource<Take2PicSDKRequestBean>>() {
                    @Override
                    public ObservableSource<Take2PicSDKRequestBean> apply(LocationInfoResponse locationInfoResponse)
                            throws Exception {
                        // The photo fills the front or side slot and the other slot gets null;
                        // both camera angles are sent either way.
                        return ApiMethods.buildProcessRequestBean(locationInfoResponse, front ? bitmap : null,
                                front ? null : bitmap, cameraAngleFront, cameraAngleSide);
                    }
                })
                .flatMap(new Function<Take2PicSDKRequestBean, ObservableSource<GetProfileResponse>>() {
                    @Override
                    public ObservableSource<GetProfileResponse> apply(Take2PicSDKRequestBean requestBean)
                            throws Exception {
                        // Each progress update is posted to the main thread before it reaches the
                        // callback, together with which as given.
                        return ApiMethods.processImage(requestBean, new ProgressRequestBody.ProgressListener() {
                            @Override
                            public void onProgress(final long hasWrittenLen, final long totalLen, final boolean hasFinish) {
                                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onUploadProgress(which, hasWrittenLen, totalLen, hasFinish);
                                    }
                                });
                            }
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<GetProfileResponse>() {
                    @Override
                    public boolean test(GetProfileResponse profileResponse) throws Exception {
                        // Same statuses as getImagesProfile; the caller adds "(code)" to the text.
                        if (profileResponse == null) {
                            failure[0] = new SdkResponse("50", activity.getString(R.string.server_error));
                            return false;
                        }
                        int code = profileResponse.getStatusCode();
                        // Both 200 and 100 need the data, since the later steps read the id and
                        // the error lists from it; without it the result is code 50.
                        if ((code == 200 || code == 100) && profileResponse.getData() == null) {
                            failure[0] = new SdkResponse("50", activity.getString(R.string.server_error));
                        } else if (code == 200 || code == 100) {
                            return true;
                        } else if (code == 20) {
                            failure[0] = new SdkResponse("20", activity.getString(R.string.corpid_invalide));
                        } else if (code == 22) {
                            failure[0] = new SdkResponse("22", activity.getString(R.string.account_expired));
                        } else if (code == 21) {
                            failure[0] = new SdkResponse("21", activity.getString(R.string.usage_limit));
                        } else {
                            // Unlisted codes keep the server's own code and text.
                            failure[0] = new SdkResponse(String.valueOf(code), profileResponse.getStatusText());
                        }
                        return false;
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<GetProfileResponse, ObservableSource<GetProfileResponse>>() {
                    @Override
                    public ObservableSource<GetProfileResponse> apply(final GetProfileResponse profileResponse)
                            throws Exception {
                        // Status 100 skips saving, so the stored outline stays as it was; the
                        // response goes straight to onNext with its errors.
                        if (profileResponse.getStatusCode() != 200) {
                            return Observable.just(profileResponse);
                        }
                        final ImgPix imgPix = profileResponse.getData().getImgPixelInfo();
                        Profile2ModelData modelData = new Profile2ModelData();
                        // A front photo starts from an empty model; a side photo continues the
                        // stored one, and the "{}" default makes Gson return an empty object when
                        // nothing is stored yet.
                        if (!front) {
                            modelData = new Gson().fromJson(SPUtils.getInstance("tozsdk_share_data")
                                    .getString("profile2ModelData", "{}"), Profile2ModelData.class);
                        }
                        // saveImage gets the processed image for this photo, the original bitmap,
                        // the front flag and the model, and emits the model used below.
                        return ApiMethods.saveImage(front ? imgPix.getImgProF() : imgPix.getImgProS(), bitmap, front, modelData)
                                .map(new Function<Profile2ModelData, GetProfileResponse>() {
                                    @Override
                                    public GetProfileResponse apply(Profile2ModelData data) throws Exception {
                                        // The outline is shifted into the saved image's
                                        // coordinates and the whole model is stored as JSON,
                                        // replacing the previous entry; the response itself passes
                                        // on unchanged.
                                        extractModelData(imgPix, front, data);
                                        SPUtils.getInstance("tozsdk_share_data").put("profile2ModelData", new Gson().toJson(data));
                                        return profileResponse;
                                    }
                                });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.<GetProfileResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<GetProfileResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetProfileResponse profileResponse) {
                        // Reached for 200 and 100 responses alike; errors and warnings are read
                        // from the entity in both cases.
                        SDKProfileEntity entity = profileResponse.getData();
                        List<ErrorWarn> errors = buildErrorWarns(getErrorInfo(entity));
                        List<ErrorWarn> warns = buildErrorWarns(getWarnInfo(entity));
                        List<ErrorWarn> none = new ArrayList<>();
                        // This photo's feedback goes in the front or side pair of slots and the
                        // other pair gets empty lists; one empty list instance fills both of those
                        // slots.
                        ProcessData processData = new ProcessData(front
                                ? new ProcessData.ImageProcessFeedback(errors, warns, none, none)
                                : new ProcessData.ImageProcessFeedback(none, none, errors, warns));
                        // Status "0" stands for both 200 and 100 here; the server's text passes as
                        // given and the entity id is turned into a string.
                        callback.onResponse(new SdkResponse("0", profileResponse.getStatusText()),
                                String.valueOf(entity.getId()), processData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Exceptions give status "50" with null id and data.
                        Log.e(TAG, "processImage onError: " + e.getMessage());
                        callback.onResponse(new SdkResponse("50", e.getMessage()), null, null);
                    }

                    @Override
                    public void onComplete() {
                        // failure[0] is set only when the filter dropped the response, so a
                        // successful run completes without a second call.
                        if (failure[0] != null) {
                            callback.onResponse(failure[0], null, null);
                        }
                    }
                });
    }

    /**
     * Server errors or warnings as ErrorWarn: the text in the SDK language (the fields
     * ShowErrorWarnInfo picks) and the points of Position "x:y,x:y" ("null" when none).
     */
    private List<ErrorWarn> buildErrorWarns(List<ImageErrorWarnInfo> infos) {
        List<ErrorWarn> errorWarns = new ArrayList<>();
        for (ImageErrorWarnInfo info : infos) {
            String content;
            // Index 1 picks getIntro_cns, 2 picks getIntro_cnt, and every other index, 3 included,
            // the default text.
            switch (getOneMeasureSDKInfo().getLanguage()) {
                case 1:
                    content = info.getIntro_cns();
                    break;
                case 2:
                    content = info.getIntro_cnt();
                    break;
                default:
                    content = info.getIntro();
                    break;
            }
            List<Point> points = new ArrayList<>();
            // Position is a comma-separated list of x:y pairs; null or the text "null" gives no
            // points. For example "12.6:30.2,40:50" gives (13, 30) and (40, 50) after rounding.
            if (info.getPosition() != null && !info.getPosition().equals("null")) {
                for (String position : info.getPosition().split(",")) {
                    String[] xy = position.split(":");
                    // A part without exactly one colon is skipped.
                    if (xy.length == 2) {
                        points.add(new Point(Math.round(Float.parseFloat(xy[0])), Math.round(Float.parseFloat(xy[1]))));
                    }
                }
            }
            errorWarns.add(new ErrorWarn(content, points));
        }
        return errorWarns;
    }

    /**
     * Moves one photo's outline into the padded cache image, as extractAllPoints and
     * extratFaceRect do for getImagesProfile: x plus the photo's offset, y plus
     * Constant.EDIT_PADDING. Only the paint lines of that photo are kept, each with a new id.
     */
    private void extractModelData(ImgPix imgPix, boolean front, Profile2ModelData data) {
        // Only this photo's offset is used, read from the model that saveImage has just updated.
        int offsetX = front ? data.getFrontOffsetX() : data.getSideOffsetX();
        int offsetY = Constant.EDIT_PADDING;
        ArrayList<PointF> points = new ArrayList<>();
        // Points of this photo only; the other photo's points already in the model stay as they
        // were.
        for (Pixel pixel : front ? imgPix.getFallPx() : imgPix.getSallPx()) {
            points.add(new PointF(pixel.getX() + offsetX, pixel.getY() + offsetY));
        }
        List<ProfilePaintLine> paintLines = new ArrayList<>();
        String imgDir = front ? "f" : "s";
        for (ProfilePaintLine paintLine : imgPix.getPaintLines()) {
            // Lines of the other image are dropped, so each side of the model keeps its own line
            // list; with imgDir first in equals, a null direction simply does not match.
            if (imgDir.equals(paintLine.getImgDir())) {
                ProfilePaintLine paintLineCopy = paintLine.copy();
                paintLineCopy.setStartPt(new Pixel(paintLine.getStartPt().getX() + offsetX,
                        paintLine.getStartPt().getY() + offsetY));
                paintLineCopy.setEndPt(new Pixel(paintLine.getEndPt().getX() + offsetX,
                        paintLine.getEndPt().getY() + offsetY));
                paintLineCopy.setPaintLineId(new Random().nextInt());
                paintLines.add(paintLineCopy);
            }
        }
        float[] faceRectPts = (front ? imgPix.getFrontFaceKeyPt() : imgPix.getSideFaceKeyPt()).getFaceRect();
        // Without a four-value face rectangle the stored rectangle is an empty RectF, not the
        // previous one.
        RectF faceRect = new RectF();
        if (faceRectPts.length == 4) {
            faceRect = new RectF(faceRectPts[0] + offsetX, faceRectPts[1] + offsetY,
                    faceRectPts[2] + offsetX, faceRectPts[3] + offsetY);
        }
        // Only this photo's fields are written; the rest of the model, including the other photo's
        // data, is kept.
        if (front) {
            data.setFrontAllPoints(points);
            data.setFrontPaintLines(paintLines);
            data.setfLooseIdx(imgPix.getFLooseIdx());
            data.setFrontMoveIndex(imgPix.getFmovPxIdx());
            data.setFrontFaceRect(faceRect);
        } else {
            data.setSideAllPoints(points);
            data.setSidePaintLines(paintLines);
            data.setsLooseIdx(imgPix.getSLooseIdx());
            data.setSideMoveIndex(imgPix.getSmovPxIdx());
            data.setSideFaceRect(faceRect);
        }
    }
}
