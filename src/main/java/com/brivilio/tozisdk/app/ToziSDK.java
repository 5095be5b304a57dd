/*
 * Entry point of the SDK: a Builder collects the session settings into a ToziSDKInfo, and start()
 * hands it to the process-wide singleton, which checks the required fields and opens the
 * back-camera or front-camera capture screen. The singleton also relays the host Application's
 * lifecycle to an AppDelegate: attachBaseContext creates the delegate, onCreate forwards to it and
 * records the application context, and onTerminate forwards again. getToziSDKInfo and
 * getApplicationContext throw until start() and onCreate have run, so screens that read them
 * depend on that order.
 */
package com.brivilio.tozisdk.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.jess.arms.base.delegate.AppDelegate;
import com.jess.arms.base.delegate.AppLifecycles;
import com.brivilio.tozisdk.constant.CameraMode;
import com.brivilio.tozisdk.constant.Language;
import com.brivilio.tozisdk.constant.Unit;
import com.brivilio.tozisdk.mvp.model.entity.ToziSDKInfo;
import com.brivilio.tozisdk.mvp.ui.acticity.CameraBackActivity;
import com.brivilio.tozisdk.mvp.ui.acticity.CameraFrontActivity;

/**
 * SDK 主体类
 *
 * 1. 必要的参数 corpId, userId, name, gender, height, weight
 * 2. 其余参数的默认值见 Builder 构造方法
 *
 * 例如：
 * new ToziSDK.Builder()
 *       .setCorpId("test_corp_id")
 *       .setUserId("test_user_id")
 *       .setLanguage(0)
 *       .setUnit(0)
 *       .setBlurFace(true)
 *       .setName("test_name")
 *       .setGender(1)
 *       .setHeight(172.0f)
 *       .setWeight(68.5f)
 *       .setCameraMode(0)
 *       .start(HomeActivity.this);
 */
public class ToziSDK {

    /**
     * Single shared instance, created lazily under the class lock by either getInstance overload;
     * nothing in this class clears it.
     */
    private static ToziSDK toziSDK = null;
    /**
     * Set only by attachBaseContext; if the host never calls that, onCreate and onTerminate skip
     * forwarding.
     */
    private AppLifecycles mAppDelegate;
    /**
     * Filled by onCreate; getApplicationContext throws while it is null.
     */
    private Context mApplicationContext;
    /**
     * Settings from the latest getInstance(ToziSDKInfo) call, so each start() replaces the
     * previous session's values.
     */
    private ToziSDKInfo mToziSDKInfo;

    /**
     * The lock covers the null check and the construction together, so concurrent first calls
     * still end with one instance.
     */
    public static ToziSDK getInstance() {
        //线程同步
        synchronized (ToziSDK.class) {
            if (toziSDK == null) {
                toziSDK = new ToziSDK();
            }
        }
        return toziSDK;
    }

    public static ToziSDK getInstance(ToziSDKInfo toziSDKInfo) {
        synchronized (ToziSDK.class) {
            if (toziSDK == null) {
                toziSDK = new ToziSDK();
            }
        }
        // Assigned on every call, even when the instance already existed, so the last caller's
        // settings win.
        toziSDK.setToziSDKInfo(toziSDKInfo);
        return toziSDK;
    }

