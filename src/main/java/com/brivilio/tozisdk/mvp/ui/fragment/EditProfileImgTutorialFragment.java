/*
 * Shows the tutorial images for editing a profile picture in a swipeable banner. initData asks the
 * presenter for image URLs and wires up the close button. The presenter answers through
 * onGetTutorialImgsSuccess, which shows the content and starts the banner, or through
 * onGetTutorialImgsError. A failure can also arrive as an ErrorEvent tagged "get_tutorial_imgs".
 * Either failure path shows the StateLayout error view, whose retry action repeats the request.
 * Every presenter call is guarded for null, so nothing is requested if injection left mPresenter
 * unset.
 */
package com.brivilio.tozisdk.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jakewharton.rxbinding2.view.RxView;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.brivilio.tozisdk.R;
import com.brivilio.tozisdk.di.component.DaggerEditProfileImgTutorialComponent;
import com.brivilio.tozisdk.di.module.EditProfileImgTutorialModule;
import com.brivilio.tozisdk.event.ErrorEvent;
import com.brivilio.tozisdk.mvp.contract.EditProfileImgTutorialContract;
import com.brivilio.tozisdk.mvp.presenter.EditProfileImgTutorialPresenter;
import com.brivilio.tozisdk.mvp.ui.AppBaseFragment;
import com.brivilio.tozisdk.utils.GlideImageLoader;
import com.brivilio.tozisdk.widge.StateLayout;
import com.youth.banner.Banner;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.Subscriber;

public class EditProfileImgTutorialFragment extends AppBaseFragment<EditProfileImgTutorialPresenter> implements EditProfileImgTutorialContract.View {

    /**
     * These three views are assigned in initView and stay null until then, so initData and the
     * presenter callbacks depend on initView having run first.
     */
    StateLayout stateLayout;
    Banner banner;
    ImageView closeBtn;

    public static EditProfileImgTutorialFragment newInstance() {
        EditProfileImgTutorialFragment fragment = new EditProfileImgTutorialFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the component from the app-wide component plus a module holding this fragment as
        // the view, then injects the fragment's members, which fills mPresenter.
        DaggerEditProfileImgTutorialComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .editProfileImgTutorialModule(new EditProfileImgTutorialModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_profile_img_tutorial, container, false);
        stateLayout = view.findViewById(R.id.stateLayout);
        banner = view.findViewById(R.id.banner);
        closeBtn = view.findViewById(R.id.close_btn);
        return view;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Retry re-runs the same request as the initial load, so a tap after a failure goes
        // through the presenter exactly like the first attempt.
        stateLayout.setErrorAction(v -> {
            if (mPresenter != null) {
                mPresenter.getTutorialImgs();
            }
        });

        if (mPresenter != null) {
            mPresenter.getTutorialImgs();
        }

        // throttleFirst lets only the first click in each one-second window through. For taps at 0
        // ms and 300 ms the screen closes once. addDisposable hands the subscription to the base
        // fragment so it is not left on its own.
        addDisposable(
                RxView.clicks(closeBtn)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> {
                            finish();
                            // Runs right after finish so the leaving animation applies: the screen
                            // underneath stays put while this one slides out toward the bottom.
                            requireActivity().overridePendingTransition(R.anim.public_stay,
                                    R.anim.public_slide_out_to_bottom);
                        })
        );
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void showLoading() {
        // hideLoading is empty because the success and error callbacks swap the progress view for
        // content or error themselves.
        stateLayout.showProgressView();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        // Throws on a null message before it reaches the snackbar.
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {

    }

    @Override
    public Activity getFragmentActivity() {
        // requireActivity throws IllegalStateException if the fragment is not attached, so callers
        // must use this only while attached.
        return requireActivity();
    }

    @Override
    public void onGetTutorialImgsSuccess(List<String> imgUrls) {
        stateLayout.showContentView();
        // The URL list replaces the banner's images, and start begins display with Glide loading
        // each URL.
        this.banner.setImages(imgUrls)
                .setImageLoader(new GlideImageLoader())
                .start();
    }

    @Override
    public void onGetTutorialImgsError(String msg) {
        stateLayout.showErrorView(msg);
    }

    /**
     * Receives ErrorEvents posted under the "get_tutorial_imgs" tag and shows the message with its
     * code, leaving the same retry action available as the callback error path.
     */
    @Subscriber(tag = "get_tutorial_imgs")
    private void onGetTutorialImgsEvent(ErrorEvent event) {
        stateLayout.showErrorView(event.getMsgWithCode());
    }
}
