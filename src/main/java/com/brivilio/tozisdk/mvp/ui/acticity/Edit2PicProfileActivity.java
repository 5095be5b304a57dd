/*
 * Hosts Edit2PicProfileFragment, passing it the intent extras, and guards back navigation against
 * losing unsaved edits. addFragment stores the fragment in a field, either one found in the
 * container or a new one. onBackPressed asks that fragment whether anything changed. If it did, a
 * confirm dialog lets the user close without saving or stay. If nothing changed, the default back
 * behaviour runs.
 */
package com.brivilio.tozisdk.mvp.ui.acticity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jess.arms.di.component.AppComponent;
import com.brivilio.tozisdk.R;
import com.brivilio.tozisdk.mvp.ui.AppBaseActivity;
import com.brivilio.tozisdk.mvp.ui.fragment.Edit2PicProfileFragment;
import com.brivilio.tozisdk.utils.SDKUtil;

public class Edit2PicProfileActivity extends AppBaseActivity {

    /**
     * Set in addFragment, which runs from initData. onBackPressed dereferences it, so addFragment
     * has to run before back is handled.
     */
    Edit2PicProfileFragment edit2PicProfileFragment;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_edit_2pic_profile;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        addFragment();
    }

    private void addFragment() {
        // The field is filled from the container first, so after recreation it points at the
        // restored fragment and not at a new one.
        edit2PicProfileFragment = (Edit2PicProfileFragment)
                getSupportFragmentManager().findFragmentById(R.id.fragmentLayout);
        if (edit2PicProfileFragment == null) {
            // Create the fragment
            edit2PicProfileFragment = Edit2PicProfileFragment.newInstance(getIntent().getExtras());
            SDKUtil.addFragmentToActivity(
                    getSupportFragmentManager(), edit2PicProfileFragment, R.id.fragmentLayout);
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment decides whether there are unsaved changes; only then does back need a
        // confirmation.
        if (edit2PicProfileFragment.isAnyChanges()) {
            // The dialog doesn't close itself on button press or outside touch, so each button
            // dismisses it explicitly.
            new MaterialDialog.Builder(this)
                    .iconRes(R.drawable.ic_warning_outline_yellow_24dp)
                    .limitIconToDefaultSize()
                    .title(R.string.ModuleToziSdk_confirm_action)
                    .content(R.string.ModuleToziSdk_confirm_close_without_save)
                    .autoDismiss(false)
                    .positiveText(android.R.string.yes)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            // Finishes the activity directly, skipping super.onBackPressed, so the
                            // unsaved edits are dropped.
                            Edit2PicProfileActivity.this.finish();
                        }
                    })
                    .positiveColorRes(R.color.ModuleToziSdk_colorAccent)
                    .negativeText(android.R.string.cancel)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Cancel only closes the dialog and leaves the user on the edit screen
                            // with the changes still there.
                            dialog.dismiss();
                        }
                    })
                    .negativeColorRes(R.color.ModuleToziSdk_colorAccent)
                    .canceledOnTouchOutside(false)
                    .show();
        } else
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
