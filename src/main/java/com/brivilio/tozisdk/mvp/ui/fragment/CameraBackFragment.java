/*
 * Drives a two-step back-camera capture: the user takes and confirms a front photo, then a side
 * photo, and then image processing opens with the camera angles. A capture is allowed only when
 * the sensor capture button reports an acceptable pose. The image is turned to portrait, scaled to
 * the preview width and centre-cropped to the preview height, and the tilt at tap time goes into
 * transactionData. A gallery pick can replace a capture and is shrunk to fit 800×1440. currentMode
 * selects the active pose, imageResult holds the image under review, and confirmed bitmaps go to
 * BitmapHolder.
 */
package com.brivilio.tozisdk.mvp.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
import com.brivilio.tozisdk.di.component.DaggerCameraBackComponent;
import com.brivilio.tozisdk.di.module.CameraBackModule;
import com.brivilio.tozisdk.event.ErrorEvent;
import com.brivilio.tozisdk.event.RetakeImageEvent;
import com.brivilio.tozisdk.event.SDKDoneEvent;
import com.brivilio.tozisdk.mvp.contract.CameraBackContract;
import com.brivilio.tozisdk.entity.CameraAngle;
import com.brivilio.tozisdk.mvp.model.entity.ToziSDKInfo;
import com.brivilio.tozisdk.mvp.model.entity.TransactionData;
import com.brivilio.tozisdk.mvp.presenter.CameraBackPresenter;
import com.brivilio.tozisdk.mvp.ui.AppBaseFragment;
import com.brivilio.tozisdk.mvp.ui.acticity.CameraImgTutorialActivity;
import com.brivilio.tozisdk.mvp.ui.acticity.ProcessImageActivity;
import com.brivilio.tozisdk.utils.BarUtils;
import com.brivilio.tozisdk.utils.BitmapHolder;
import com.brivilio.tozisdk.utils.CalcUnit;
import com.brivilio.tozisdk.utils.FileUtil;
import com.brivilio.tozisdk.utils.ImageUtils;
import com.brivilio.tozisdk.utils.PickPhotoFromGallery;
import com.brivilio.tozisdk.utils.SPUtils;
import com.brivilio.tozisdk.widge.CameraCoverView;
import com.brivilio.tozisdk.widge.CameraSensorCaptureView;
import com.brivilio.tozisdk.widge.camerarotate.Rotate3D;
import com.brivilio.tozisdk.widge.dialog.CameraTutorialImgDialog;
import com.brivilio.tozisdk.widge.dialog.ProgresDialog;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.Subscriber;

public class CameraBackFragment extends AppBaseFragment<CameraBackPresenter> implements CameraBackContract.View {
    /**
     * currentMode takes one of these two values. FRONT is the first step and SIDE the second.
     */
    public static final int FRONT = 0;
    public static final int SIDE = 1;
    /**
     * These bounds apply only to gallery images. Camera captures are instead fitted to the size of
     * the preview view.
     */
    public static final int SCALE_IMAGE_WIDTH = 800;
    public static final int SCALE_IMAGE_HEIGHT = 1440;

    CameraKitView cameraView;
    ImageView cameraPic;
    CameraSensorCaptureView captureBtn;
    CameraCoverView cameraCoverView;
    AutoLinearLayout topBar;
    TextView bottomText;
    AutoFrameLayout bottomBar;
    AutoFrameLayout cameraParentLayout;
    AutoFrameLayout cameraLayout;
    TextView topFrontText;
    TextView topSideText;
    AutoLinearLayout takeControlPanel;
    AutoLinearLayout confirmPanel;
    ImageView retakeBtn;
    ImageView nextBtn;
    ImageView galleryBtn;
    ImageView tutorialBtn;
    ImageView backBtn;

    private ProgresDialog progresDialog;
    private CameraTutorialImgDialog cameraTutorialImgDialog;
    private String frontTutorialUrl;
    private String sideTutorialUrl;
    /**
     * Animation lengths in milliseconds. They cover the hint text and the swap between the take
     * panel and the confirm panel.
     */
    private int bottomTextDuration = 200;
    private int bottomBarDuration = 200;
    private int currentMode = FRONT;
    private Rotate3D rotateCameraAnim;