    /**
     * Requires all six user fields; -1 for gender and -1.0f for height and weight are the
     * Builder's unset markers, so a Builder used without setGender fails with "gender is missing".
     * Each failure throws NullPointerException before any screen opens.
     */
    private void startBackCameraActivity(Activity activity) {
        // 1. 必要的值如果不存在直接抛出异常
        if (mToziSDKInfo == null) {
            throw new NullPointerException("not initialize ToziSDKInfo");
        }
        if (mToziSDKInfo.getCorpId() == null) {
            throw new NullPointerException("corpId is missing");
        }
        if (mToziSDKInfo.getUserId() == null) {
            throw new NullPointerException("userId is missing");
        }
        if (mToziSDKInfo.getUserName() == null) {
            throw new NullPointerException("name is missing");
        }
        if (mToziSDKInfo.getUserGender() == -1) {
            throw new NullPointerException("gender is missing");
        }
        if (mToziSDKInfo.getUserHeight() == -1.0f) {
            throw new NullPointerException("height is missing");
        }
        if (mToziSDKInfo.getUserWeight() == -1.0f) {
            throw new NullPointerException("weight is missing");
        }
        // 2.启动拍照界面
        activity.startActivity(new Intent(activity, CameraBackActivity.class));
    }

    /**
     * Same checks as startBackCameraActivity, differing only in the screen launched; a change to
     * the required fields has to be made in both.
     */
    private void startFrontCameraActivity(Activity activity) {
        // 1. 必要的值如果不存在直接抛出异常
        if (mToziSDKInfo == null) {
            throw new NullPointerException("not initialize ToziSDKInfo");
        }
        if (mToziSDKInfo.getCorpId() == null) {
            throw new NullPointerException("corpId is missing");
        }
        if (mToziSDKInfo.getUserId() == null) {
            throw new NullPointerException("userId is missing");
        }
        if (mToziSDKInfo.getUserName() == null) {
            throw new NullPointerException("name is missing");
        }
        if (mToziSDKInfo.getUserGender() == -1) {
            throw new NullPointerException("gender is missing");
        }
        if (mToziSDKInfo.getUserHeight() == -1.0f) {
            throw new NullPointerException("height is missing");
        }
        if (mToziSDKInfo.getUserWeight() == -1.0f) {
            throw new NullPointerException("weight is missing");
        }
        // 2.启动拍照界面
        activity.startActivity(new Intent(activity, CameraFrontActivity.class));
    }

    public AppLifecycles getmAppDelegate() {
        return mAppDelegate;
    }

    public Context getApplicationContext() {
        if (mApplicationContext == null) {
            throw new NullPointerException("not initialize Application Context");
        }
        return mApplicationContext;
    }

    public ToziSDKInfo getToziSDKInfo() {
        if (mToziSDKInfo == null) {
            throw new NullPointerException("not initialize ToziSDKInfo");
        }
        return mToziSDKInfo;
    }

    private void setToziSDKInfo(ToziSDKInfo toziSDKInfo) {
        mToziSDKInfo = toziSDKInfo;
    }


    /**
     * The delegate is built from the first base context only; later calls reuse it but still
     * forward the new context.
     */
    public void attachBaseContext(Context base) {
        if (mAppDelegate == null) {
            this.mAppDelegate = new AppDelegate(base);
        }
        mAppDelegate.attachBaseContext(base);
    }


    public void onCreate(Application application) {
        if (mAppDelegate != null) {
            mAppDelegate.onCreate(application);
        }
        // Stored after forwarding, so getApplicationContext still throws for anything that calls
        // it during the delegate's onCreate.
        mApplicationContext = application.getApplicationContext();
    }

    public void onTerminate(Application application) {
        if (mAppDelegate != null) {
            mAppDelegate.onTerminate(application);
        }
    }

    /**
     * Each setter stores its value twice, in its own field and in the shared toziSDKInfo; start()
     * uses the info object for validation and launch, but picks the camera from the cameraMode
     * field.
     */
    public static class Builder {
        protected ToziSDKInfo toziSDKInfo = new ToziSDKInfo();

        /**
         * These mirror fields start at Java defaults (null, 0, false), not at the markers placed
         * in toziSDKInfo, so getGender reports 0 for an unset gender while the info holds -1.
         */
        protected String corpId;
        protected String userId;

        protected int language;
        protected int unit;
        protected boolean isBlurFace;

        protected int gender;
        protected String name;
        protected float height;
        protected float weight;
        protected int cameraMode;

