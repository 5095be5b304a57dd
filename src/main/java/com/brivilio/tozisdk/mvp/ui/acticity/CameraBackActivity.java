/*
 * Hosts CameraBackFragment, but only once the camera and external storage permissions are both
 * held. initData requests both permissions. If they are granted, addFragment puts the fragment
 * into fragmentLayout. If not, a dialog offers to cancel, which closes the activity, or to open
 * the settings screen under request code 300. When the user comes back from settings,
 * onActivityResult checks both permissions again and either adds the fragment or finishes.
 */
package com.brivilio.tozisdk.mvp.ui.acticity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jess.arms.di.component.AppComponent;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.brivilio.tozisdk.R;
import com.brivilio.tozisdk.mvp.ui.AppBaseActivityTranslucent;
import com.brivilio.tozisdk.mvp.ui.fragment.CameraBackFragment;
import com.brivilio.tozisdk.utils.SDKUtil;
import com.brivilio.tozisdk.utils.gosettings.AppActivityTarget;
import com.brivilio.tozisdk.utils.gosettings.SettingExecutor;

public class CameraBackActivity extends AppBaseActivityTranslucent {
    /**
     * Request code for the settings screen; onActivityResult uses it to tell this return apart
     * from any other result.
     */
    private static final int REQUEST_CODE_PERMISSION_SETTING = 300;
    /**
     * Set in initData and read again in onActivityResult, so initData must run before any settings
     * result comes back.
     */
    private RxPermissions rxPermissions;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PERMISSION_SETTING) {
            // Both permissions are checked again because the user may have turned on only one of
            // them in settings; either one missing closes the activity.
            if (rxPermissions.isGranted(Manifest.permission.CAMERA) && rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                addFragment();
            } else {
                finish();
            }
        }
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_camera_back;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        rxPermissions = new RxPermissions(this);
        // requestEachCombined emits one combined result, which counts as granted only when both
        // CAMERA and WRITE_EXTERNAL_STORAGE are granted.
        addDisposable(
                rxPermissions
                        .requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(permission -> {
                            if (permission.granted) {
                                addFragment();
                            } else {
                                // autoDismiss(false) and cancelable(false) mean the dialog can
                                // only be closed through one of its two buttons, so each callback
                                // dismisses it itself.
                                new MaterialDialog.Builder(this)
                                        .iconRes(R.drawable.ic_warning_outline_yellow_24dp)
                                        .limitIconToDefaultSize()
                                        .title(R.string.ModuleToziSdk_permission_apply_failed)
                                        .content(R.string.ModuleToziSdk_permission_apply_failed_content)
                                        .autoDismiss(false)
                                        .positiveText(R.string.ModuleToziSdk_go_setting)
                                        .onPositive((dialog, which) -> {
                                            dialog.dismiss();
                                            // Opens the settings screen for a result using
                                            // REQUEST_CODE_PERMISSION_SETTING, so the decision
                                            // moves on to onActivityResult.
                                            new SettingExecutor(new AppActivityTarget(this), REQUEST_CODE_PERMISSION_SETTING).execute();
                                        })
                                        .negativeText(R.string.ModuleToziSdk_cancel)
                                        .onNegative((dialog, which) -> {
                                            dialog.dismiss();
                                            finish();
                                        })
                                        .cancelable(false)
                                        .show();
                            }
                        })
        );

    }

    /**
     * Called from both the permission callback and onActivityResult; it first looks in the
     * container so that calling it again never adds a second fragment.
     */
    private void addFragment() {
        CameraBackFragment cameraFrontFragment = (CameraBackFragment)
                getSupportFragmentManager().findFragmentById(R.id.fragmentLayout);
        if (cameraFrontFragment == null) {
            // Create the fragment
            cameraFrontFragment = CameraBackFragment.newInstance();
            SDKUtil.addFragmentToActivity(
                    getSupportFragmentManager(), cameraFrontFragment, R.id.fragmentLayout);
        }
    }
}
