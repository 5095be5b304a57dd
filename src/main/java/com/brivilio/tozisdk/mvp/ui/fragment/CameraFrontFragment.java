/*
 * Runs a two-shot body capture with the front camera: a front pose, then a side pose, each taken
 * automatically when a countdown finishes. A press of the capture button is accepted only while
 * the sensor view reports a good pose; it raises music volume if low, switches to front mode and
 * starts the front audio and countdown. When the countdown completes, the camera tilt is stored in
 * transactionData and the image is decoded, rotated if landscape and handed to BitmapHolder. The
 * front shot flips currentMode to side and restarts the countdown, while the side shot opens
 * ProcessImageActivity with transactionData. A sensor error or onPause resets the countdown, and a
 * retake event returns to front mode.
 */
package com.brivilio.tozisdk.mvp.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.camerakit.CameraKitView;
import com.jakewharton.rxbinding2.view.RxView;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.LogUtils;
import com.jess.arms.utils.Preconditions;
import com.brivilio.tozisdk.R;
import com.brivilio.tozisdk.app.ToziSDK;
import com.brivilio.tozisdk.di.component.DaggerCameraFrontComponent;
import com.brivilio.tozisdk.di.module.CameraFrontModule;
import com.brivilio.tozisdk.event.FrontSpeakerEndEvent;
import com.brivilio.tozisdk.event.FrontSpeakerSatrtEvent;
import com.brivilio.tozisdk.event.RetakeImageEvent;
import com.brivilio.tozisdk.event.SDKDoneEvent;
import com.brivilio.tozisdk.mvp.contract.CameraFrontContract;
import com.brivilio.tozisdk.entity.CameraAngle;
import com.brivilio.tozisdk.mvp.model.entity.ToziSDKInfo;
import com.brivilio.tozisdk.mvp.model.entity.TransactionData;
import com.brivilio.tozisdk.mvp.presenter.CameraFrontPresenter;
import com.brivilio.tozisdk.mvp.ui.AppBaseFragment;
import com.brivilio.tozisdk.mvp.ui.acticity.CameraImgTutorialActivity;
import com.brivilio.tozisdk.mvp.ui.acticity.ProcessImageActivity;
import com.brivilio.tozisdk.utils.BarUtils;
import com.brivilio.tozisdk.utils.BitmapHolder;
import com.brivilio.tozisdk.utils.CalcUnit;
import com.brivilio.tozisdk.utils.FileUtil;
import com.brivilio.tozisdk.utils.ImageUtils;
import com.brivilio.tozisdk.widge.CameraCountDownView;
import com.brivilio.tozisdk.widge.CameraSensorCaptureView;
import com.zhy.autolayout.AutoLinearLayout;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.Subscriber;

