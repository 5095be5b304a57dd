/*
 * Runs a two-step body photo capture screen: the user takes or picks a front photo, then a side
 * photo, while one of four posture guide modes chosen from a popup decides which sensor enables
 * the capture button. A snapshot is scaled and cropped into clipBitmap and shown with a confirm
 * panel. On Next, the front image goes to BitmapHolder and is uploaded through OneMeasureSDKLite
 * while the screen switches to side mode; the side Next passes both camera angles to
 * ProfileActivity. currentMode, photoGuideMode and isDisplayImage are shared state that
 * showTakeImage, showCameraAnim, onResume and initPostureGuide read to decide which sensors are
 * registered. Upload results and progress go out as EventBus events, and camera photos may also be
 * written to the gallery on a background thread.
 */
package com.brivilio.tozmartsdk_s6;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.widget.PopupWindowCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.RelativeGuide;
import com.jakewharton.rxbinding2.view.RxView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.brivilio.tozisdk.api.ProcessByProgressCallback;
import com.brivilio.tozisdk.constant.SPKeys;
import com.brivilio.tozisdk.entity.CameraAngle;
import com.brivilio.tozisdk.entity.ProcessData;
import com.brivilio.tozisdk.entity.SdkResponse;
import com.brivilio.tozisdk.listener.CaptureImageCallback;
import com.brivilio.tozisdk.sdk.OneMeasureSDKLite;
import com.brivilio.tozisdk.utils.FileUtil;
import com.brivilio.tozisdk.utils.SPUtils;
import com.brivilio.tozisdk.view.CameraView;
import com.brivilio.tozisdk_withpose.view.Camera2ViewWithPose;
import com.brivilio.tozmartsdk_s6.entity.GetTutorialImgsResponse;
import com.brivilio.tozmartsdk_s6.event.FinishAllEvent;
import com.brivilio.tozmartsdk_s6.event.ProcessPhotoFinishEvent;
import com.brivilio.tozmartsdk_s6.event.ProcessPhotoProgressEvent;
import com.brivilio.tozmartsdk_s6.event.RetakeImageEvent;
import com.brivilio.tozmartsdk_s6.event.SavePhotoSwitchEvent;
import com.brivilio.tozmartsdk_s6.http.ApiMethods;
import com.brivilio.tozisdk.utils.BarUtils;
import com.brivilio.tozisdk.utils.BitmapHolder;
import com.brivilio.tozisdk.utils.ImageUtils;
import com.brivilio.tozisdk.utils.ScreenUtils;
import com.brivilio.tozmartsdk_s6.utils.SensorUtils;
import com.brivilio.tozmartsdk_s6.utils.StatusBarUtils;
import com.brivilio.tozisdk.utils.gosettings.AppActivityTarget;
import com.brivilio.tozisdk.utils.gosettings.SettingExecutor;
import com.brivilio.tozmartsdk_s6.widget.AdjustmentLevelView;
import com.brivilio.tozmartsdk_s6.widget.CameraSensorCaptureBtn;
import com.brivilio.tozmartsdk_s6.widget.CameraTutorialImgDialog;
import com.brivilio.tozmartsdk_s6.widget.PostureGuidePop;
import com.brivilio.tozisdk.widge.camerarotate.Rotate3D;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.FileNotFoundException;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class CameraWithPoseActivity extends BaseActivity {

    Camera2ViewWithPose cameraView;
    ImageView gallery;
    TextView bottomText;

    FrameLayout bottomBar;
    LinearLayout takeControlPanel;
    LinearLayout confirmPanel;
    FrameLayout cameraParentLayout;
    RelativeLayout topBar;
    ImageView cameraPic;
    ImageView retakeBtn;
    ImageView nextBtn;
    ImageView backBtn;
    FrameLayout cameraLayout;
    ImageView tutorialBtn;
    CameraSensorCaptureBtn captureBtn;
    ImageView poseView;
    ImageView profileView;
    AdjustmentLevelView adjustmentView;
    LinearLayout llPhoneView;
    ImageView phoneViewBac;
    ImageView phoneView;
    TextView tvPhoneState;

    ImageView ivMorePostureGuide;

    /**
     * Set to 1 by setToFront and to 2 by setToSide. The Next handler acts only on 1 or 2, while
     * the profile listener and initPostureGuide treat any value other than 1 as side.
     */
    private int currentMode = 1;//1-front  2-side
    /**
     * True from showTakeImage until showCameraAnim; onResume reads it to keep the guide sensor off
     * while a taken image is on screen.
     */
    private boolean isDisplayImage = false;
    /**
     * Built in initCameraView; transform is called on it only from showCameraAnim, when leaving
     * the captured picture for the preview.
     */
    private Rotate3D rotateCameraAnim;
    /**
     * True after a gallery pick and false after a camera snapshot. A gallery image is never saved
     * to the gallery again, and it gets zero camera angles in processImage and in the side step.
     */
    private boolean isSelectFromGallery;
    private CameraAngle frontCameraAngle;//识别正面照时记录的相机角度

    /**
     * Latest reading from the camera view's onSensorAngle, replaced by a new object on each
     * reading. It stays null when the device lacks the sensors, a case processImage covers by
     * substituting zero angles.
     */
    private CameraAngle cameraAngle;

    /**
     * Request code matched in onActivityResult for the picker opened through
     * openGalleryFromActivity.
     */
    private static final int REQUEST_GALLERY = 9162;
    private RxPermissions rxPermissions;

    private boolean coverCamera;
    /**
     * Only forwarded to ProfileActivity in the side step's bundle.
     */
    private boolean coverFace;
    /**
     * Starts from the save_photo_local extra and is overwritten by the first-run dialog's answer;
     * Next saves camera photos only while it is true.
     */
    private boolean savePhotoLocal;
    /**
     * Tutorial banner URLs for the front and side steps, filled by getModelTutorialImgs for the
     * SDK language. The front URL is shown when the guide overlay closes, the side URL on the
     * first switch to side.
     */
    private String fontImgUrl;
    private String sideImgUrl;
    /**
     * Request code for the app settings screen; on return, onActivityResult closes this screen if
     * storage permission is still missing.
     */
    private static final int REQUEST_CODE_PERMISSION_SETTING = 300;
    /**
     * Capture time in milliseconds, set for each camera snapshot and read by saveBitmapThread when
     * it builds the file name.
     */
    private long saveBitmapTime;
    private CameraTutorialImgDialog cameraTutorialImgDialog;

    //模式，0为手机空间姿态，1为面部识别，2为空气光平，3为手机俯仰角度查看
    private int photoGuideMode;
    /**
     * Duration in milliseconds of every bottomText slide animation.
     */
    private int bottomTextDuration = 200;
    /**
     * Tilt helper whose sensor is registered only when photoGuideMode is 3, the else branches of
     * the mode checks.
     */
    private SensorUtils sensorUtils;
    /**
     * The image waiting for confirmation: either a scaled and cropped snapshot or a full-size
     * gallery bitmap. Next hands it to BitmapHolder and the upload; it is recycled on retake and
     * in onDestroy.
     */
    private Bitmap clipBitmap;
    //引导Pop

    private PostureGuidePop mWindow;

    /**
     * Reads options from the extras, binds the views, asks for storage permission, handles the
     * first-run prompts and then runs the init steps. Sensor listeners and click handlers are
     * attached last, after every view they touch has been bound.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_camera_with_pose);
        //沉浸式状态栏
        StatusBarUtils.translucentStatusBar(this, true);

        // Without extras, coverCamera, coverFace and savePhotoLocal all stay false.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            coverCamera = bundle.getBoolean("cameraCoverPose");
            coverFace = bundle.getBoolean("coverFace");
            savePhotoLocal = bundle.getBoolean("save_photo_local");
        }

        cameraView = (Camera2ViewWithPose) findViewById(R.id.camera_view);
        gallery = (ImageView) findViewById(R.id.gallery_btn);
        bottomText = (TextView) findViewById(R.id.bottom_text);
        bottomBar = (FrameLayout) findViewById(R.id.bottom_bar);
        takeControlPanel = (LinearLayout) findViewById(R.id.take_control_panel);
        confirmPanel = (LinearLayout) findViewById(R.id.confirm_panel);
        cameraParentLayout = (FrameLayout) findViewById(R.id.parent_l);
        topBar = (RelativeLayout) findViewById(R.id.top_bar);
        cameraPic = (ImageView) findViewById(R.id.cameraPic);
        retakeBtn = (ImageView) findViewById(R.id.retake_btn);
        nextBtn = (ImageView) findViewById(R.id.next_btn);
        backBtn = (ImageView) findViewById(R.id.back_btn);
        cameraLayout = (FrameLayout) findViewById(R.id.camera_l);
        tutorialBtn = (ImageView) findViewById(R.id.tutorial_btn);
        captureBtn = (CameraSensorCaptureBtn) findViewById(R.id.capture_btn);
        poseView = (ImageView) findViewById(R.id.pose_view);
        profileView = (ImageView) findViewById(R.id.profile_view);
        adjustmentView = (AdjustmentLevelView) findViewById(R.id.adjustment_view);
        llPhoneView = (LinearLayout) findViewById(R.id.ll_phone_view);
        phoneViewBac = (ImageView) findViewById(R.id.phone_view_bac);
        phoneView = (ImageView) findViewById(R.id.phone_view);
        tvPhoneState = (TextView) findViewById(R.id.tv_phone_state);
        ivMorePostureGuide = (ImageView) findViewById(R.id.iv_more_posture_guide);

        // Each combined emission reports whether storage permission was granted. On denial the
        // dialog either opens the app settings, whose return is handled in onActivityResult under
        // REQUEST_CODE_PERMISSION_SETTING, or closes the screen on cancel.
        rxPermissions = new RxPermissions(this);
        addDisposable(rxPermissions.requestEachCombined(android.Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(permission -> {
            if (!permission.granted) {
                AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
                normalDialog.setIcon(R.drawable.ic_warning_outline_yellow_24dp);
                normalDialog.setTitle(R.string.public_permission_apply_failed);
                normalDialog.setMessage(R.string.public_permission_apply_failed_content);
                normalDialog.setPositiveButton(R.string.public_go_setting,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                //"跳转到应用设置界面"
                                SettingExecutor rom = new SettingExecutor(new AppActivityTarget(CameraWithPoseActivity.this), REQUEST_CODE_PERMISSION_SETTING);
                                rom.execute();
                            }
                        });
                normalDialog.setNegativeButton(R.string.public_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        });
                normalDialog.show();
            }
        }));

        //第一次进入时提示
        if (SPUtils.getInstance("model_tozsdk_data").getBoolean(SPKeys.MODEL_IS_FIRST_FRONT_CAMERA, true)
                || SPUtils.getInstance("model_tozsdk_data").getBoolean(SPKeys.MODEL_IS_FIRST_SIDE_CAMERA, true)) {
            //第一次进入了，在这里获取教程图片
            SPUtils.getInstance("model_tozsdk_data").put(SPKeys.MODEL_IS_FIRST_FRONT_CAMERA, false);
            // Runs while either first-run flag is still true. Only the front flag is cleared here;
            // the side flag is cleared in setToSide when its tutorial appears, so the URLs are
            // fetched again on the next launch if the side step was never reached.
            getModelTutorialImgs();
        }

        // The save-locally question appears before the other setup but does not hold it up, since
        // showing the dialog returns at once.
        initPictureCathe();
        initutorialDialog();
        initTopBar();
        initBottomBar();
        initCoverView();
        initCameraView();
        initGuideView();
        // photoGuideMode is still 0 at this point, so the front pose outline is shown rather than
        // the profile image.
        setToFront();

        // Pose tracking starts before the sensor check. A device without the sensors only gets a
        // toast and no angle listener, which leaves cameraAngle null.
        cameraView.startPoseTrack();
        if (cameraView.lackRequiredSensors()) {
            Toast.makeText(CameraWithPoseActivity.this, "lack sensors", Toast.LENGTH_SHORT).show();
        } else {
            cameraView.setOnSensorListener(new CameraView.OnSensorListener() {
                @Override
                public void onSensorOk() {
                    Log.i("sensor:", "ok");
                    bottomText.setVisibility(View.VISIBLE);
                    // On OK the text slides down by its own height; on error it slides back to 0.
                    // The capture button and level view listeners use the same pair of moves.
                    bottomText.animate().translationY(bottomText.getHeight()).setDuration(bottomTextDuration).start();
                }

                @Override
                public void onSensorError() {
                    Log.i("sensor:", "error");
                    bottomText.setVisibility(View.VISIBLE);
                    bottomText.animate().translationY(0).setDuration(bottomTextDuration).start();
                }

                @Override
                public void onSensorAngle(float sensorFB, float sensorLR) { // float 类型
                    // A new object is made on each reading, and processImage copies the current
                    // one into frontCameraAngle.
                    cameraAngle = new CameraAngle(sensorFB, sensorLR);
                }
            });
        }

        initSensorView();
        setClickEvent();
    }

    //获取教程图片
    private void getModelTutorialImgs() {
        // Results are observed on the main thread and dropped once the activity reaches DESTROY
        // through bindUntilEvent. Errors are ignored, so the URLs stay as initutorialDialog set
        // them.
        ApiMethods.getTutorialImgs()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<GetTutorialImgsResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetTutorialImgsResponse response) {
                        // Only a result code of "0" with non-null data updates the URLs.
                        if (response.getResult().getCode().equals("0") && response.getData() != null) {
                            // Language index 1 picks zh_cn and 2 picks zh_hk; 0, 3 and any other
                            // value fall back to the en set.
                            switch (OneMeasureSDKLite.getInstance().getOneMeasureSDKInfo().getLanguage()) {
                                case 0:
                                    fontImgUrl = response.getData().getEn().getFront();
                                    sideImgUrl = response.getData().getEn().getSide();
                                    break;
                                case 1:
                                    fontImgUrl = response.getData().getZh_cn().getFront();
                                    sideImgUrl = response.getData().getZh_cn().getSide();
                                    break;
                                case 2:
                                    fontImgUrl = response.getData().getZh_hk().getFront();
                                    sideImgUrl = response.getData().getZh_hk().getSide();
                                    break;
                                case 3:
                                    fontImgUrl = response.getData().getEn().getFront();
                                    sideImgUrl = response.getData().getEn().getSide();
                                    break;
                                default:
                                    fontImgUrl = response.getData().getEn().getFront();
                                    sideImgUrl = response.getData().getEn().getSide();
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Empties both URLs and creates the single tutorial dialog that the front and side steps
     * share.
     */
    private void initutorialDialog() {
        fontImgUrl = "";
        sideImgUrl = "";
        cameraTutorialImgDialog = new CameraTutorialImgDialog(this);
    }

    private void initGuideView() {
        // Posted so the tutorial button has been laid out and its width and height are known when
        // the offset below is computed.
        tutorialBtn.post(() -> {
            try {
                Animation enterAnimation = new AlphaAnimation(0f, 1f);
                enterAnimation.setDuration(100);
                enterAnimation.setFillAfter(true);

                Animation exitAnimation = new AlphaAnimation(1f, 0f);
                exitAnimation.setDuration(100);
                exitAnimation.setFillAfter(true);

                // Two pages highlight the tutorial button and then the capture button. With a
                // label and alwaysShow(false) the guide is shown only once, and closing it opens
                // the tutorial dialog with the front banner. The tip's offset for a 120 by 48
                // button is -(60 - 24) + 20 = -16.
                NewbieGuide.with(this).setLabel("front_camera_guide").alwaysShow(false)
                        .setOnGuideChangedListener(new OnGuideChangedListener() {
                            @Override
                            public void onShowed(Controller controller) {

                            }

                            @Override
                            public void onRemoved(Controller controller) {
                                //第一次进入了，在这里显示对话框
                                cameraTutorialImgDialog.show();
                                cameraTutorialImgDialog.setBannerImg(fontImgUrl);

                            }
                        })
                        .addGuidePage(GuidePage.newInstance()
                                .addHighLight(tutorialBtn, HighLight.Shape.CIRCLE, new RelativeGuide(R.layout.public_view_guide_camera_tip,
                                        Gravity.RIGHT, -(tutorialBtn.getWidth() / 2 - tutorialBtn.getHeight() / 2) + 20))
                                .setBackgroundColor(ContextCompat.getColor(this, R.color.public_black_guide_alpha))
                                .setEnterAnimation(enterAnimation)
                                .setExitAnimation(exitAnimation))
                        .addGuidePage(GuidePage.newInstance()
                                .addHighLight(captureBtn, HighLight.Shape.CIRCLE, new RelativeGuide(R.layout.public_view_guide_camera_take,
                                        Gravity.TOP, 20))
                                .setBackgroundColor(ContextCompat.getColor(this, R.color.public_black_guide_alpha))
                                .setEnterAnimation(enterAnimation)
                                .setExitAnimation(exitAnimation))
                        .show();
            } catch (Exception e) {
                // If building the guide fails, the error is logged and the screen carries on
                // without it.
                e.printStackTrace();
            }

        });
    }

    /**
     * Asks once, on the first camera launch, whether to save photos locally. The flag is cleared
     * before the dialog shows, so the question is not repeated even if the screen closes while it
     * is open. autoDismiss(false) and cancelable(false) force a button press; each button stores
     * the answer, posts SavePhotoSwitchEvent for any listening switch and updates savePhotoLocal
     * for this session.
     */
    private void initPictureCathe() {
        //判断是否是首次进入，是：弹窗询问是否保存图片到本地
        if (SPUtils.getInstance("model_tozsdk_data").getBoolean(SPKeys.MODEL_FIRST_TIME_OPEN_CAMERA, true)) {
            SPUtils.getInstance("model_tozsdk_data").put(SPKeys.MODEL_FIRST_TIME_OPEN_CAMERA, false);
            new MaterialDialog.Builder(this)
                    .iconRes(R.drawable.ic_warning_outline_yellow_24dp)
                    .limitIconToDefaultSize() //limit/icon的大小
                    .title(R.string.public_save_photo_local_tip)
                    .autoDismiss(false)
                    .positiveText(android.R.string.yes)
                    .onPositive((dialog, which) -> {
                        //修改缓存
                        dialog.dismiss();
                        SPUtils.getInstance("model_tozsdk_data").put(SPKeys.SAVE_PHOTO_LOCAL_ON_MODEL, true);
                        //修改开关UI状态
                        EventBus.getDefault().post(new SavePhotoSwitchEvent());
                        savePhotoLocal = true;
                    })
                    .negativeText(android.R.string.no)
                    .onNegative((dialog, which) -> {
                        //修改缓存
                        dialog.dismiss();
                        SPUtils.getInstance("model_tozsdk_data").put(SPKeys.SAVE_PHOTO_LOCAL_ON_MODEL, false);
                        //修改开关UI状态
                        EventBus.getDefault().post(new SavePhotoSwitchEvent());
                        savePhotoLocal = false;
                    })
                    .cancelable(false)
                    .show();
        }
    }

    /**
     * Wires three guide listeners that all change captureBtn's enabled state; which one reports
     * depends on the sensor that the current photoGuideMode has registered.
     */
    private void initSensorView() {
        //空气姿态感应
        sensorUtils = new SensorUtils();
        sensorUtils.initSensor(this);
        sensorUtils.setOnSensorListener(new SensorUtils.OnSensorListener() {
            //手机姿态角度在可接受范围内
            @Override
            public void onSensorOk() {
                captureBtn.setEnabled(true);
                tvPhoneState.setText(getResources().getString(R.string.public_phone_posture_ok));
                tvPhoneState.setTextColor(getResources().getColor(R.color.public_colorAccent_click));
                // The pose state is set with 255 when the posture is accepted and 66 when not, the
                // same pair the level view and initPostureGuide use.
                captureBtn.setPoseOk(true, 255);
            }

            //手机姿态角度不在可接受范围内
            @Override
            public void onSensorError() {
                captureBtn.setEnabled(false);
                tvPhoneState.setText(getResources().getString(R.string.public_phone_posture_wrong));
                tvPhoneState.setTextColor(getResources().getColor(R.color.public_white));
                captureBtn.setPoseOk(true, 66);
            }

            @Override
            public void invalidateView(float X, float Y) {
                // Once getPostOK reports a level phone, the OK images replace any direction hint.
                if (sensorUtils.getPostOK()) {
                    phoneView.setImageResource(R.drawable.ic_phone_pose_ok);
                    phoneViewBac.setImageResource(R.drawable.ic_phone_pose_bac_ok);
                } else {
                    // The sign of X chooses back (positive) or front (zero or negative), the sign
                    // of Y chooses right (positive) or left, and the larger magnitude decides
                    // which axis is shown. For example, X = 3 and Y = -5 give |3| < |5|, so the
                    // left images appear; equal magnitudes also pick the left or right image.
                    if (X > 0) {//前后
                        if (Y > 0) { //左右
                            if (Math.abs(X) > Math.abs(Y)) {//前后为主
                                phoneView.setImageResource(R.drawable.ic_phone_pose_back);
                                phoneViewBac.setImageResource(R.drawable.ic_phone_pose_bac_back);
                            } else {//左右为主
                                phoneView.setImageResource(R.drawable.ic_phone_pose_right);
                                phoneViewBac.setImageResource(R.drawable.ic_phone_pose_bac_right);
                            }
                        } else {
                            if (Math.abs(X) > Math.abs(Y)) {//前后为主
                                phoneView.setImageResource(R.drawable.ic_phone_pose_back);
                                phoneViewBac.setImageResource(R.drawable.ic_phone_pose_bac_back);
                            } else {//左右为主
                                phoneView.setImageResource(R.drawable.ic_phone_pose_left);
                                phoneViewBac.setImageResource(R.drawable.ic_phone_pose_bac_left);
                            }
                        }
                    } else {
                        if (Y > 0) {//左右
                            if (Math.abs(X) > Math.abs(Y)) {//前后为主
                                phoneView.setImageResource(R.drawable.ic_phone_pose_front);
                                phoneViewBac.setImageResource(R.drawable.ic_phone_pose_bac_front);
                            } else {//左右为主
                                phoneView.setImageResource(R.drawable.ic_phone_pose_right);
                                phoneViewBac.setImageResource(R.drawable.ic_phone_pose_bac_right);
                            }
                        } else {
                            if (Math.abs(X) > Math.abs(Y)) {//前后为主
                                phoneView.setImageResource(R.drawable.ic_phone_pose_front);
                                phoneViewBac.setImageResource(R.drawable.ic_phone_pose_bac_front);
                            } else {//左右为主
                                phoneView.setImageResource(R.drawable.ic_phone_pose_left);
                                phoneViewBac.setImageResource(R.drawable.ic_phone_pose_bac_left);
                            }
                        }
                    }
                }
            }
        });

        //面部识别
        captureBtn.setOnSensorListener(new CameraSensorCaptureBtn.OnSensorListener() {
            @Override
            public void onSensorOk() {
                captureBtn.setEnabled(true);
                // currentMode picks the front or side silhouette, so the OK and plain images
                // follow what setToFront and setToSide chose.
                if (currentMode == 1) {
                    profileView.setImageResource(R.drawable.ic_front_profile_ok);
                } else {
                    profileView.setImageResource(R.drawable.ic_side_profile_ok);
                }
                bottomText.setVisibility(View.VISIBLE);
                bottomText.animate().translationY(bottomText.getHeight()).setDuration(bottomTextDuration).start();
            }

            @Override
            public void onSensorError() {
                captureBtn.setEnabled(false);
                if (currentMode == 1) {
                    profileView.setImageResource(R.drawable.ic_front_profile);
                } else {
                    profileView.setImageResource(R.drawable.ic_side_profile);
                }
                bottomText.setVisibility(View.VISIBLE);
                bottomText.animate().translationY(0).setDuration(bottomTextDuration).start();
            }
        });
        //空气光平
        adjustmentView.setOnSensorDetectionListener(new AdjustmentLevelView.OnSensorDetectionListener() {
            @Override
            public void onSensorOk() {
                captureBtn.setEnabled(true);
                captureBtn.setPoseOk(true, 255);
                bottomText.setVisibility(View.VISIBLE);
                bottomText.animate().translationY(bottomText.getHeight()).setDuration(bottomTextDuration).start();
            }

            @Override
            public void onSensorError() {
                captureBtn.setEnabled(false);
                captureBtn.setPoseOk(true, 66);
                bottomText.setVisibility(View.VISIBLE);
                bottomText.animate().translationY(0).setDuration(bottomTextDuration).start();
            }
        });
    }

    /**
     * Each click stream keeps only the first tap per second, so a double tap cannot take two
     * snapshots or open the gallery twice; every subscription is registered through addDisposable.
     */
    private void setClickEvent() {
        addDisposable(RxView.clicks(captureBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The snapshot is taken only while captureBtn reports isPoseOk; otherwise the tap
                // does nothing.
                if (captureBtn.isPoseOk()) {
                    cameraView.takePictureSnapshot(new CaptureImageCallback() {
                        @Override
                        public void onCaptureImage(Bitmap bitmap) {
                            //把图片的宽度缩放到屏幕宽度，用于裁剪
                            int screenWidth = ScreenUtils.getScreenWidth();
                            // Scales to screen width and keeps the aspect ratio. For example, a
                            // 720 by 1280 snapshot on a 1080-wide screen becomes 1080 by
                            // round(1080 * 1280 / 720) = 1920.
                            clipBitmap = ImageUtils.scale(bitmap, screenWidth, Math.round(screenWidth * (float) bitmap.getHeight() / bitmap.getWidth()), true);
                            //把图片裁剪掉底部bar的高度
                            int cropY = (int) (clipBitmap.getHeight() * 0.2) + bottomText.getHeight();
                            // With that 1920 height and a 100-pixel bottomText, cropY is 384 + 100
                            // = 484 and the height passed is 1920 - 484 - 1 = 1435. The offset
                            // tracks the preview's upward shift by the bottom bar and text set in
                            // initCoverView.
                            clipBitmap = ImageUtils.clip(clipBitmap, 0, cropY, screenWidth, clipBitmap.getHeight() - cropY - 1, true);
                            isSelectFromGallery = false;
                            saveBitmapTime = System.currentTimeMillis();
                            // runOnUiThread makes sure showTakeImage touches the views on the main
                            // thread, whichever thread delivers the snapshot.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showTakeImage(clipBitmap);
                                }
                            });
                        }
                    });
                }
            }
        }));
        addDisposable(RxView.clicks(gallery).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The chosen image comes back in onActivityResult under REQUEST_GALLERY.
                cameraView.openGalleryFromActivity(CameraWithPoseActivity.this, REQUEST_GALLERY);
            }
        }));
        addDisposable(RxView.clicks(tutorialBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void accept(Object o) throws Exception {
                startActivity(new Intent(CameraWithPoseActivity.this, CameraImgTutorialActivity.class));
                overridePendingTransition(R.anim.public_slide_in_from_bottom, R.anim.public_stay);
            }
        }));
        addDisposable(RxView.clicks(retakeBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // showCameraAnim restores the sensors and panels first. The ImageView is emptied
                // before recycle so it never holds a recycled bitmap.
                showCameraAnim();
                //把拍摄的图片释放掉
                cameraPic.setImageBitmap(null);
                recycleImage();
            }
        }));
        addDisposable(RxView.clicks(nextBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Front step: the bitmap goes to BitmapHolder and, for camera photos with saving
                // on, to the gallery. Then the screen flips back to the camera in side mode, which
                // may open the side tutorial, and the front upload starts.
                if (currentMode == 1) {
                    BitmapHolder.setFrontBitmap(clipBitmap);
                    if (!isSelectFromGallery && savePhotoLocal) {
                        //保存到系统相册
                        new Thread(new saveBitmapThread(clipBitmap, "f")).start();
                    }
                    showCameraAnim();
                    setToSide();
                    processImage();
                } else if (currentMode == 2) {
                    // Side step: the angles of both steps and coverFace go to ProfileActivity, and
                    // a gallery side photo sends zero angles.
                    BitmapHolder.setSideBitmap(clipBitmap);
                    if (!isSelectFromGallery && savePhotoLocal) {
                        //保存到系统相册
                        new Thread(new saveBitmapThread(clipBitmap, "s")).start();
                    }
                    //如果是从相册选择照片，则将角度置0
                    if (isSelectFromGallery) {
                        cameraAngle = new CameraAngle(0f, 0f);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("sideCameraAngle", cameraAngle);
                    bundle.putParcelable("frontCameraAngle", frontCameraAngle);
                    bundle.putBoolean("coverFace", coverFace);
                    startActivity(new Intent(CameraWithPoseActivity.this, ProfileActivity.class).putExtras(bundle));

                    cameraPic.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            cameraPic.setVisibility(View.GONE);
                        }
                    }, 500);
                }
            }
        }));
        addDisposable(RxView.clicks(backBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        }));

        //增加了更多引导模式，显示一个PopupWindow，可以选择不同模式
        addDisposable(RxView.clicks(ivMorePostureGuide).throttleFirst(1, TimeUnit.SECONDS).subscribe(o ->
                showPop(this, ivMorePostureGuide)));
    }

    //弹出姿势引导模式选择菜单
    public void showPop(Context context, View v) {
        // The popup is created once and reused. Choosing the current mode again does nothing;
        // otherwise all three guide sensors are unregistered before initPostureGuide registers the
        // one for the new mode.
        if (mWindow == null) {
            mWindow = new PostureGuidePop(context);
            mWindow.setOnPostureGuideClickListener(new PostureGuidePop.OnPostureGuideClickListener() {
                @Override
                public void onItemClick(int postion) {
                    if (photoGuideMode == postion) {
                        return;
                    }
                    photoGuideMode = postion;
                    captureBtn.unregisterSensor();
                    adjustmentView.unregisterSensor();
                    sensorUtils.unregisterSensor();
                    initPostureGuide(photoGuideMode);
                }
            });
        }

        //noinspection RestrictedApi
        PopupWindowCompat.showAsDropDown(mWindow, v, 0, 0, Gravity.START);
    }

    //初始化所有引导样式
    private void initPostureGuide(int mode) {
        //初始化所有数据
        initPostureView();

        // Mode 0 keeps the pose outline with the capture button's sensor, mode 1 swaps in the
        // profile image with the same sensor, mode 2 shows the level view and mode 3 the phone
        // tilt view. Modes 2 and 3 start with the button's 66 state until their listener reports,
        // and any other value only resets the views.
        if (mode == 0) {
            captureBtn.registerSensor();
        } else if (mode == 1) {
            poseView.setVisibility(View.GONE);
            profileView.setVisibility(View.VISIBLE);
            captureBtn.registerSensor();
        } else if (mode == 2) {
            adjustmentView.setVisibility(View.VISIBLE);
            adjustmentView.registerSensor();
            captureBtn.setPoseOk(true, 66);
        } else if (mode == 3) {
            llPhoneView.setVisibility(View.VISIBLE);
            bottomText.setVisibility(View.GONE);
            sensorUtils.registerSensor();
            captureBtn.setPoseOk(true, 66);
        }

        //初始化姿势引导
        if (currentMode == 1) {
            // Re-applies the current step so the pose or profile image matches the newly chosen
            // mode.
            setToFront();
        } else {
            setToSide();
        }
    }

    //初始化控件状态
    private void initPostureView() {
        // Brings every guide view back to mode 0's layout and disables capture until a listener
        // reports OK.
        poseView.setVisibility(View.VISIBLE);
        profileView.setVisibility(View.GONE);
        adjustmentView.setVisibility(View.GONE);
        llPhoneView.setVisibility(View.GONE);
        bottomText.setVisibility(View.VISIBLE);

        captureBtn.setEnabled(false);

    }

    private void initTopBar() {
        // Pads the top bar by the status bar height, because the status bar was made translucent
        // and content draws under it.
        topBar.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
    }

    private void initBottomBar() {
        //设置底部bar的高度为屏幕的0.2
        ViewGroup.LayoutParams params = bottomBar.getLayoutParams();
        // For example, a 2000-pixel screen gives a 400-pixel bar. confirmPanel is pushed down by
        // the same amount, so it starts out of view until showTakeImage slides it to 0.
        params.height = (int) (ScreenUtils.getScreenHeight() * 0.2f);
        bottomBar.setLayoutParams(params);
        confirmPanel.setTranslationY(params.height);
    }

    private void initCoverView() {
        cameraView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs once after the first layout, when the heights are known, and then removes
                // itself. The preview moves up by the bar height plus the text height, for example
                // 400 + 100 = 500 pixels.
                cameraView.setTranslationY(-bottomBar.getHeight() - bottomText.getHeight());
                cameraView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        //是否需要姿势引导
        if (coverCamera) {
            poseView.setVisibility(View.GONE);
        } else {
            poseView.setVisibility(View.VISIBLE);
        }
    }

    private void initCameraView() {
        // cameraPic is bound as the positive side and cameraLayout as the negative side inside
        // cameraParentLayout, for the flip that showCameraAnim triggers.
        rotateCameraAnim = new Rotate3D.Builder(this)
                .bindParentView(cameraParentLayout)
                .bindPositiveView(cameraPic)
                .bindNegativeView(cameraLayout)
                .create();
    }

    /**
     * Uploads the front photo with type 1 and converts the callback into EventBus events that
     * other screens read.
     */
    private void processImage() {
        //如果是从相册选择照片，或还没有传感器角度（缺少传感器），则将角度置0
        if (isSelectFromGallery || cameraAngle == null) {
            cameraAngle = new CameraAngle(0f, 0f);
        }
        // A fresh copy is kept as the front angle and is passed on later with the side angle.
        // cameraAngle is set by onSensorAngle or by the branch above.
        frontCameraAngle = new CameraAngle(cameraAngle.getXAng(), cameraAngle.getYAng());
        OneMeasureSDKLite.getInstance().processImage(this, clipBitmap, 1, frontCameraAngle, null,
                new ProcessByProgressCallback() {
                    @Override
                    public void onResponse(SdkResponse sdkResponse, String taskId, ProcessData processData) {
                        ProcessPhotoFinishEvent processPhotoFinishEvent = new ProcessPhotoFinishEvent();
                        // Status "0" with data carries the task id plus any front errors and
                        // warnings, and status "0" without data becomes the server_error text. Any
                        // other status keeps its code and a message joined as text(code), for
                        // example "Timeout(500)" for the text Timeout and the code 500.
                        if (sdkResponse.getServerStatusCode().equals("0")) {
                            if (processData == null) {
                                processPhotoFinishEvent.setServerError(getString(R.string.server_error));
                            } else {
                                if (processData.getImageProcessFeedback() != null) {
                                    processPhotoFinishEvent.setImageErrors(processData.getImageProcessFeedback().getFrontImageErrors());
                                    processPhotoFinishEvent.setImageWarns(processData.getImageProcessFeedback().getFrontImageWarns());
                                }
                                processPhotoFinishEvent.setTaskId(taskId);
                            }
                        } else {
                            processPhotoFinishEvent.setStateCode(sdkResponse.getServerStatusCode());
                            processPhotoFinishEvent.setServerError(sdkResponse.getServerStatusText() + "(" + sdkResponse.getServerStatusCode() + ")");
                        }

                        // Each result is posted twice: as a sticky event for subscribers that
                        // register later, and as a plain event for those listening now. onDestroy
                        // removes the sticky finish event.
                        EventBus.getDefault().postSticky(processPhotoFinishEvent, "front_process_finish_sticky");
                        EventBus.getDefault().post(processPhotoFinishEvent, "front_process_finish");
                    }

                    @Override
                    public void onUploadProgress(int type, long hasWrittenLen, long totalLen, boolean hasFinish) {
                        // Progress uses the same sticky-plus-plain pattern, under its own pair of
                        // tags.
                        ProcessPhotoProgressEvent progressEvent = new ProcessPhotoProgressEvent(type, hasWrittenLen, totalLen, hasFinish);
                        EventBus.getDefault().postSticky(progressEvent, "process_photo_progress_sticky");
                        EventBus.getDefault().post(progressEvent, "process_photo_progress");
                    }
                });
    }


    /**
     * Only the image for the active guide mode changes: mode 1 uses the profile image and every
     * other mode the pose outline.
     */
    private void setToFront() {
        currentMode = 1;

        if (photoGuideMode == 1) {
            profileView.setVisibility(View.VISIBLE);
            profileView.setImageResource(R.drawable.ic_front_profile);
        } else {
            poseView.setVisibility(View.VISIBLE);
            poseView.setImageResource(R.drawable.front_pose);
        }
    }

    private void setToSide() {
        // The first switch to side shows the shared tutorial dialog with the side banner, the
        // counterpart of the front dialog opened when the guide overlay closes.
        if (SPUtils.getInstance("model_tozsdk_data").getBoolean(SPKeys.MODEL_IS_FIRST_SIDE_CAMERA, true)) {
            SPUtils.getInstance("model_tozsdk_data").put(SPKeys.MODEL_IS_FIRST_SIDE_CAMERA, false);
            cameraTutorialImgDialog.show();
            cameraTutorialImgDialog.setBannerImg(sideImgUrl);
        }

        currentMode = 2;

        // Unlike setToFront, visibility is left unchanged here and only the image is replaced.
        if (photoGuideMode == 1) {
            profileView.setImageResource(R.drawable.ic_side_profile);
        } else {
            poseView.setImageResource(R.drawable.side_pose);
        }
    }

    /**
     * Freezes the screen on the image. The active guide sensor and the camera sensor are stopped,
     * cameraPic replaces the preview layout, and the shutter panel fades out before the confirm
     * panel slides up. photoGuideMode 0 and 1 share the capture button's sensor, 2 uses the level
     * view, and any other value uses sensorUtils.
     */
    private void showTakeImage(Bitmap image) {

        //隐藏引导图组件
        ivMorePostureGuide.setVisibility(View.GONE);

        isDisplayImage = true;

        if (photoGuideMode == 0 || photoGuideMode == 1) {
            captureBtn.unregisterSensor();
        } else if (photoGuideMode == 2) {
            adjustmentView.unregisterSensor();
        } else {
            sensorUtils.unregisterSensor();
        }
        cameraView.unregisterSensor();

        cameraLayout.setVisibility(View.GONE);
        cameraPic.setVisibility(View.VISIBLE);
        cameraPic.setImageBitmap(image);
        takeControlPanel.animate().alpha(0).setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs after the 200 ms fade has ended, then slides the confirm panel into place
                // and fades it in.
                if (confirmPanel != null) {
                    confirmPanel.animate().
                            translationY(0).alpha(1).
                            setDuration(200).setListener(null).start();
                }
            }
        }).start();
        bottomText.setVisibility(View.INVISIBLE);
    }

    /**
     * Reverse of showTakeImage: it restarts the same mode-dependent sensors, flips back with
     * rotateCameraAnim, slides the confirm panel down by its own height and then fades the shutter
     * panel in, bringing back the guide menu icon.
     */
    private void showCameraAnim() {

        isDisplayImage = false;

        if (photoGuideMode == 0 || photoGuideMode == 1) {
            captureBtn.registerSensor();
        } else if (photoGuideMode == 2) {
            adjustmentView.registerSensor();
        } else {
            sensorUtils.registerSensor();
        }
        cameraView.registerSensor();
        rotateCameraAnim.transform();
        confirmPanel.animate().
                translationY(confirmPanel.getHeight()).alpha(0).
                setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ivMorePostureGuide.setVisibility(View.VISIBLE);
                if (takeControlPanel != null) {
                    takeControlPanel.animate().alpha(1).setDuration(200).setListener(null).start();
                }
            }
        }).start();
        bottomText.setVisibility(View.VISIBLE);
    }


    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Restarts the camera and only logs a failure. The camera sensor is always registered again,
     * while the guide sensor follows the same mode split as showCameraAnim.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            cameraView.onResume(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
        cameraView.registerSensor();

        // Mirrors showTakeImage: while a taken image is shown, the guide mode's sensor stays off
        // after a resume too.
        if (!isDisplayImage) {
            if (photoGuideMode == 0 || photoGuideMode == 1) {
                captureBtn.registerSensor();
            } else if (photoGuideMode == 2) {
                adjustmentView.registerSensor();
            } else {
                sensorUtils.registerSensor();
            }
        }
    }

    /**
     * All three guide sensors are unregistered whatever the mode, so onResume only has to restart
     * the one in use.
     */
    @Override
    public void onPause() {
        // Camera and guide sensors are stopped before super.onPause.
        try {
            cameraView.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
        cameraView.unregisterSensor();
        captureBtn.unregisterSensor();
        adjustmentView.unregisterSensor();
        sensorUtils.unregisterSensor();

        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * The sticky front finish event is removed so this session's result is not delivered to
     * screens opened later, and BitmapHolder.recycle is called before the base teardown.
     */
    @Override
    public void onDestroy() {
        recycleImage();
        BitmapHolder.recycle();
        EventBus.getDefault().removeStickyEvent(ProcessPhotoFinishEvent.class, "front_process_finish_sticky");
        super.onDestroy();
    }

    /**
     * Skips a null or already recycled bitmap, so the calls on retake and in onDestroy never
     * recycle the same bitmap twice.
     */
    private void recycleImage() {
        if (clipBitmap != null && !clipBitmap.isRecycled()) {
            clipBitmap.recycle();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * A gallery result loads the full-size bitmap with no scaling or cropping and marks it as a
     * gallery image; a cancelled pick or missing data leaves the camera view unchanged. A return
     * from the settings screen closes this screen if storage permission is still denied.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        if (requestCode == REQUEST_GALLERY && resultCode == RESULT_OK) {
            if (result.getData() != null) {
                try {
                    isSelectFromGallery = true;
                    clipBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), result.getData());
                    showTakeImage(clipBitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == REQUEST_CODE_PERMISSION_SETTING) {
            if (!rxPermissions.isGranted(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                finish();
            }
        }
    }

    /**
     * A retake request from another screen returns to the camera in front mode, starting the whole
     * pair again.
     */
    @Subscriber(tag = "camera_retake")
    private void onRetakeEvent(RetakeImageEvent event) {
        showCameraAnim();
        setToFront();
    }

    /**
     * Closes this screen when another screen posts the finish-all event.
     */
    @Subscriber(tag = "finish_all_event")
    private void onFinishEvent(FinishAllEvent event) {
        finish();
    }

    /**
     * Copies the saved file into MediaStore with name as its title, then broadcasts a media scan
     * for the file path. A missing file is only logged, and the broadcast is still sent.
     */
    private void updateSystemGallery(final String filePath, final String name) {
        try {
            MediaStore.Images.Media.insertImage(getContentResolver(),
                    filePath, name, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));

    }

    /**
     * Background job that writes one photo as a JPEG; the Next handler passes pose "f" for the
     * front step and "s" for the side step.
     */
    private class saveBitmapThread implements Runnable {
        private Bitmap mBitmap;
        private String mPose;

        public saveBitmapThread(Bitmap bitmap, String pose) {
            mBitmap = bitmap;
            mPose = pose;
        }

        @Override
        public void run() {
            try {
                // For example, saveBitmapTime 123, user name U, height 170, weight 60 and pose f
                // give 123_U_170_60_f.jpg. saveBitmapTime is read when run executes, not when the
                // job is created.
                String name = saveBitmapTime + "_" +
                        OneMeasureSDKLite.getInstance().getOneMeasureSDKInfo().getUserName() + "_" +
                        OneMeasureSDKLite.getInstance().getOneMeasureSDKInfo().getUserHeight() + "_" +
                        OneMeasureSDKLite.getInstance().getOneMeasureSDKInfo().getUserWeight() + "_" +
                        mPose + ".jpg";

                // Any exception from saving or scanning is logged, and the screen is not told that
                // the save failed.
                ImageUtils.save(mBitmap, FileUtil.getPhotoSavePath() + name, Bitmap.CompressFormat.JPEG, false);
                //保存成功后，通知系统更新相册
                updateSystemGallery(FileUtil.getPhotoSavePath() + name, name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
