/*
 * Reads the launch intent's string extras into one Bundle and uses the value of "entry" to pick
 * which SDK entry point gets the user fields. The mvp and lite paths copy each given field onto a
 * builder, parsing numbers and booleans from text. The mvp path then calls start; the lite path
 * builds and opens a camera screen itself. The toz path decodes two photo files into BitmapCache
 * and passes a CustomerInfo to BodyShowActivity. Every helper reads the extras field, so onCreate
 * must set it before any of them runs.
 */
package com.brivilio.example;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.brivilio.toz_sdk.beans.CustomerInfo;
import com.brivilio.toz_sdk.ui.activities.BodyShowActivity;
import com.brivilio.toz_sdk.utils.BitmapCache;
import com.brivilio.tozisdk.activity.RxAppCompatActivity;
import com.brivilio.tozisdk.app.ToziSDK;
import com.brivilio.tozisdk.sdk.OneMeasureSDKLite;
import com.brivilio.tozmartsdk_s6.CameraWithPoseActivity;
import com.brivilio.tozmartsdk_s6.ClothingDetailActivity;
import com.brivilio.tozmartsdk_s6.NewCameraActivity;

/**
 * Launcher of the example host. It reads its launch extras (strings, as `am start --es` gives them)
 * and calls the entry named by "entry": "mvp" (default) ToziSDK.Builder.start, "lite" or
 * "lite-pose" OneMeasureSDKLite.Builder.build and the s6 camera, "toz" BodyShowActivity, "cloth"
 * ClothingDetailActivity with the page "clothLink".
 * A user field that is not given is not set.
 */
public class ExampleActivity extends RxAppCompatActivity {

    /**
     * Never null after onCreate's first step, because an empty Bundle is used when the intent
     * carries none, so getString with a default still works.
     */
    private Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        // Unknown values fall through to the last branch, so "foo" starts mvp; the comparison is
        // case-sensitive, so "Toz" also starts mvp.
        String entry = extras.getString("entry", "mvp");
        if (entry.equals("toz")) {
            startToz();
        } else if (entry.equals("cloth")) {
            // clothLink is passed on as null when it is not given.
            startActivity(new Intent(this, ClothingDetailActivity.class).putExtra("clothLink", extras.getString("clothLink")));
        } else if (entry.startsWith("lite")) {
            startLite(entry.equals("lite-pose"));
        } else {
            startMvp();
        }
    }

    /**
     * Only this builder takes blurFace and cameraMode; the lite builder below sets the same first
     * eight fields.
     */
    private void startMvp() {
        ToziSDK.Builder builder = new ToziSDK.Builder();
        if (has("corpId")) builder.setCorpId(extras.getString("corpId"));
        if (has("userId")) builder.setUserId(extras.getString("userId"));
        if (has("name")) builder.setName(extras.getString("name"));
        // Numeric extras must parse or onCreate throws NumberFormatException: gender "1" works,
        // but "1.0" throws; height "170.5" is fine because it is parsed as a float.
        if (has("gender")) builder.setGender(Integer.parseInt(extras.getString("gender")));
        if (has("height")) builder.setHeight(Float.parseFloat(extras.getString("height")));
        if (has("weight")) builder.setWeight(Float.parseFloat(extras.getString("weight")));
        if (has("language")) builder.setLanguage(Integer.parseInt(extras.getString("language")));
        if (has("unit")) builder.setUnit(Integer.parseInt(extras.getString("unit")));
        // parseBoolean accepts "true" in any letter case; every other text, such as "yes", sets
        // false.
        if (has("blurFace")) builder.setBlurFace(Boolean.parseBoolean(extras.getString("blurFace")));
        if (has("cameraMode")) builder.setCameraMode(Integer.parseInt(extras.getString("cameraMode")));
        builder.start(this);
    }

    private void startLite(boolean withPose) {
        OneMeasureSDKLite.Builder builder = new OneMeasureSDKLite.Builder().withActivity(this);
        if (has("corpId")) builder.setCorpId(extras.getString("corpId"));
        if (has("userId")) builder.setUserId(extras.getString("userId"));
        if (has("name")) builder.setName(extras.getString("name"));
        if (has("gender")) builder.setGender(Integer.parseInt(extras.getString("gender")));
        if (has("height")) builder.setHeight(Float.parseFloat(extras.getString("height")));
        if (has("weight")) builder.setWeight(Float.parseFloat(extras.getString("weight")));
        if (has("language")) builder.setLanguage(Integer.parseInt(extras.getString("language")));
        if (has("unit")) builder.setUnit(Integer.parseInt(extras.getString("unit")));
        // The lite builder is only built, not started, so the camera screen is opened here, after
        // the SDK is configured.
        builder.build();
        Intent camera = new Intent(this, withPose ? CameraWithPoseActivity.class : NewCameraActivity.class);
        // A missing flag reads as null, which parseBoolean turns into false, so each camera flag
        // defaults to off.
        camera.putExtra("cameraCoverPose", Boolean.parseBoolean(extras.getString("cameraCoverPose")));
        camera.putExtra("coverFace", Boolean.parseBoolean(extras.getString("coverFace")));
        camera.putExtra("save_photo_local", Boolean.parseBoolean(extras.getString("save_photo_local")));
        startActivity(camera);
    }

    private void startToz() {
        BitmapCache.setFrontBitmap(BitmapFactory.decodeFile(extras.getString("front")));
        BitmapCache.setSideBitmap(BitmapFactory.decodeFile(extras.getString("side")));
        // Unlike the builder paths, height and weight are required and must be integers: "170.5"
        // or a missing value makes parseInt throw. Gender stays text, and CustomerInfo treats only
        // "1" as male.
        CustomerInfo customerInfo = new CustomerInfo(extras.getString("userId"), extras.getString("name"),
                extras.getString("gender"), Integer.parseInt(extras.getString("height")),
                Integer.parseInt(extras.getString("weight")), false);
        startActivity(new Intent(this, BodyShowActivity.class).putExtra("customerInfo", customerInfo));
    }

    /**
     * True only for a String-valued extra, since Bundle.getString gives null both for an absent
     * key and for a value of another type.
     */
    private boolean has(String key) {
        return extras.getString(key) != null;
    }
}
