/*
 * Hosts CameraFrontFragment behind the same camera and storage permission gate as the back camera
 * screen. It uses its own settings request code, 301. initData requests both permissions. A grant
 * adds the fragment, and a denial shows a dialog that either finishes the activity or opens
 * settings. On return, onActivityResult checks the permissions again. This activity's intent
 * extras are passed on to the fragment when it is created.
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
import com.brivilio.tozisdk.mvp.ui.fragment.CameraFrontFragment;
import com.brivilio.tozisdk.utils.SDKUtil;
import com.brivilio.tozisdk.utils.gosettings.AppActivityTarget;
import com.brivilio.tozisdk.utils.gosettings.SettingExecutor;

public class CameraFrontActivity extends AppBaseActivityTranslucent {
    /**
     * Request code 301, which is different from the back camera activity's 300; onActivityResult
     * only acts on this value.
     */
    private static final int REQUEST_CODE_PERMISSION_SETTING = 301;
    /**
     * Assigned in initData; onActivityResult uses it to check permission state after the settings
     * screen returns.
     */
    private RxPermissions rxPermissions;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PERMISSION_SETTING) {
            // Both permissions must be held. For example, if the user grants CAMERA in settings
            // but leaves storage off, the activity finishes.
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
        return R.layout.activity_camera_front;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        rxPermissions = new RxPermissions(this);
        // The subscription is given to addDisposable. The combined Permission it emits is granted
        // only if every requested permission is granted.
        addDisposable(
                rxPermissions
                        .requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(permission -> {
                            if (permission.granted) {
                                addFragment();
                            } else {
                                // The dialog cannot be dismissed by back or outside touch, so the
                                // user has to choose between going to settings and cancelling.
                                new MaterialDialog.Builder(this)
                                        .iconRes(R.drawable.ic_warning_outline_yellow_24dp)
                                        .limitIconToDefaultSize()
                                        .title(R.string.ModuleToziSdk_permission_apply_failed)
                                        .content(R.string.ModuleToziSdk_permission_apply_failed_content)
                                        .autoDismiss(false)
                                        .positiveText(R.string.ModuleToziSdk_go_setting)
                                        .onPositive((dialog, which) -> {
                                            dialog.dismiss();
                                            // Launches settings under request code 301; the result
                                            // is handled in onActivityResult.
                                            new SettingExecutor(new AppActivityTarget(this), REQUEST_CODE_PERMISSION_SETTING).execute();
                                        })
                                        .negativeText(R.string.ModuleToziSdk_cancel)
                                        .onNegative((dialog, which) -> {
                                            dialog.dismiss();
                                            // Cancelling the dialog closes the screen, because the
                                            // camera fragment is never added without the
                                            // permissions.
                                            finish();
                                        })
                                        .cancelable(false)
                                        .show();
                            }
                        })
        );

    }

    /**
     * Reuses any fragment already in fragmentLayout, so repeated calls or a recreated activity do
     * not stack duplicates.
     */
    private void addFragment() {
        CameraFrontFragment cameraFrontFragment = (CameraFrontFragment)
                getSupportFragmentManager().findFragmentById(R.id.fragmentLayout);
        if (cameraFrontFragment == null) {
            // Create the fragment
            cameraFrontFragment = CameraFrontFragment.newInstance(getIntent().getExtras());
            SDKUtil.addFragmentToActivity(
                    getSupportFragmentManager(), cameraFrontFragment, R.id.fragmentLayout);
        }
    }
}
