/*
 * Shows the profile image editing tutorial by adding EditProfileImgTutorialFragment to
 * fragmentLayout, and plays a slide-to-bottom exit transition when the user goes back.
 */
package com.brivilio.tozisdk.mvp.ui.acticity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jess.arms.di.component.AppComponent;
import com.brivilio.tozisdk.R;
import com.brivilio.tozisdk.mvp.ui.AppBaseActivityTranslucent;
import com.brivilio.tozisdk.mvp.ui.fragment.EditProfileImgTutorialFragment;
import com.brivilio.tozisdk.utils.SDKUtil;

public class EditProfileImgTutorialActivity extends AppBaseActivityTranslucent {

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_edit_img_tutorial;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        addFragment();
    }

    private void addFragment() {
        EditProfileImgTutorialFragment editProfileImgTutorialFragment = (EditProfileImgTutorialFragment)
                getSupportFragmentManager().findFragmentById(R.id.fragmentLayout);
        // Skips creating the fragment when the container already has one, for example after a
        // configuration change brings the fragment back.
        if (editProfileImgTutorialFragment == null) {
            editProfileImgTutorialFragment = EditProfileImgTutorialFragment.newInstance();
            SDKUtil.addFragmentToActivity(
                    getSupportFragmentManager(), editProfileImgTutorialFragment, R.id.fragmentLayout);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after super.onBackPressed so it overrides the transition of the finishing
        // activity: the underlying screen stays still and this one slides down.
        this.overridePendingTransition(R.anim.public_stay, R.anim.public_slide_out_to_bottom);
    }
}
