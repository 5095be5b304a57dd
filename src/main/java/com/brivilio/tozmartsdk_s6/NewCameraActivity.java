/*
 * Runs a two-step photo capture. A front photo, taken or picked from the gallery, is sent to
 * OneMeasureSDKLite with its tilt angle, then a side photo is taken and both angles go to
 * ProfileActivity. A CameraView preview sits under one of four guide styles chosen from a popup,
 * and each style has its own sensor listener that enables or disables captureBtn. showTakeImage
 * swaps to a confirm panel and stops the sensors, and showCameraAnim swaps back and starts them
 * again. currentMode, photoGuideMode, isDisplayImage and captureBitmap are shared by these paths,
 * onResume and the click handlers, and processing results go out on EventBus.
 */
package com.brivilio.tozmartsdk_s6;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.tbruyelle.rxpermissions2.Permission;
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

/**
 * Description:照片拍摄界面
 */
public class NewCameraActivity extends BaseActivity{

    /**
     * Live preview that also reports its own tilt state and angles; its sensor is registered in
     * onResume and showCameraAnim and unregistered in onPause and showTakeImage.
     */
    CameraView cameraView;

    /* 打开系统相册意图返回标识 */
    private static final int REQUEST_GALLERY = 9162;

    /**
     * Request code for the app settings screen opened after storage permission is denied;
     * onActivityResult closes the screen if the permission is still missing on return.
     */
    private static final int REQUEST_CODE_PERMISSION_SETTING = 300;

    /**
     * 1 while shooting the front photo and 2 while shooting the side; only setToFront and
     * setToSide change it, and the next button, the outline images and initPostureGuide read it.
     */
    private int currentMode = 1;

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
    AdjustmentLevelView adjustmentView;//校准水平仪
    /**
     * True while a taken or picked photo is shown for confirmation; showTakeImage sets it,
     * showCameraAnim clears it, and onResume reads it.
     */
    private boolean isDisplayImage = false;
    private Rotate3D rotateCameraAnim;
    /**
     * Latest tilt reported by cameraView; it stays null until the first reading and is replaced by
     * a zero angle for gallery photos.
     */
    private CameraAngle cameraAngle;
    private RxPermissions rxPermissions;
    /**
     * Set for each photo: false for camera shots, true for gallery picks, which skips local saving
     * and forces a zero angle.
     */
    private boolean isSelectFromGallery;
    private boolean coverCamera;//是否贴合摄像头
    private boolean coverFace;//是否贴合人脸
    private boolean savePhotoLocal;//是否保存照片到本地
    private String fontImgUrl;
    private String sideImgUrl;
    /**
     * Capture time in milliseconds, used as the file name prefix when saveBitmapThread writes the
     * photo.
     */
    private long saveBitmapTime;
    LinearLayout llPhoneView;//水平姿势view
    ImageView phoneViewBac;
    ImageView phoneView;
    TextView tvPhoneState;
    ImageView ivMorePostureGuide;//多引导方式
    /**
     * Angle sent with the front photo, kept so it can be passed to ProfileActivity together with
     * the side angle.
     */
    private CameraAngle frontCameraAngle;
    private CameraTutorialImgDialog cameraTutorialImgDialog;
    /**
     * Guide style picked in the popup: 0 uses poseView with captureBtn's sensor, 1 uses
     * profileView with the same sensor, 2 uses adjustmentView, and 3 uses llPhoneView with
     * sensorUtils. It starts at 0, and showTakeImage, showCameraAnim and onResume treat any value
     * other than 0, 1 or 2 like 3.
     */
    private int photoGuideMode;
    /**
     * Created on the first showPop call and reused after that.
     */
    private PostureGuidePop mWindow;
    private SensorUtils sensorUtils;
    /**
     * Duration in milliseconds of every bottomText slide.
     */
    private int bottomTextDuration = 200;