        /**
         * Defaults: English, metric, face blur on, SNAPSHOT mode; gender, height and weight get -1
         * markers that the start checks treat as missing, and corpId, userId and name get no
         * default here.
         */
        public Builder(){
            this.toziSDKInfo.setLanguage(Language.ENGLISH);
            this.toziSDKInfo.setUnit(Unit.METRIC);
            this.toziSDKInfo.setBlueFace(true);
            this.toziSDKInfo.setUserGender(-1);
            this.toziSDKInfo.setUserHeight(-1.0f);
            this.toziSDKInfo.setUserWeight(-1.0f);
            this.toziSDKInfo.setCameraMode(CameraMode.SNAPSHOT);
        }

        public int getLanguage() {
            return language;
        }

        /**
         * 0: ENGLISH
         * 1: CHINESE
         * 2: TRADITIONAL_CHINESE
         * 3: JAPANESE
         * @param language
         */
        public Builder setLanguage(int language) {
            this.language = language;
            this.toziSDKInfo.setLanguage(language);
            return this;
        }

        public int getUnit() {
            return unit;
        }

        /**
         * 0: METRIC
         * 1: IMPERIAL
         * @param unit
         */
        public Builder setUnit(int unit) {
            this.unit = unit;
            this.toziSDKInfo.setUnit(unit);
            return this;
        }

        public boolean isBlurFace() {
            return isBlurFace;
        }

        public Builder setBlurFace(boolean blurFace) {
            isBlurFace = blurFace;
            this.toziSDKInfo.setBlueFace(blurFace);
            return this;
        }

        public String getName() {
            return name;
        }

        public Builder setName(String name) {
            this.name = name;
            this.toziSDKInfo.setUserName(name);
            return this;
        }

        public int getGender() {
            return gender;
        }

        /**
         * 0: FEMALE
         * 1: MALE
         * @param gender
         */
        public Builder setGender(int gender) {
            this.gender = gender;
            this.toziSDKInfo.setUserGender(gender);
            return this;
        }

        public float getHeight() {
            return height;
        }

        public Builder setHeight(float height) {
            this.height = height;
            this.toziSDKInfo.setUserHeight(height);
            return this;
        }

        public float getWeight() {
            return weight;
        }

        public Builder setWeight(float weight) {
            this.weight = weight;
            this.toziSDKInfo.setUserWeight(weight);
            return this;
        }

        public String getCorpId() {
            return corpId;
        }

        /**
         * 必要！！
         * @param corpId
         */
        public Builder setCorpId(String corpId) {
            this.corpId = corpId;
            this.toziSDKInfo.setCorpId(corpId);
            return this;
        }

        public String getUserId() {
            return userId;
        }

        /**
         * 必要！！
         * @param userId
         */
        public Builder setUserId(String userId) {
            this.userId = userId;
            this.toziSDKInfo.setUserId(userId);
            return this;
        }

        public int getCameraMode() {
            return cameraMode;
        }

        /**
         * 0: SNAPSHOT
         * 1: SELFIE
         * @param cameraMode
         */
        public Builder setCameraMode(int cameraMode) {
            // Only SELFIE (1) routes to the front camera; any other value, such as 5, opens the
            // back camera.
            this.cameraMode = cameraMode;
            toziSDKInfo.setCameraMode(cameraMode);
            return this;
        }

        /**
         * Example: setCameraMode(1) then start(activity) passes toziSDKInfo to the singleton,
         * which checks it and launches CameraFrontActivity; without setCameraMode the field stays
         * 0 and CameraBackActivity opens.
         */
        public void start(Activity activity) {
            if (cameraMode == CameraMode.SELFIE) {
                ToziSDK.getInstance(toziSDKInfo).startFrontCameraActivity(activity);
            } else {
                ToziSDK.getInstance(toziSDKInfo).startBackCameraActivity(activity);
            }
        }

    }

}