public class CameraFrontFragment extends AppBaseFragment<CameraFrontPresenter>
    implements CameraFrontContract.View {

  CameraKitView cameraView;
  CameraSensorCaptureView captureBtn;
  AutoLinearLayout topBar;
  TextView userInfo;
  TextView bottomText;
  TextView topFrontText;
  TextView topSideText;
  ImageView tutorialBtn;
  ImageView backBtn;
  CameraCountDownView countView;

  /**
   * Duration in milliseconds of the bottom hint's slide animation, used both when hiding and when
   * restoring it.
   */
  private int bottomTextDuration = 200;

  private int currentMode = 0; //发送 0代表正面 1代表侧面

  /**
   * Timestamp taken at the moment the front shot is stored.
   */
  long saveBitmapTime;

  /**
   * Latest decoded capture; replaced on every shot and recycled in onDestroy.
   */
  private Bitmap imageResult;

  /**
   * Placeholder until initData replaces it with the SDK's shared info, which supplies unit, name,
   * height and language here.
   */
  private ToziSDKInfo toziSDKInfo = new ToziSDKInfo();

  /**
   * Collects the camera angles of both shots and is sent as the parcelable extra "transactionData"
   * to ProcessImageActivity.
   */
  private TransactionData transactionData = new TransactionData();
  /**
   * Creates the fragment and attaches args as its arguments bundle.
   */
  public static CameraFrontFragment newInstance(Bundle args) {
    CameraFrontFragment fragment = new CameraFrontFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void setupFragmentComponent(@NonNull AppComponent appComponent) {
    // Builds the Dagger component with this fragment as the view of CameraFrontModule, then
    // injects the presenter.
    DaggerCameraFrontComponent //如找不到该类,请编译一下项目
        .builder()
        .appComponent(appComponent)
        .cameraFrontModule(new CameraFrontModule(this))
        .build()
        .inject(this);
  }

  @Override
  public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Inflates without attaching to the container and binds every view field; initData relies on
    // all of them being set.
    View view = inflater.inflate(R.layout.fragment_camera_front, container, false);
    cameraView = view.findViewById(R.id.camera);
    captureBtn = view.findViewById(R.id.capture_btn);
    topBar = view.findViewById(R.id.top_bar);
    userInfo = view.findViewById(R.id.user_info);
    bottomText = view.findViewById(R.id.bottom_text);
    topFrontText = view.findViewById(R.id.top_front_text);
    topSideText = view.findViewById(R.id.top_side_text);
    tutorialBtn = view.findViewById(R.id.tutorial_btn);
    backBtn = view.findViewById(R.id.back_btn);
    countView = view.findViewById(R.id.countView);
    return view;
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {
    // Read first because initTopBar and the language switches depend on it; setToFront at the end
    // puts the header into front mode.
    toziSDKInfo = ToziSDK.getInstance().getToziSDKInfo();
    cameraView.setFacing(1); // front camera
    initTopBar();
    initSensorView();
    initCountView();
    setClickEvent();
    setToFront();
  }

  private void initTopBar(){
    // Top padding equals the status bar height so the bar content sits below it.
    topBar.setPadding(0, BarUtils.getStatusBarHeight(), 0, ArmsUtils.getDimens(requireContext(), R.dimen.ModuleToziSdk_pad_bottom_30px));
    // Unit 1 shows height through cm2ft; any other unit shows centimetres rounded half up to a
    // whole number, e.g. 172.5 becomes "173cm".
    if(toziSDKInfo.getUnit() == 1){ //imperial
      userInfo.setText(toziSDKInfo.getUserName()+" "+ CalcUnit.cm2ft(toziSDKInfo.getUserHeight()));
    }else{
      userInfo.setText(toziSDKInfo.getUserName()+" "+ BigDecimal.valueOf(toziSDKInfo.getUserHeight()).setScale(0, RoundingMode.HALF_UP)+"cm");
    }
  }

  private void initSensorView(){
    // Slides the bottom hint out of view by its own height once the sensor reports OK, and back to
    // 0 on error.
    captureBtn.setOnSensorListener(
        new CameraSensorCaptureView.OnSensorListener() {
          @Override
          public void onSensorOk() {
            bottomText.animate()
                .translationY(bottomText.getHeight())
                .setDuration(bottomTextDuration)
                .start();
          }

          @Override
          public void onSensorError() {
            bottomText.animate().translationY(0).setDuration(bottomTextDuration).start();
            countView.resetCountDown(); //传感器恢复时判定为移动相机 倒计时要归位
          }
        });
  }

  private void initCountView(){
    // The countdown's completion drives the capture; the capture callback decodes and stores the
    // shot, while the code after it files the current tilt.
    countView.setOnCompleteListener(
        () -> {
          cameraView.captureImage(
              (cameraKitView, bytes) -> {
                // Decodes the captured bytes; a landscape result, width greater than height such
                // as 4000x3000, is rotated 90 degrees about its centre.
                imageResult = ImageUtils.getBitmap(bytes, 0);
                if (imageResult.getWidth() > imageResult.getHeight()) {
                  imageResult =
                      ImageUtils.rotate(
                          imageResult,
                          90,
                          imageResult.getWidth() / 2,
                          imageResult.getHeight() / 2);
                }

                // UI changes and starting the next activity run through the camera view's message
                // queue.
                cameraView.post(
                    () -> {
                      // Front shot: remember the time, store the bitmap, switch to side mode and
                      // restart the countdown chosen by language; languages 1 and 2 use sound 2
                      // and countdown 12, while 0, 3 and any other use 4 and 15.
                      if (currentMode == 0) {
                        saveBitmapTime = System.currentTimeMillis();
                        BitmapHolder.setFrontBitmap(imageResult);
                        setToSide(); //当前状态改为正侧面
                        countView.resetCountDown(); //重置倒计时
                        switch (toziSDKInfo.getLanguage()) {
                          case 0:
                          case 3:
                            countView.startSound(4);
                            countView.startCountDown(15);
                            break;
                          case 1:
                        case 2:
                            countView.startSound(2);
                            countView.startCountDown(12);
                            break;
                          default:
                            countView.startSound(4);
                            countView.startCountDown(15);
                            break;
                        }
                      } else if (currentMode == 1) {
                        // Side shot: store it and hand off to ProcessImageActivity; both bitmaps
                        // travel through BitmapHolder and only transactionData goes in the intent.
                        BitmapHolder.setSideBitmap(imageResult);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("transactionData",transactionData);
                        Intent intent = new Intent(requireActivity(), ProcessImageActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                      }
                    });
              });
          // Runs right after the capture is requested and picks the slot by currentMode, since the
          // switch to side mode is made only in the posted runnable above. The stored angle is the
          // negated sensor X and Y, so a reading of (3, -2) is saved as (-3, 2).
          if (currentMode == 0) {
            transactionData.setFrontCameraAng(new CameraAngle(-captureBtn.getSensorX(),-captureBtn.getSensorY()));
          } else if (currentMode == 1) {
            transactionData.setSideCameraAng(new CameraAngle(-captureBtn.getSensorX(),-captureBtn.getSensorY()));
          }
        });
  }

  private void setClickEvent(){
    // Only the first click in each second counts, and a press starts the flow only when the sensor
    // view says the pose is OK; otherwise it is ignored.
    addDisposable(
        RxView.clicks(captureBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
          if(captureBtn.isPoseOk()){
            showVolumeWarnDialog();
          }
        }));

    addDisposable(
        RxView.clicks(tutorialBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
          // Opens the tutorial with a slide-in-from-bottom enter animation while this screen stays
          // in place.
          Intent intent = new Intent(requireActivity(), CameraImgTutorialActivity.class);
          startActivity(intent);
          requireActivity().overridePendingTransition(R.anim.public_slide_in_from_bottom, R.anim.public_stay);
        }));

    addDisposable(
        RxView.clicks(backBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
          this.finish();
        }));
  }

  @Override
  public void onStart() {
    super.onStart();
    // Camera lifecycle calls are wrapped so any exception is only printed and does not interrupt
    // the fragment lifecycle.
    try {
      cameraView.onStart();
      LogUtils.debugInfo("cameraMode tset", "打开相机");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    try {
      cameraView.onResume();
    } catch (Exception e) {
      e.printStackTrace();
    }
    // The sensor is registered only between onResume and onPause.
    captureBtn.registerSensor();
  }

  @Override
  public void onPause() {
    try {
      cameraView.onPause();
    } catch (Exception e) {
      e.printStackTrace();
    }
    captureBtn.unregisterSensor();
    // A countdown still running when the screen is left is reset here, before super.onPause.
    countView.resetCountDown();
    super.onPause();
  }

  @Override
  public void onStop() {
    try {
      cameraView.onStop();
    } catch (Exception e) {
      e.printStackTrace();
    }
    super.onStop();
  }

  @Override
  public void setData(@Nullable Object data) {}

  @Override
  public void showLoading() {}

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

  /**
   * Returns to front mode without touching the countdown or the stored bitmaps.
   */
  @Subscriber(tag = "camera_retake")
  private void onRetakeEvent(RetakeImageEvent event) {
    setToFront();
  }

  private void recycleImage() {
    // Recycles the capture only if it exists and was not already recycled.
    if (imageResult != null && !imageResult.isRecycled()) {
      imageResult.recycle();
    }
  }

  /** 判断当前音频音量是否达标 不达标调节为75% 达标则直接开始播放音频 */
  private void showVolumeWarnDialog() {
    AudioManager am = (AudioManager) requireActivity().getSystemService(Context.AUDIO_SERVICE);
    int current = am.getStreamVolume(AudioManager.STREAM_MUSIC);
    // Raises music volume to 75% of its maximum when below that, then always starts the front
    // sequence. With a maximum of 15 the threshold is 11.25: a level of 8 becomes round(11.25) =
    // 11, and a level of 12 is left alone.
    if (current < am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.75f) {
      am.setStreamVolume(
          AudioManager.STREAM_MUSIC,
          Math.round(am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.75f),
          AudioManager.FLAG_PLAY_SOUND);
    }
    startFrontSound();
  }

  //设置正面的音频并播放
  private void startFrontSound(){
    // Forces front mode and resets the countdown, then starts sound and countdown by language;
    // languages 1 and 2 use 5 and 16, while 0, 3 and any other use 6 and 19.
    setToFront();
    countView.resetCountDown(); //重置倒计时
    switch (toziSDKInfo.getLanguage()){
      case 0:
      case 3:
        countView.startSound(6);
        countView.startCountDown(19);
      break;
      case 1:
      case 2:
        countView.startSound(5);
        countView.startCountDown(16);
      break;
      default:
        countView.startSound(6);
        countView.startCountDown(19);
      break;
    }
  }

  //恢复到正面状态UI
  private void setToFront(){
    currentMode = 0; //当前状态改为正面
    // Only the active step's header text is enabled.
    topFrontText.setEnabled(true);
    topSideText.setEnabled(false);
  }
  //改为侧面状态UI
  private void setToSide(){
    currentMode = 1; //当前状态改为侧面
    topFrontText.setEnabled(false);
    topSideText.setEnabled(true);
  }


  private class saveBitmapThread implements Runnable {

    private Bitmap mBitmap;
    private String mPose;

    public saveBitmapThread(Bitmap bitmap, String pose) {
      super();
      mBitmap = bitmap;
      mPose = pose;
    }

    @Override
    public void run() {
      try {
        String name = saveBitmapTime +"_"+
                                toziSDKInfo.getUserName()
                                + "_"
                                + toziSDKInfo.getUserHeight()
        + "_"
                                + toziSDKInfo.getUserWeight()
                                + "_"
                                + mPose
                                + ".png";
            ImageUtils.save(
                mBitmap,
                FileUtil.getPhotoSavePath() + name,
                Bitmap.CompressFormat.PNG,
                false);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public Activity getFragmentActivity() {
    // requireActivity throws if the fragment is not attached.
    return requireActivity();
  }

  @Override
  public void onDestroy() {
    // Frees the last capture and the bitmaps held in BitmapHolder once the fragment is destroyed.
    recycleImage();
    BitmapHolder.recycle();
    super.onDestroy();
  }

  @Subscriber(tag = "camera_front_speaker_start")
  private void onFrontSpeakerSatrtEvent(FrontSpeakerSatrtEvent event) {

  }

  @Subscriber(tag = "camera_front_speaker_end")
  private void onFrontSpeakerEndEvent(FrontSpeakerEndEvent event) {

  }

  @Subscriber(tag = "sdk_done")
  private void onSDKDoneEvent(SDKDoneEvent event) {
    // The SDK-done event closes this screen.
    this.finish();
  }
}