    /**
     * Photo on screen or last confirmed; each capture or gallery pick replaces it, and it is
     * recycled on retake and in onDestroy.
     */
    private Bitmap captureBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are optional; without them coverCamera, coverFace and savePhotoLocal stay false.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_camera);
        StatusBarUtils.translucentStatusBar(this, true);
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            coverCamera = bundle.getBoolean("cameraCoverPose");
            coverFace = bundle.getBoolean("coverFace");
            savePhotoLocal = bundle.getBoolean("save_photo_local");
        }
        cameraView = (CameraView)this.findViewById(R.id.camera_view);
        gallery = (ImageView)this.findViewById(R.id.gallery_btn);
        bottomText = (TextView)this.findViewById(R.id.bottom_text);
        bottomBar = (FrameLayout)this.findViewById(R.id.bottom_bar);
        takeControlPanel = (LinearLayout)this.findViewById(R.id.take_control_panel);
        confirmPanel = (LinearLayout)this.findViewById(R.id.confirm_panel);
        cameraParentLayout = (FrameLayout)this.findViewById(R.id.parent_l);
        topBar = (RelativeLayout)this.findViewById(R.id.top_bar);
        cameraPic = (ImageView)this.findViewById(R.id.cameraPic);
        retakeBtn = (ImageView)this.findViewById(R.id.retake_btn);
        nextBtn = (ImageView)this.findViewById(R.id.next_btn);
        backBtn = (ImageView)this.findViewById(R.id.back_btn);
        cameraLayout = (FrameLayout)this.findViewById(R.id.camera_l);
        tutorialBtn = (ImageView)this.findViewById(R.id.tutorial_btn);
        captureBtn = (CameraSensorCaptureBtn)this.findViewById(R.id.capture_btn);
        poseView = (ImageView)this.findViewById(R.id.pose_view);
        profileView = (ImageView)this.findViewById(R.id.profile_view);
        adjustmentView = (AdjustmentLevelView)this.findViewById(R.id.adjustment_view);
        llPhoneView =(LinearLayout) findViewById(R.id.ll_phone_view);//垂直水平view
        phoneViewBac = (ImageView)findViewById(R.id.phone_view_bac);
        phoneView = (ImageView)findViewById(R.id.phone_view);
        tvPhoneState =(TextView) findViewById(R.id.tv_phone_state);
        ivMorePostureGuide = (ImageView)findViewById(R.id.iv_more_posture_guide);//多种引导方式按钮

        // requestEachCombined emits one combined result for the request. On denial, a dialog
        // offers the settings screen, tracked by REQUEST_CODE_PERMISSION_SETTING, or closes this
        // screen.
        rxPermissions = new RxPermissions(this);
        addDisposable(rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(permission -> {
            if (!permission.granted) {
                AlertDialog.Builder normalDialog = new AlertDialog.Builder(NewCameraActivity.this);
                normalDialog.setIcon(R.drawable.ic_warning_outline_yellow_24dp);
                normalDialog.setTitle(R.string.public_permission_apply_failed);
                normalDialog.setMessage(R.string.public_permission_apply_failed_content);
                normalDialog.setPositiveButton(R.string.public_go_setting, new DialogInterface.OnClickListener(){

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        AppActivityTarget appActivityTarget = new AppActivityTarget(NewCameraActivity.this);
                        SettingExecutor settingExecutor = new SettingExecutor(appActivityTarget, REQUEST_CODE_PERMISSION_SETTING);
                        settingExecutor.execute();
                    }
                });
                normalDialog.setNegativeButton(R.string.public_cancel, new DialogInterface.OnClickListener(){

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        NewCameraActivity.this.finish();
                    }
                });
                normalDialog.show();
            }
        }));

        //第一次打开前置和侧拍摄引导
        if(SPUtils.getInstance("model_tozsdk_data").getBoolean(SPKeys.MODEL_IS_FIRST_FRONT_CAMERA, true)||SPUtils.getInstance("model_tozsdk_data").getBoolean(SPKeys.MODEL_IS_FIRST_SIDE_CAMERA,true)){
            // Runs when either first-time flag is still unset. Only the front flag is cleared
            // here; setToSide clears the side flag when it shows its dialog. The tutorial image
            // URLs are fetched for both dialogs.
            SPUtils.getInstance("model_tozsdk_data").put(SPKeys.MODEL_IS_FIRST_FRONT_CAMERA,false);
            getModelTutorialImgs();
        }
        // initutorialDialog creates cameraTutorialImgDialog before initGuideView's callback or
        // setToSide can use it. initBottomBar sets bottomBar's height before initCoverView's
        // layout listener reads it.
        initPictureCathe();
        initutorialDialog();
        initTopBar();
        initBottomBar();
        initCoverView();
        initCameraView();
        initGuideView();
        setToFront();
        // Without the required sensors only a toast appears and no angle is ever reported, so
        // cameraAngle stays null and processImage falls back to a zero angle.
        if(cameraView.lackRequiredSensors()){
            Toast.makeText(this, "lack sensors", Toast.LENGTH_SHORT).show();
        }else{
            cameraView.setOnSensorListener(new CameraView.OnSensorListener() {
                @Override
                public void onSensorOk() {
                    Log.i("sensor:", "ok");
                    bottomText.setVisibility(View.VISIBLE);
                    // A good reading moves bottomText down by its own height; an error returns it
                    // to translationY 0.
                    bottomText.animate().translationY(bottomText.getHeight()).setDuration(bottomTextDuration).start();
                }

                public void onSensorError(){
                    Log.i("sensor:", "error");
                    bottomText.setVisibility(View.VISIBLE);
                    bottomText.animate().translationY(0).setDuration(bottomTextDuration).start();
                }

                @Override
                public void onSensorAngle(float sensorFB, float sensorLR) {
                    // Overwritten on every reading; processImage and the side branch of the next
                    // button use whatever value is current when they run.
                    cameraAngle = new CameraAngle(sensorFB, sensorLR);
                }
            });
        }

        // Creates sensorUtils, which onResume, showPop, showTakeImage and onPause all dereference.
        initSensorView();

        setClickEvent();
    }

    //请求摄像头引导图片链接
    private void getModelTutorialImgs() {
        // Subscribes on the io scheduler and delivers on the main thread until the activity is
        // destroyed. Errors and codes other than "0" are ignored, so both URLs keep the value set
        // by initutorialDialog.
        ApiMethods.getTutorialImgs()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(NewCameraActivity.this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<GetTutorialImgsResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(GetTutorialImgsResponse response) {
                        if (response.getResult().getCode().equals("0") && response.getData()!=null) {
                            // Language 1 picks zh_cn, 2 picks zh_hk, and 0, 3 and any other value
                            // fall back to en.
                            switch (OneMeasureSDKLite.getInstance().getOneMeasureSDKInfo().getLanguage()){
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
    //dialog弹窗初始化
    private void  initutorialDialog(){
        // This reset runs after getModelTutorialImgs has started. The response is observed on the
        // main thread, so it cannot arrive before this point, which is still inside the same
        // onCreate call.
        fontImgUrl = "";
        sideImgUrl = "";
        cameraTutorialImgDialog = new CameraTutorialImgDialog(this);
    }

    /**
     * Shows a two-page first-run walkthrough that highlights tutorialBtn and then captureBtn,
     * under the fixed label "front_camera_guide" with alwaysShow(false), so the guide library
     * shows it only once for that label. The work is posted to tutorialBtn so its measured width
     * and height exist for the tip offset. When the guide is removed, the tutorial dialog opens
     * with fontImgUrl.
     */
    private void initGuideView() {
        tutorialBtn.post(() -> {
            try {
                AlphaAnimation enterAnimator = new AlphaAnimation(0f, 1f);
                enterAnimator.setDuration(100);
                enterAnimator.setFillAfter(true);
                AlphaAnimation exitAnimator = new AlphaAnimation(1f, 0f);
                exitAnimator.setDuration(100);
                exitAnimator.setFillAfter(true);
                // The tip offset is -(width/2 - height/2) + 20: a 120x80 button gives -(60 - 40) +
                // 20 = 0, and a square button gives 20. Both pages share the same 100 ms fade in
                // and fade out.
                NewbieGuide.with(this)
                        .setLabel("front_camera_guide")
                        .alwaysShow(false)
                        .setOnGuideChangedListener(new OnGuideChangedListener() {
                            @Override
                            public void onShowed(Controller controller) {

                            }

                            @Override
                            public void onRemoved(Controller controller) {
                                // fontImgUrl may still hold the value set by initutorialDialog if
                                // the tutorial image request has not answered yet.
                                cameraTutorialImgDialog.show();
                                cameraTutorialImgDialog.setBannerImg(fontImgUrl);
                            }
                        })
                        .addGuidePage(
                                GuidePage.newInstance()
                                        .addHighLight(tutorialBtn, HighLight.Shape.CIRCLE,
                                                new RelativeGuide(R.layout.public_view_guide_camera_tip, Gravity.RIGHT,
                                                        -(tutorialBtn.getWidth() / 2 - tutorialBtn.getHeight() / 2) + 20))
                                        .setBackgroundColor(ContextCompat.getColor(this, R.color.public_black_guide_alpha))
                                        .setEnterAnimation(enterAnimator)
                                        .setExitAnimation(exitAnimator)
                        ).addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(captureBtn, HighLight.Shape.CIRCLE, new RelativeGuide(R.layout.public_view_guide_camera_take, Gravity.TOP, 20))
                                .setBackgroundColor(ContextCompat.getColor(this, R.color.public_black_guide_alpha))
                                .setEnterAnimation(enterAnimator)
                                .setExitAnimation(exitAnimator)
                )
                        .show();
            }catch (Exception e){
                // A failure while building the guide is only logged, and the screen keeps working
                // without it.
                e.printStackTrace();
            }
        });
    }

    /**
     * On the first camera open only, asks whether photos should be saved locally. The answer is
     * stored under SAVE_PHOTO_LOCAL_ON_MODEL, announced with SavePhotoSwitchEvent and applied to
     * savePhotoLocal for this session, overriding the intent extra. The dialog cannot be
     * cancelled, and autoDismiss(false) means each button dismisses it itself.
     */
    private void initPictureCathe(){
        if(SPUtils.getInstance("model_tozsdk_data").getBoolean(SPKeys.MODEL_FIRST_TIME_OPEN_CAMERA,true)){
            SPUtils.getInstance("model_tozsdk_data").put(SPKeys.MODEL_FIRST_TIME_OPEN_CAMERA,false);
            new MaterialDialog.Builder(this)
                    .iconRes(R.drawable.ic_warning_outline_yellow_24dp)
                    .limitIconToDefaultSize()
                    .title(R.string.public_save_photo_local_tip)
                    .autoDismiss(false)
                    .positiveText(android.R.string.yes)
                    .onPositive((dialog, which) -> {
                        dialog.dismiss();
                        SPUtils.getInstance("model_tozsdk_data").put(SPKeys.SAVE_PHOTO_LOCAL_ON_MODEL, true);
                        EventBus.getDefault().post(new SavePhotoSwitchEvent());
                        savePhotoLocal = true;
                    })
                    .negativeText(android.R.string.no)
                    .onNegative((dialog, which) -> {
                        dialog.dismiss();
                        SPUtils.getInstance("model_tozsdk_data").put(SPKeys.SAVE_PHOTO_LOCAL_ON_MODEL, false);
                        EventBus.getDefault().post(new SavePhotoSwitchEvent());
                        savePhotoLocal = false;
                    })
                    .cancelable(false)
                    .show();
        }
    }
    /**
     * Wires the three guide listeners: sensorUtils drives guide 3, captureBtn drives guides 0 and
     * 1, and adjustmentView drives guide 2. Each one enables captureBtn on a good reading and
     * disables it on an error.
     */
    private void initSensorView(){
        sensorUtils= new SensorUtils();//-----------水平view
        sensorUtils.initSensor(this);//初始化水平特性的sensor
        sensorUtils.setOnSensorListener(new SensorUtils.OnSensorListener() {
            @Override
            public void onSensorOk() {
                captureBtn.setEnabled(true);
                tvPhoneState.setText(getResources().getString(R.string.public_phone_posture_ok));
                tvPhoneState.setTextColor(getResources().getColor(R.color.public_colorAccent_click));
                // Both states pass true as the first argument; only the second differs, 0xff when
                // the posture is right and 0x42 when it is wrong.
                captureBtn.setPoseOk(true, 0xff);
            }

            @Override
            public void onSensorError() {
                captureBtn.setEnabled(false);
                tvPhoneState.setText(getResources().getString(R.string.public_phone_posture_wrong));
                tvPhoneState.setTextColor(getResources().getColor(R.color.public_white));
                captureBtn.setPoseOk(true, 0x42);
            }

            @Override
            public void invalidateView(float X,float Y) {
                // When the posture is not OK, the larger of |X| and |Y| picks the hint. If X
                // dominates, it shows back for X > 0 and front otherwise. If Y dominates or they
                // tie, it shows right for Y > 0 and left otherwise. With X = 2 and Y = -5, Y
                // dominates and left is shown.
                if(sensorUtils.getPostOK() == true){
                    phoneView.setImageResource(R.drawable.ic_phone_pose_ok);
                    phoneViewBac.setImageResource(R.drawable.ic_phone_pose_bac_ok);
                }else{
                    if(X>0){
                        if(Y>0){
                            if(Math.abs(X)>Math.abs(Y)){
                                phoneView.setImageResource(R.drawable.ic_phone_pose_back);
                                phoneViewBac.setImageResource(R.drawable.ic_phone_pose_bac_back);
                            }else{
                                phoneView.setImageResource(R.drawable.ic_phone_pose_right);
                                phoneViewBac.setImageResource(R.drawable.ic_phone_pose_bac_right);
                            }
                        }else{
                            if(Math.abs(X)>Math.abs(Y)){
                                phoneView.setImageResource(R.drawable.ic_phone_pose_back);
                                phoneViewBac.setImageResource(R.drawable.ic_phone_pose_bac_back);
                            }else{
                                phoneView.setImageResource(R.drawable.ic_phone_pose_left);
                                phoneViewBac.setImageResource(R.drawable.ic_phone_pose_bac_left);
                            }
                        }
                    }else{
                        if(Y>0){
                            if(Math.abs(X)>Math.abs(Y)){
                                phoneView.setImageResource(R.drawable.ic_phone_pose_front);
                                phoneViewBac.setImageResource(R.drawable.ic_phone_pose_bac_front);
                            }else{
                                phoneView.setImageResource(R.drawable.ic_phone_pose_right);
                                phoneViewBac.setImageResource(R.drawable.ic_phone_pose_bac_right);
                            }
                        }else{
                            if(Math.abs(X)>Math.abs(Y)){
                                phoneView.setImageResource(R.drawable.ic_phone_pose_front);
                                phoneViewBac.setImageResource(R.drawable.ic_phone_pose_bac_front);
                            }else{
                                phoneView.setImageResource(R.drawable.ic_phone_pose_left);
                                phoneViewBac.setImageResource(R.drawable.ic_phone_pose_bac_left);
                            }
                        }
                    }
                }
            }
        });
        captureBtn.setOnSensorListener(new CameraSensorCaptureBtn.OnSensorListener() {
            @Override
            public void onSensorOk() {
                captureBtn.setEnabled(true);
                // The outline image follows currentMode, so the front and side outlines each
                // switch to their own OK version.
                if(currentMode == 1) {
                    profileView.setImageResource(R.drawable.ic_front_profile_ok);
                }else {
                    profileView.setImageResource(R.drawable.ic_side_profile_ok);
                }
                bottomText.setVisibility(View.VISIBLE);
                bottomText.animate().translationY(bottomText.getHeight()).setDuration(bottomTextDuration).start();
            }

            @Override
            public void onSensorError() {
                captureBtn.setEnabled(false);
                if(currentMode == 1) {
                    profileView.setImageResource(R.drawable.ic_front_profile);
                }else{
                    profileView.setImageResource(R.drawable.ic_side_profile);
                }
                bottomText.setVisibility(View.VISIBLE);
                bottomText.animate().translationY(0).setDuration(bottomTextDuration).start();
            }
        });
        //校准引导适配
        adjustmentView.setOnSensorDetectionListener(new AdjustmentLevelView.OnSensorDetectionListener() {
            @Override
            public void onSensorOk() {
                // Guide 2 uses the same enabled state and second setPoseOk argument as the phone
                // posture listener.
                captureBtn.setEnabled(true);
                captureBtn.setPoseOk(true, 0xff);
                bottomText.setVisibility(View.VISIBLE);
                bottomText.animate().translationY(bottomText.getHeight()).setDuration(bottomTextDuration).start();
            }

            @Override
            public void onSensorError() {
                captureBtn.setEnabled(false);
                captureBtn.setPoseOk(true, 0x42);
                bottomText.setVisibility(View.VISIBLE);
                bottomText.animate().translationY(0).setDuration(bottomTextDuration).start();
            }

        });

    }
    //事件处理
    private void setClickEvent(){
        // throttleFirst passes the first click and drops any others within one second, so a double
        // tap cannot start two snapshots. A capture starts only when captureBtn reports its pose
        // as OK; otherwise the click does nothing.
        addDisposable(RxView.clicks(captureBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if(captureBtn.isPoseOk()) {
                    cameraView.takePictureSnapshot(new CaptureImageCallback() {
                        @Override
                        public void onCaptureImage(Bitmap bitmap) {

                            int width = ScreenUtils.getScreenWidth();
                            // The snapshot is scaled to the screen width with its aspect ratio
                            // kept. A 1080x1920 snapshot on a 720-pixel screen becomes 720x1280
                            // and gives clipCamera = 256. With a 60-pixel bottomText, clipBottom =
                            // 316, and the clip call receives 316 and a remaining 1280 - 316 - 1 =
                            // 963. The 0.2 factor is the same one initBottomBar uses for
                            // bottomBar's share of the screen height.
                            int height = Math.round(width * (float)bitmap.getHeight() / bitmap.getWidth());
                            captureBitmap=ImageUtils.scale(bitmap, width, height, true);
                            int clipCamera = (int)(captureBitmap.getHeight() * 0.2);//裁剪拍照顶部的黑屏

                            int clipBottom = clipCamera + bottomText.getHeight();//底部的下半部分黑屏

                            captureBitmap=ImageUtils.clip(captureBitmap, 0,clipBottom ,width, captureBitmap.getHeight()-clipBottom-1, true);
                            // The UI updates are posted to cameraView so they run on the main
                            // thread; saveBitmapTime is stamped there for the file name of a later
                            // local save.
                            cameraView.post(new Runnable() {
                                @Override
                                public void run() {
                                    isSelectFromGallery = false;
                                    saveBitmapTime = System.currentTimeMillis();
                                    showTakeImage(captureBitmap);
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
                cameraView.openGalleryFromActivity(NewCameraActivity.this,REQUEST_GALLERY);
            }
        }));
        addDisposable(RxView.clicks(tutorialBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                startActivity(new Intent(NewCameraActivity.this, CameraImgTutorialActivity.class));
                overridePendingTransition(R.anim.public_slide_in_from_bottom, R.anim.public_stay);
            }
        }));
        addDisposable(RxView.clicks(retakeBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                showCameraAnim();
                // The preview is cleared before the bitmap is recycled, so cameraPic no longer
                // draws a recycled bitmap.
                cameraPic.setImageBitmap(null);
                recycleImage();
            }
        }));
        addDisposable(RxView.clicks(nextBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Front step: the photo is stored and optionally saved in the background, the view
                // returns to the camera in side mode, and processImage then sends the front photo,
                // with progress and result reported through callbacks. processImage runs last but
                // still reads captureBitmap, which holds the front photo until the next capture.
                if(currentMode == 1){
                    BitmapHolder.setFrontBitmap(captureBitmap);
                    if(!isSelectFromGallery && savePhotoLocal){
                        // Only camera shots are saved locally, and only while savePhotoLocal is
                        // on; "f" or "s" becomes the pose suffix of the file name.
                        new Thread(new saveBitmapThread(captureBitmap, "f")).start();
                    }

                    showCameraAnim();

                    setToSide();


                    processImage();
                }else if(currentMode == 2){
                    BitmapHolder.setSideBitmap(captureBitmap);
                    if(!isSelectFromGallery && savePhotoLocal){
                        new Thread(new saveBitmapThread(captureBitmap, "s")).start();
                    }
                    // A gallery side photo has no real tilt, so a zero angle is sent instead of
                    // the last sensor reading.
                    if(isSelectFromGallery ){
                        cameraAngle = new CameraAngle(0f, 0f);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("sideCameraAngle", cameraAngle);
                    bundle.putParcelable("frontCameraAngle", frontCameraAngle);
                    bundle.putBoolean("coverFace", coverFace);
                    startActivity(new Intent(NewCameraActivity.this, ProfileActivity.class).putExtras(bundle));
                    // cameraPic is hidden 500 ms after ProfileActivity is started rather than at
                    // once.
                    cameraPic.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            cameraPic.setVisibility(View.GONE);
                        }
                    },500);
                }
            }
        }));
        addDisposable(RxView.clicks(backBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        }));
        // Opens the guide style popup anchored to ivMorePostureGuide.
        addDisposable(RxView.clicks(ivMorePostureGuide).throttleFirst(1,TimeUnit.SECONDS).subscribe(any->{
            showPop(this,ivMorePostureGuide);
        }));
    }

    /**
     * 展示选择拍照引导方式的弹窗
     */
    public void showPop(Context context, View view) {
        // Picking the style already in use is ignored. Otherwise the sensors of all three guides
        // are unregistered before initPostureGuide registers the new one, so no old listener keeps
        // toggling captureBtn.
        if(mWindow == null){
            mWindow = new PostureGuidePop(context);
            mWindow.setOnPostureGuideClickListener(new PostureGuidePop.OnPostureGuideClickListener() {
                @Override
                public void onItemClick(int postion) {
                    if (photoGuideMode == postion) return;
                    photoGuideMode = postion;
                    captureBtn.unregisterSensor();
                    adjustmentView.unregisterSensor();
                    sensorUtils.unregisterSensor();
                    initPostureGuide(photoGuideMode);
                }
            });
        }
        // With Gravity.START the popup appears below the anchor, aligned to its start edge.
        PopupWindowCompat.showAsDropDown(mWindow, view, 0, 0, Gravity.START);
    }

    /**
     * 根据引导方式展示对应的引导图&&注册监听
     * @param photoGuideMode
     */
    private void initPostureGuide(int photoGuideMode) {
        // The views are reset first, so each branch only turns on what its guide needs; captureBtn
        // stays disabled until that guide's sensor reports OK.
        initPostureView();
        if (photoGuideMode == 0) {
            //动作帧
            captureBtn.registerSensor();
        } else if (photoGuideMode == 1) {
            //轮廓
            poseView.setVisibility(View.GONE);
            profileView.setVisibility(View.VISIBLE);
            captureBtn.registerSensor();
        } else if (photoGuideMode == 2) {
            //对齐界面
            adjustmentView.setVisibility(View.VISIBLE);
            adjustmentView.registerSensor();
            // Guides 2 and 3 start in the same setPoseOk state that their error callbacks use.
            captureBtn.setPoseOk(true, 0x42);
        } else if (photoGuideMode == 3) {
            //展示拍摄时手机初始姿势
            llPhoneView.setVisibility(View.VISIBLE);
            bottomText.setVisibility(View.GONE);
            sensorUtils.registerSensor();
            captureBtn.setPoseOk(true, 0x42);
        }
        // Reapplies the front or side overlay for the new guide; setToFront makes poseView visible
        // again unless guide 1 is active.
        if (currentMode == 1) {
            setToFront();
        } else {
            setToSide();
        }
    }

    /**
     * 重置各引导方式的view为默认状态
     */
    private void initPostureView() {
        // Default layout: poseView shown, the other guide views hidden, and bottomText visible.
        poseView.setVisibility(View.VISIBLE);
        profileView.setVisibility(View.GONE);
        adjustmentView.setVisibility(View.GONE);
        llPhoneView.setVisibility(View.GONE);
        bottomText.setVisibility(View.VISIBLE);
        captureBtn.setEnabled(false);
    }

    private void initTopBar(){
        // The status bar is made translucent in onCreate, so the top bar is padded down by its
        // height to stay clear of it.
        topBar.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);

    }

    private void initBottomBar(){
        ViewGroup.LayoutParams params = bottomBar.getLayoutParams();
        // bottomBar takes 20 percent of the screen height, and confirmPanel starts pushed down by
        // the same amount until showTakeImage slides it to 0. On a 1920-pixel screen both values
        // are 384.
        params.height = (int)(ScreenUtils.getScreenHeight() * 0.2f);
        bottomBar.setLayoutParams(params);

        confirmPanel.setTranslationY(params.height);
    }

    private void initCoverView(){
        // Waits for the first layout so bottomBar and bottomText have real heights, then lifts the
        // preview by their sum. The listener removes itself, so the shift is applied only once.
        cameraView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                cameraView.setTranslationY(-bottomBar.getHeight() - bottomText.getHeight());
                cameraView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        if(coverCamera) {
            poseView.setVisibility(View.GONE);
        }else{
            poseView.setVisibility(View.VISIBLE);
        }
    }

    private void initCameraView(){
        // Rotate3D flips inside cameraParentLayout between cameraPic and cameraLayout;
        // showCameraAnim calls transform to turn from the shown photo back to the camera.
        rotateCameraAnim = new Rotate3D.Builder(this)
                .bindParentView(cameraParentLayout)
                .bindPositiveView(cameraPic)
                .bindNegativeView(cameraLayout)
                .create();
    }

    private void processImage(){
        // Gallery photos and missing sensor data both fall back to a zero angle. The angle is then
        // copied into frontCameraAngle, so the value sent with the front photo is kept for
        // ProfileActivity.
        if(isSelectFromGallery || cameraAngle == null){
            cameraAngle = new CameraAngle(0f, 0f);
        }
        frontCameraAngle = new CameraAngle(cameraAngle.getXAng(), cameraAngle.getYAng());
        OneMeasureSDKLite.getInstance().processImage(this, captureBitmap, 1, frontCameraAngle, null, new ProcessByProgressCallback() {
            @Override
            public void onResponse(SdkResponse resp, String taskId, ProcessData data) {
                // Each result is posted twice: as a sticky event under
                // "front_process_finish_sticky" for subscribers that register later, and as a
                // normal event under "front_process_finish". Status "0" with data carries errors,
                // warnings and the task id, and status "0" without data becomes a server error.
                // Any other status becomes its text plus code, so "Busy" with "3" gives "Busy(3)".
                ProcessPhotoFinishEvent processPhotoFinishEvent = new ProcessPhotoFinishEvent();
                if(resp.getServerStatusCode().equals("0")){
                    if(data == null) {
                        processPhotoFinishEvent.setServerError(getString(R.string.server_error));
                    }else{
                        // Without feedback, only the task id is set.
                        if(data.getImageProcessFeedback() != null) {
                            processPhotoFinishEvent.setImageErrors(data.getImageProcessFeedback().getFrontImageErrors());
                            processPhotoFinishEvent.setImageWarns(data.getImageProcessFeedback().getFrontImageWarns());
                        }
                        processPhotoFinishEvent.setTaskId(taskId);
                    }
                }else{
                    processPhotoFinishEvent.setServerError(resp.getServerStatusText() + "(" + resp.getServerStatusCode() + ")");
                }
                EventBus.getDefault().postSticky(processPhotoFinishEvent, "front_process_finish_sticky");
                EventBus.getDefault().post(processPhotoFinishEvent, "front_process_finish");
            }

            @Override
            public void onUploadProgress(int totalProgress, long hasWrittedLen, long totalLen, boolean hasFinish) {
                // Progress follows the same sticky-plus-normal pattern, under the
                // "process_photo_progress" tags.
                ProcessPhotoProgressEvent processPhotoProgressEvent = new ProcessPhotoProgressEvent(totalProgress, hasWrittedLen, totalLen, hasFinish);

                EventBus.getDefault().postSticky(processPhotoProgressEvent, "process_photo_progress_sticky");
                EventBus.getDefault().post(processPhotoProgressEvent, "process_photo_progress");
            }
        });
    }

    private void setToFront(){
        // Guide 1 shows the front outline in profileView; every other guide shows the front pose
        // image in poseView.
        currentMode = 1;
        if (photoGuideMode == 1) {
            //轮廓
            profileView.setVisibility(View.VISIBLE);
            profileView.setImageResource(R.drawable.ic_front_profile);
        } else {
            poseView.setVisibility(View.VISIBLE);
            poseView.setImageResource(R.drawable.front_pose);
        }
    }

    private void setToSide(){

        // The side tutorial dialog appears only the first time side mode is entered, using
        // whatever sideImgUrl holds by then.
        if(SPUtils.getInstance("model_tozsdk_data").getBoolean(SPKeys.MODEL_IS_FIRST_SIDE_CAMERA,true)) {
            SPUtils.getInstance("model_tozsdk_data").put(SPKeys.MODEL_IS_FIRST_SIDE_CAMERA,false);
            cameraTutorialImgDialog.show();
            cameraTutorialImgDialog.setBannerImg(sideImgUrl);
        }
        currentMode = 2;
        if (photoGuideMode == 1) {
            //轮廓
            profileView.setImageResource(R.drawable.ic_side_profile);
        } else {
            poseView.setImageResource(R.drawable.side_pose);
        }
    }

    private void showTakeImage(Bitmap image){
        // Hides the guide style button while a photo is shown, and unregisters only the current
        // guide's sensor along with cameraView's, matching what showCameraAnim registers again.
        ivMorePostureGuide.setVisibility(View.GONE);
        isDisplayImage = true;

        if(photoGuideMode == 0 || photoGuideMode == 1 ){
            captureBtn.unregisterSensor();
        }else if(photoGuideMode == 2){

            adjustmentView.unregisterSensor();
        }else{
            sensorUtils.unregisterSensor();
        }
        cameraView.unregisterSensor();

        cameraLayout.setVisibility(View.GONE);
        cameraPic.setVisibility(View.VISIBLE);
        cameraPic.setImageBitmap(image);

        // The take panel fades out first, and the confirm panel slides to 0 and fades in only when
        // that ends. setListener(null) clears the listener that showCameraAnim leaves on
        // confirmPanel's animator.
        takeControlPanel.animate().alpha(0).setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if(confirmPanel != null)
                    confirmPanel.animate().translationY(0).alpha(1).setDuration(200).setListener(null).start();
            }
        }).start();
        bottomText.setVisibility(View.INVISIBLE);
    }

    private void showCameraAnim(){
        // Mirror of showTakeImage: re-registers the current guide's sensor and cameraView's, and
        // flips back to the camera. It then slides confirmPanel down by its height while fading
        // it, and only after that restores the guide button and fades the take panel back in.
        isDisplayImage = false;
        if(photoGuideMode == 0 || photoGuideMode == 1){
            captureBtn.registerSensor();
        } else if(photoGuideMode == 2){
            adjustmentView.registerSensor(); //校准传感器
        }else{
            sensorUtils.registerSensor();//注册水平传感器
        }
        cameraView.registerSensor();
        rotateCameraAnim.transform();
        confirmPanel.animate().translationY(confirmPanel.getHeight()).alpha(0).setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ivMorePostureGuide.setVisibility(View.VISIBLE);
                if(takeControlPanel != null)
                    takeControlPanel.animate().alpha(1).setDuration(200).setListener(null).start();
            }
        }).start();

        bottomText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause unregisters every sensor whatever the guide, so cameraView is always
        // re-registered here, plus the current guide's sensor when no photo is displayed.
        cameraView.registerSensor();
        // The guide mode's sensor is not re-registered while a taken or picked photo is on
        // screen.
        if(!isDisplayImage){
            if(photoGuideMode == 0 || photoGuideMode == 1){
                captureBtn.registerSensor();
            } else if(photoGuideMode == 2){
                adjustmentView.registerSensor();
            }else{
                sensorUtils.registerSensor();
            }
        }
    }

    @Override
    public void onPause(){
        cameraView.unregisterSensor();
        captureBtn.unregisterSensor();
        adjustmentView.unregisterSensor();
        sensorUtils.unregisterSensor();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Removing the sticky front result keeps it from being handed to subscribers that register
        // after this screen is gone.
        recycleImage();
        BitmapHolder.recycle();
        EventBus.getDefault().removeStickyEvent(ProcessPhotoFinishEvent.class, "front_process_finish_sticky");
        super.onDestroy();
    }

    private void recycleImage() {
        // The isRecycled check makes repeated calls harmless, for example a retake followed by
        // onDestroy; the field keeps pointing at the recycled bitmap until the next capture
        // replaces it.
        if(captureBitmap != null && !captureBitmap.isRecycled()){
            captureBitmap.recycle();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // A picked image is loaded without the scaling and clipping applied to camera shots, then
        // shown for confirmation. If decoding throws, the error is only logged and the camera
        // stays on screen.
        if(requestCode == REQUEST_GALLERY && resultCode == RESULT_OK){
            if(result.getData() != null){
                try{
                    isSelectFromGallery = true;
                    final Bitmap img = MediaStore.Images.Media.getBitmap(getContentResolver(), result.getData());
                    captureBitmap = img;
                    showTakeImage(img);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }else if(requestCode == REQUEST_CODE_PERMISSION_SETTING){
            // Returning from the settings screen still without storage permission closes this
            // screen.
            if(!rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                finish();
            }
        }
    }

    /**
     * Handles "camera_retake" by returning to the camera in front mode.
     */
    @Subscriber(tag = "camera_retake")
    private void onRetakeEvent(RetakeImageEvent event){
        showCameraAnim();
        setToFront();
    }

    /**
     * Handles "finish_all_event" by closing this screen.
     */
    @Subscriber(tag = "finish_all_event")
    private void onFinishEvent(FinishAllEvent event){
        finish();
    }

    /**
     * Writes one photo to the photo save path on a background thread and adds it to the media
     * store. The name joins saveBitmapTime, the user name, height and weight from the SDK info,
     * and the pose letter, for example 123_name_170_60_f.jpg. saveBitmapTime is read when run
     * executes, not when the task is created, and any failure is only logged.
     */
    private class saveBitmapThread implements Runnable{
        private Bitmap mBitmap;
        private String mPose;
        public saveBitmapThread(Bitmap bitmap, String pose) {
            mBitmap = bitmap;
            mPose = pose;
        }
        @Override
        public void run() {
            try{
                String fileName = String.valueOf(saveBitmapTime) + "_" + OneMeasureSDKLite.getInstance().getOneMeasureSDKInfo().getUserName()
                        + "_" + OneMeasureSDKLite.getInstance().getOneMeasureSDKInfo().getUserHeight()
                        + "_" + OneMeasureSDKLite.getInstance().getOneMeasureSDKInfo().getUserWeight()
                        + "_" + mPose + ".jpg";
                ImageUtils.save(mBitmap, FileUtil.getPhotoSavePath() + fileName, Bitmap.CompressFormat.JPEG,false);
                updateSystemGallery(FileUtil.getPhotoSavePath() + fileName, fileName);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private void updateSystemGallery(String filePath, String fileName){
        try {
            MediaStore.Images.Media.insertImage(getContentResolver(), filePath, fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
    }
}
