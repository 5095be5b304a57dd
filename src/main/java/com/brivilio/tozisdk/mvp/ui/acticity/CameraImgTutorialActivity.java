/*
 * Shows a camera image tutorial by putting CameraImgTutorialFragment into fragmentLayout when the
 * screen starts, and plays a slide-down exit animation when back is pressed.
 */
package com.brivilio.tozisdk.mvp.ui.acticity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jess.arms.di.component.AppComponent;
import com.brivilio.tozisdk.R;
import com.brivilio.tozisdk.mvp.ui.AppBaseActivityTranslucent;
import com.brivilio.tozisdk.mvp.ui.fragment.CameraImgTutorialFragment;
import com.brivilio.tozisdk.utils.SDKUtil;

public class CameraImgTutorialActivity extends AppBaseActivityTranslucent {

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_camera_img_tutorial;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        addFragment();
    }

    private void addFragment() {
        CameraImgTutorialFragment cameraImgTutorialFragment = (CameraImgTutorialFragment)
                getSupportFragmentManager().findFragmentById(R.id.fragmentLayout);
        // A new fragment is added only if the container is empty, which avoids a duplicate when
        // the activity is recreated with its fragments restored.
        if (cameraImgTutorialFragment == null) {
            cameraImgTutorialFragment = CameraImgTutorialFragment.newInstance();
            SDKUtil.addFragmentToActivity(
                    getSupportFragmentManager(), cameraImgTutorialFragment, R.id.fragmentLayout);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super, which is expected to finish the activity. The screen stays in place
        // while this one slides out to the bottom.
        this.overridePendingTransition(R.anim.public_stay, R.anim.public_slide_out_to_bottom);
    }
}
