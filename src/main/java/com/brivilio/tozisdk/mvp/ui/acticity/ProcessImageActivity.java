/*
 * Hosts PrcsImgSDKFragment with this activity's intent extras so a captured image can be
 * processed. Going back posts a RetakeImageEvent tagged "camera_retake" so listeners can return to
 * capturing. When the activity is destroyed, BitmapHolder is recycled before the base class
 * cleanup runs.
 */
package com.brivilio.tozisdk.mvp.ui.acticity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jess.arms.di.component.AppComponent;
import com.brivilio.tozisdk.R;
import com.brivilio.tozisdk.event.RetakeImageEvent;
import com.brivilio.tozisdk.mvp.ui.AppBaseActivity;
import com.brivilio.tozisdk.mvp.ui.fragment.PrcsImgSDKFragment;
import com.brivilio.tozisdk.utils.BitmapHolder;
import com.brivilio.tozisdk.utils.SDKUtil;

import org.simple.eventbus.EventBus;

public class ProcessImageActivity extends AppBaseActivity {

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_process_image;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle(R.string.ModuleToziSdk_process_image_title);
        addFragment();
    }

    private void addFragment() {
        PrcsImgSDKFragment processImageFragment = (PrcsImgSDKFragment)
                getSupportFragmentManager().findFragmentById(R.id.fragmentLayout);
        if (processImageFragment == null) {
            // Create the fragment
            processImageFragment = PrcsImgSDKFragment.newInstance(getIntent().getExtras());
            SDKUtil.addFragmentToActivity(
                    getSupportFragmentManager(), processImageFragment, R.id.fragmentLayout);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Posted after super.onBackPressed, so going back both leaves this screen and tells
        // "camera_retake" subscribers to retake the image.
        EventBus.getDefault().post(new RetakeImageEvent(), "camera_retake");
    }

    @Override
    protected void onDestroy() {
        // BitmapHolder is recycled on destroy, before super.onDestroy, so the image it holds goes
        // away with this screen.
        BitmapHolder.recycle();
        super.onDestroy();
    }
}