    /**
     * Set when a front capture is shown. It prefixes the file names built by saveBitmapThread.
     */
    long saveBitmapTime;
    /**
     * The bitmap under review. Each capture or gallery pick replaces it, it is handed to
     * BitmapHolder on confirm, and it is recycled on retake, on a failed gallery load and on
     * destroy.
     */
    private Bitmap imageResult;
    /**
     * True after a gallery pick and false after a camera capture, so it records where imageResult
     * came from.
     */
    private boolean isSelectFromGallery;
    /**
     * Replaced in initData with the SDK's shared info. transactionData gathers the front and side
     * camera angles and is parcelled to ProcessImageActivity.
     */
    private ToziSDKInfo toziSDKInfo = new ToziSDKInfo();
    private TransactionData transactionData = new TransactionData();


    public static CameraBackFragment newInstance() {
        CameraBackFragment fragment = new CameraBackFragment();
        return fragment;
    }

    /**
     * Builds the Dagger component with this view bound in the module. This injects the presenter
     * that initData and setToSide reach through mPresenter.
     */
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerCameraBackComponent.builder()
                .appComponent(appComponent)
                .cameraBackModule(new CameraBackModule(this))
                .build()
                .inject(this);
    }
    
    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // All view fields are bound here, and the init methods called from initData dereference
        // them directly.
        View view = inflater.inflate(R.layout.fragment_camera_back, container, false);
        cameraView = view.findViewById(R.id.camera);
        cameraPic = view.findViewById(R.id.cameraPic);
        captureBtn = view.findViewById(R.id.capture_btn);
        cameraCoverView = view.findViewById(R.id.camera_cover_view);
        topBar = view.findViewById(R.id.top_bar);
        bottomText = view.findViewById(R.id.bottom_text);
        bottomBar = view.findViewById(R.id.bottom_bar);
        cameraParentLayout = view.findViewById(R.id.parent_l);
        cameraLayout = view.findViewById(R.id.camera_l);
        topFrontText = view.findViewById(R.id.top_front_text);
        topSideText = view.findViewById(R.id.top_side_text);
        takeControlPanel = view.findViewById(R.id.take_control_panel);
        confirmPanel = view.findViewById(R.id.confirm_panel);
        retakeBtn = view.findViewById(R.id.retake_btn);
        nextBtn = view.findViewById(R.id.next_btn);
        galleryBtn = view.findViewById(R.id.gallery_btn);
        tutorialBtn = view.findViewById(R.id.tutorial_btn);
        backBtn = view.findViewById(R.id.back_btn);
        return view;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Read first because initCoverView and the tutorial request both depend on this info.
        toziSDKInfo = ToziSDK.getInstance().getToziSDKInfo();
        // back-facing camera
        cameraView.setFacing(0);
        // The dialogs are created before any path that can show them, such as the tutorial
        // callback.
        initDialog();
        initTopBar();
        initBottomBar();
        initCameraView();
        initCoverView();
        initSensorView();
        setClickEvent();

        //初始状态为拍摄正面照
        setToFront();

        //是否显示教程
        if (!SPUtils.getInstance("share_data").getBoolean("has_show_back_camera_front_tutorial", false)) {
            // Only the tutorial request is started here. setToSide handles the side tutorial once
            // the user advances.
            if (mPresenter != null) {
                mPresenter.getTutorialImgs(toziSDKInfo);
            }
        }
    }

    private void initDialog() {
        progresDialog = new ProgresDialog(requireContext());
        cameraTutorialImgDialog = new CameraTutorialImgDialog(requireContext());
    }

    private void initTopBar() {
        topBar.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
    }

    private void initBottomBar() {
        ViewGroup.LayoutParams params = bottomBar.getLayoutParams();
        // The bottom bar takes a quarter of the screen height, for example 480 px on a 1920 px
        // screen. The confirm panel is then pushed down by that same height, so it starts out of
        // view until showTakeImage slides it back to 0.
        params.height = ArmsUtils.getScreenHeidth(requireActivity()) / 4;
        bottomBar.setLayoutParams(params);
        //隐藏确认面板
        confirmPanel.setTranslationY(params.height);
    }

    /**
     * The cover title shows the user's name and height. Unit 1 shows the centimetre value
     * converted to feet by CalcUnit. Any other unit shows whole centimetres rounded half-up, so
     * 175.5 becomes "176cm".
     */
    private void initCoverView() {
        //设置参考身高
        if (toziSDKInfo.getUnit() == 1) {
            cameraCoverView.setTitle(toziSDKInfo.getUserName() + " " + CalcUnit.cm2ft(toziSDKInfo.getUserHeight()));
        } else {
            cameraCoverView.setTitle(toziSDKInfo.getUserName() + " " + BigDecimal.valueOf(toziSDKInfo.getUserHeight()).setScale(0, RoundingMode.HALF_UP) + "cm");
        }

        // The cover's height depends on the measured sizes of the parent and the top bar, which
        // exist only after layout. This listener runs once and removes itself; left registered, it
        // would reset the height on every layout pass.
        cameraCoverView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //设置参考身高人型图的高度
                AutoFrameLayout.LayoutParams params = (AutoFrameLayout.LayoutParams) cameraCoverView.getLayoutParams();
                // For example, a 1920 px parent with a 100 px top bar gives a 1820 px cover.
                params.height = cameraParentLayout.getHeight() - topBar.getHeight();
                cameraCoverView.setLayoutParams(params);
                cameraCoverView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private void initCameraView() {
        // Flips between cameraPic, bound as the positive view, and cameraLayout, bound as the
        // negative view, inside the parent layout. showCameraAnim triggers it.
        rotateCameraAnim = new Rotate3D.Builder(requireContext())
                .bindParentView(cameraParentLayout)
                .bindPositiveView(cameraPic)
                .bindNegativeView(cameraLayout)
                .create();
    }

    private void initSensorView() {
        // When the pose is acceptable, the hint text slides down by its own height, out of view.
        // When it is not, the text slides back to 0.
        captureBtn.setOnSensorListener(new CameraSensorCaptureView.OnSensorListener() {
            @Override
            public void onSensorOk() {
                bottomText.animate()
                        .translationY(bottomText.getHeight())
                        .setDuration(bottomTextDuration)
                        .start();
            }

            @Override
            public void onSensorError() {
                bottomText.animate()
                        .translationY(0f)
                        .setDuration(bottomTextDuration)
                        .start();
            }
        });
    }

    private void setClickEvent() {
        // Each button takes only its first click per second, so a double tap cannot start two
        // captures or two navigations. addDisposable keeps every subscription.
        addDisposable(RxView.clicks(captureBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    //判断姿势是否合格
                    if (captureBtn.isPoseOk()) {
                        // The image bytes arrive later in this callback. The buttons are disabled
                        // right after the request and come back on only once the result is shown.
                        cameraView.captureImage((cameraKitView, bytes) -> {
                            isSelectFromGallery = false;
                            imageResult = ImageUtils.getBitmap(bytes, 0);
                            // A landscape-shaped result is turned 90 degrees about its centre, so
                            // the image is always portrait before fitting.
                            if (imageResult.getWidth() > imageResult.getHeight()) {
                                imageResult = ImageUtils.rotate(imageResult, 90, imageResult.getWidth() / 2, imageResult.getHeight() / 2);
                            }
                            // Scales to the preview width and keeps the aspect ratio. For example,
                            // a 1080×1920 image on a 720-wide preview becomes 720×1280.
                            imageResult = ImageUtils.scale(imageResult, cameraView.getWidth(),
                                    Math.round((float) cameraView.getWidth() * imageResult.getHeight() / imageResult.getWidth()));
                            // Centre crop: a 1280 px tall image on a 1000 px preview gives cropY
                            // 140 and keeps the middle 1000 rows. If the image is shorter, say 900
                            // px, cropY clamps to 0 and the crop height shrinks to 900.
                            int cropY = Math.round((imageResult.getHeight() - cameraView.getHeight()) * 0.5f);
                            cropY = cropY < 0 ? 0 : cropY;
                            imageResult = ImageUtils.clip(imageResult, 0, cropY, cameraView.getWidth(),
                                    (cropY + cameraView.getHeight()) > imageResult.getHeight() ? (imageResult.getHeight() - cropY) : cameraView.getHeight());
                            // Posted to the view's message queue so the button state and the
                            // picture view change on the UI thread.
                            cameraView.post(() -> {
                                enableBtn();
                                if (currentMode == FRONT) {
                                    // Only front captures stamp saveBitmapTime. Otherwise both
                                    // poses are shown the same way.
                                    saveBitmapTime = System.currentTimeMillis();
                                    showTakeImage(imageResult);
                                } else if (currentMode == SIDE) {
                                    showTakeImage(imageResult);
                                }
                            });
                        });
                        disableBtn();

                        //获取传感器数据
                        if (currentMode == FRONT) {
                            // The tilt is stored negated from the button's sensor readings. It is
                            // taken at tap time, not when the image arrives, and goes into the
                            // slot of the current pose.
                            transactionData.setFrontCameraAng(new CameraAngle(-captureBtn.getSensorX(), -captureBtn.getSensorY()));
                        } else if (currentMode == SIDE) {
                            transactionData.setSideCameraAng(new CameraAngle(-captureBtn.getSensorX(), -captureBtn.getSensorY()));
                        }
                    }
                }));

        addDisposable(RxView.clicks(retakeBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    showCameraAnim();
                    // After a retake the shown bitmap is taken off the picture view, then
                    // recycled, while the flip brings back the live preview.
                    cameraPic.setImageBitmap(null);
                    recycleImage();
                }));

        addDisposable(RxView.clicks(nextBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Confirming the front photo hands it to BitmapHolder instead of recycling it,
                    // flips back to the camera and moves on to the side pose. The next capture
                    // simply reassigns imageResult.
                    if (currentMode == FRONT) {
                        BitmapHolder.setFrontBitmap(imageResult);
                        if (!isSelectFromGallery) {
                        }
                        showCameraAnim();
                        setToSide();
                    } else {
                        // Confirming the side photo stores it and opens ProcessImageActivity with
                        // transactionData, which by then holds both camera angles.
                        BitmapHolder.setSideBitmap(imageResult);
                        if (!isSelectFromGallery) {
                        }

                        //启动编辑页面
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("transactionData", transactionData);
                        Intent intent = new Intent(requireActivity(), ProcessImageActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);

                        //延迟隐藏ImageView
                        cameraPic.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                cameraPic.setVisibility(View.GONE);
                            }
                        }, 500);

                    }
                }));

        addDisposable(RxView.clicks(galleryBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // The flag is set before the picker opens. The picked image arrives in
                    // onActivityResult.
                    isSelectFromGallery = true;
                    PickPhotoFromGallery.pickImage(this);
                }));

        addDisposable(RxView.clicks(tutorialBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    Intent intent = new Intent(requireActivity(), CameraImgTutorialActivity.class);
                    startActivity(intent);
                    // The tutorial screen slides in from the bottom while this screen stays in
                    // place.
                    requireActivity().overridePendingTransition(R.anim.public_slide_in_from_bottom, R.anim.public_stay);
                }));

        addDisposable(RxView.clicks(backBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> finish()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Only a successful pick that carries a content URI is handled. A cancelled pick leaves
        // the current image and mode unchanged.
        if (requestCode == PickPhotoFromGallery.REQUEST_PICK) {
            if (resultCode == Activity.RESULT_OK) {
                if (result.getData() != null) {
                    imageResult = null;
                    // Any failure while loading or resizing is caught. Whatever bitmap was
                    // produced so far is then recycled.
                    try {
                        imageResult = MediaStore.Images.Media.getBitmap(requireActivity().getContentResolver(), result.getData());
                        if (imageResult.getWidth() > imageResult.getHeight()) {
                            imageResult = ImageUtils.rotate(imageResult, 90, imageResult.getWidth() / 2, imageResult.getHeight() / 2);
                        }
                        // The ratio is height over width, taken after rotation. Width is capped to
                        // 800 first, then height to 1440. For example, 3000×4000 gives 1.333 and
                        // becomes 800×1066, which stays. A tall 1000×3000 becomes 800×2400, then
                        // 480×1440.
                        float ratio = imageResult.getHeight() / (float) imageResult.getWidth();
                        if (imageResult.getWidth() > SCALE_IMAGE_WIDTH) {
                            imageResult = ImageUtils.scale(imageResult, SCALE_IMAGE_WIDTH, (int) (SCALE_IMAGE_WIDTH * ratio));
                        }
                        if (imageResult.getHeight() > SCALE_IMAGE_HEIGHT) {
                            imageResult = ImageUtils.scale(imageResult, (int) (SCALE_IMAGE_HEIGHT / ratio), SCALE_IMAGE_HEIGHT);
                        }
                        if (currentMode == FRONT) {
                            showTakeImage(imageResult);
                        } else if (currentMode == SIDE) {
                            showTakeImage(imageResult);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        recycleImage();
                    }
                }
            }
        }
    }

    /**
     * Locks the gallery, tutorial and capture buttons while a capture is pending, so no other
     * image source or screen can start. enableBtn undoes this once the image is shown.
     */
    private void disableBtn() {
        galleryBtn.setEnabled(false);
        tutorialBtn.setEnabled(false);
        captureBtn.setEnabled(false);
    }

    private void enableBtn() {
        galleryBtn.setEnabled(true);
        tutorialBtn.setEnabled(true);
        captureBtn.setEnabled(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each camera lifecycle call is forwarded inside its own try. A camera exception is then
        // only printed and does not break the fragment's lifecycle.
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
        // ask camera to resume
        try {
            cameraView.onResume();
        }catch (Exception e){
            e.printStackTrace();
            LogUtils.debugInfo("cameraMode tset", "打开相机失败");
        }
        // Sensor listening follows resume and pause, so tilt readings stop while the fragment is
        // not in the foreground.
        captureBtn.registerSensor();
    }

    @Override
    public void onPause() {
        // ask camera to pause
        try {
            cameraView.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
        captureBtn.unregisterSensor();
        super.onPause();
    }

    @Override
    public void onStop() {
        // ask camera to stop
        try {
            cameraView.onStop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the camera view can react to the camera permission result.
        cameraView.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void showLoading() {
        // The checks keep the dialog from being shown twice or dismissed when hidden.
        if (progresDialog != null && !progresDialog.isShowing()) {
            progresDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (progresDialog != null && progresDialog.isShowing()) {
            progresDialog.dismiss();
        }
    }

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
    public void killMyself() {

    }

    @Override
    public Activity getFragmentActivity() {
        return requireActivity();
    }

    @Override
    public void onGetTutorialImgsSuccess(String frontUrl, String sideUrl) {
        // Both URLs are kept so that setToSide can later show the side image without another
        // request. The dialog shows the image for whichever pose is active, and that pose's
        // tutorial is marked as shown so it is not requested again.
        frontTutorialUrl = frontUrl;
        sideTutorialUrl = sideUrl;
        cameraTutorialImgDialog.show();
        if (currentMode == FRONT) {
            cameraTutorialImgDialog.setBannerImg(frontTutorialUrl);
            SPUtils.getInstance("share_data").put("has_show_back_camera_front_tutorial", true);
        } else {
            cameraTutorialImgDialog.setBannerImg(sideTutorialUrl);
            SPUtils.getInstance("share_data").put("has_show_back_camera_side_tutorial", true);
        }
    }

    @Override
    public void onGetTutorialImgsError(String msg) {
    }

    @Subscriber(tag = "get_tutorial_imgs")
    private void onGetTutorialImgsEvent(ErrorEvent event) {
    }

    @Subscriber(tag = "camera_retake")
    private void onRetakeEvent(RetakeImageEvent event) {
        showCameraAnim();
        setToFront();
    }

    @Subscriber(tag = "sdk_done")
    private void onSDKDoneEvent(SDKDoneEvent event) {
        finish();
    }

    /**
     * Writes a bitmap as PNG under the photo path and adds it to the system gallery. The name
     * joins saveBitmapTime, user name, height, weight and pose. Any failure is only printed.
     */
    private class saveBitmapThread implements Runnable {
        private Bitmap mBitmap;
        private String mPose;

        public saveBitmapThread(Bitmap bitmap, String pose) {
            this.mBitmap = bitmap;
            mPose = pose;
        }

        @Override
        public void run() {
            try {
                String name = String.valueOf(saveBitmapTime) + "_" + toziSDKInfo.getUserName() + "_" +
                        toziSDKInfo.getUserHeight() + "_" + toziSDKInfo.getUserWeight() + "_" +
                        mPose + ".png";
                ImageUtils.save(mBitmap,
                        FileUtil.getPhotoSavePath() + name,
                        Bitmap.CompressFormat.PNG,
                        false);
                ImageUtils.updateSystemGallery(FileUtil.getPhotoSavePath() + name, name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Skips null and already recycled bitmaps. The field still points at the recycled bitmap
     * afterwards.
     */
    private void recycleImage() {
        if (imageResult != null && !imageResult.isRecycled()) {
            imageResult.recycle();
        }
    }

    /**
     * Only the active pose's top label is enabled.
     */
    private void setToFront() {
        currentMode = FRONT;
        topFrontText.setEnabled(true);
        topSideText.setEnabled(false);
    }

    private void setToSide() {
        currentMode = SIDE;
        topFrontText.setEnabled(false);
        topSideText.setEnabled(true);
        //是否显示教程
        if (!SPUtils.getInstance("share_data").getBoolean("has_show_back_camera_side_tutorial", false)) {
            // If the URLs were already fetched, the side image is shown at once and marked as
            // shown. Otherwise they are requested, and the success callback shows the side image
            // because currentMode is already SIDE.
            if (!TextUtils.isEmpty(sideTutorialUrl)) {
                SPUtils.getInstance("share_data").put("has_show_back_camera_side_tutorial", true);
                cameraTutorialImgDialog.show();
                cameraTutorialImgDialog.setBannerImg(sideTutorialUrl);
            } else {
                if (mPresenter != null) {
                    mPresenter.getTutorialImgs(toziSDKInfo);
                }
            }
        }
    }

    /**
     * Switches to review: stops sensor updates, hides the live camera and shows the image. The
     * take panel fades out first, and only then does the confirm panel slide up to 0 and fade in.
     */
    private void showTakeImage(Bitmap image) {
        captureBtn.unregisterSensor();
        cameraLayout.setVisibility(View.GONE);
        cameraPic.setVisibility(View.VISIBLE);
        cameraPic.setImageBitmap(image);
        takeControlPanel.animate()
                .alpha(0f)
                .setDuration(bottomBarDuration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (confirmPanel != null) {
                            // The chained animation clears its listener because a view's animator
                            // keeps the last one set. Without this, later animations on the panel
                            // would fire the old callback again.
                            confirmPanel.animate()
                                    .translationY(0f)
                                    .alpha(1f)
                                    .setDuration(bottomBarDuration)
                                    .setListener(null)
                                    .start();
                        }
                    }
                })
                .start();
        bottomText.setVisibility(View.GONE);
    }

    /**
     * Reverses showTakeImage: resumes sensor updates, runs the flip, and slides the confirm panel
     * down by its height while fading it. The take panel fades back in afterwards.
     */
    private void showCameraAnim() {
        captureBtn.registerSensor();
        rotateCameraAnim.transform();
        confirmPanel.animate()
                .translationY(confirmPanel.getHeight())
                .alpha(0f)
                .setDuration(bottomBarDuration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (takeControlPanel != null) {
                            takeControlPanel.animate()
                                    .alpha(1f)
                                    .setDuration(bottomBarDuration)
                                    .setListener(null)
                                    .start();
                        }
                    }
                })
                .start();
        bottomText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // Frees the bitmap under review and those held by BitmapHolder when the fragment is
        // destroyed.
        recycleImage();
        BitmapHolder.recycle();
        super.onDestroy();
    }
}
