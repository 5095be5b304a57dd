/*
 * Shows tutorial images for the camera step in a Banner, wrapped in a StateLayout that switches
 * between progress, content and error views. initData asks the presenter for the images of the
 * SDK's current language and makes the error view's action repeat that request. The presenter
 * reports back through onGetTutorialImgsSuccess or onGetTutorialImgsError, and an ErrorEvent
 * tagged get_tutorial_imgs also shows the error view. The close button, counting only the first
 * click in each second, finishes the screen with a slide-out-to-bottom exit.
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
import com.brivilio.tozisdk.app.ToziSDK;
import com.brivilio.tozisdk.di.component.DaggerCameraImgTutorialComponent;
import com.brivilio.tozisdk.di.module.CameraImgTutorialModule;
import com.brivilio.tozisdk.event.ErrorEvent;
import com.brivilio.tozisdk.mvp.contract.CameraImgTutorialContract;
import com.brivilio.tozisdk.mvp.presenter.CameraImgTutorialPresenter;
import com.brivilio.tozisdk.mvp.ui.AppBaseFragment;
import com.brivilio.tozisdk.utils.GlideImageLoader;
import com.brivilio.tozisdk.widge.StateLayout;
import com.youth.banner.Banner;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.Subscriber;

public class CameraImgTutorialFragment extends AppBaseFragment<CameraImgTutorialPresenter>
    implements CameraImgTutorialContract.View {
  StateLayout stateLayout;
  Banner banner;
  ImageView closeBtn;

  public static CameraImgTutorialFragment newInstance() {
    CameraImgTutorialFragment fragment = new CameraImgTutorialFragment();
    return fragment;
  }

  @Override
  public void setupFragmentComponent(@NonNull AppComponent appComponent) {
    // Builds the Dagger component with this fragment as the view of CameraImgTutorialModule, then
    // injects the presenter.
    DaggerCameraImgTutorialComponent //如找不到该类,请编译一下项目
        .builder()
        .appComponent(appComponent)
        .cameraImgTutorialModule(new CameraImgTutorialModule(this))
        .build()
        .inject(this);
  }

  @Override
  public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_camera_img_tutorial, container, false);
    stateLayout = view.findViewById(R.id.stateLayout);
    banner = view.findViewById(R.id.banner);
    closeBtn = view.findViewById(R.id.close_btn);
    return view;
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {
    // Retry from the error view repeats the same request and reads the language again at click
    // time.
    stateLayout.setErrorAction(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (mPresenter != null) {
              mPresenter.getTutorialImgs(ToziSDK.getInstance().getToziSDKInfo().getLanguage());
            }
          }
        });
    // Both this request and the retry are skipped while mPresenter is null.
    if (mPresenter != null) {
      mPresenter.getTutorialImgs(ToziSDK.getInstance().getToziSDKInfo().getLanguage());
    }
    addDisposable(
        RxView.clicks(closeBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
          finish();
          // Pairs finishing with a stay and slide-out-to-bottom transition, the reverse of the
          // slide-in used when the camera screen opens the tutorial.
          requireActivity().overridePendingTransition(R.anim.public_stay, R.anim.public_slide_out_to_bottom);
        }));
  }

  @Override
  public void setData(@Nullable Object data) {}

  @Override
  public void showLoading() {
    // Only showLoading switches the layout; success and error each replace the progress view
    // themselves, so hideLoading does nothing.
    stateLayout.showProgressView();
  }

  @Override
  public void hideLoading() {}

  @Override
  public void showMessage(@NonNull String message) {
    Preconditions.checkNotNull(message);
    ArmsUtils.snackbarText(message);
  }

  @Override
  public void launchActivity(@NonNull Intent intent) {
    Preconditions.checkNotNull(intent);
    ArmsUtils.startActivity(intent);
  }

  @Override
  public void killMyself() {}

  @Override
  public Activity getFragmentActivity() {
    return requireActivity();
  }

  @Override
  public void onGetTutorialImgsSuccess(List<String> imgUrls) {
    stateLayout.showContentView();
    // Switches to the content view, then loads the URL list into the banner through the Glide
    // loader and starts it.
    banner.setImages(imgUrls).setImageLoader(new GlideImageLoader()).start();
  }

  @Override
  public void onGetTutorialImgsError(String msg) {
    stateLayout.showErrorView(msg);
  }

  @Subscriber(tag = "get_tutorial_imgs")
  private void onGetTutorialImgsEvent(ErrorEvent event) {
    // Shows the event's message together with its code, as built by getMsgWithCode.
    stateLayout.showErrorView(event.getMsgWithCode());
  }
}
