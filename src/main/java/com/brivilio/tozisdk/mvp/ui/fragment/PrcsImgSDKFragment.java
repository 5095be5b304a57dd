/*
 * Drives the screen that follows photo capture. It asks the presenter to process the front and
 * side images and to fetch tutorial images, animates a progress bar while it waits, then shows
 * either an error state or the two photos with outlines and warning tags. Progress runs in two
 * timed phases: a slow climb to 79 while processing, then a one-second finish to 100 once the
 * presenter reports success. Only after that finish do the success layout and the outline drawing
 * start. Presenter callbacks and EventBus events fill shared fields that the click handlers later
 * pass to the result and edit activities, and edits returned from the edit screen replace those
 * fields and redraw both outlines.
 */
package com.brivilio.tozisdk.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.glide.GlideArms;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.brivilio.tozisdk.R;
import com.brivilio.tozisdk.app.ToziSDK;
import com.brivilio.tozisdk.constant.Constant;
import com.brivilio.tozisdk.di.component.DaggerPrcsImgSDKComponent;
import com.brivilio.tozisdk.di.module.PrcsImgSDKModule;
import com.brivilio.tozisdk.event.ErrorEvent;
import com.brivilio.tozisdk.event.PostImageEditInfoEvent;
import com.brivilio.tozisdk.event.RetakeImageEvent;
import com.brivilio.tozisdk.event.SDKDoneEvent;
import com.brivilio.tozisdk.mvp.contract.PrcsImgSDKContract;
import com.brivilio.tozisdk.mvp.model.entity.ErrorWarnTagGroupModel;
import com.brivilio.tozisdk.entity.Profile2ResultData;
import com.brivilio.tozisdk.entity.ImageErrorWarnInfo;
import com.brivilio.tozisdk.mvp.model.entity.TransactionData;
import com.brivilio.tozisdk.mvp.presenter.PrcsImgSDKPresenter;
import com.brivilio.tozisdk.mvp.ui.AppBaseFragment;
import com.brivilio.tozisdk.mvp.ui.acticity.Edit2PicProfileActivity;
import com.brivilio.tozisdk.mvp.ui.acticity.EditProfileImgTutorialActivity;
import com.brivilio.tozisdk.mvp.ui.acticity.MeasureResultActivity;
import com.brivilio.tozisdk.utils.BitmapHolder;
import com.brivilio.tozisdk.utils.GlideImageLoader;
import com.brivilio.tozisdk.utils.ImageUtils;
import com.brivilio.tozisdk.utils.Rx2Timer;
import com.brivilio.tozisdk.utils.ScreenUtils;
import com.brivilio.tozisdk.utils.ShowErrorWarnInfo;
import com.brivilio.tozisdk.utils.ToastUtils;
import com.brivilio.tozisdk.widge.TagImageView;
import com.brivilio.tozisdk.widge.circletagview.TagViewGroup;
import com.brivilio.tozisdk.widge.circletagview.views.ITagView;
import com.brivilio.tozisdk.widge.dialog.ProfileTipDialog;
import com.brivilio.tozisdk.widge.editprofileview.MovePanObject;
import com.brivilio.tozisdk.widge.popupview.EasyPopup;
import com.youth.banner.Banner;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Implements the contract view so the presenter can report loading, processing errors and the
 * final profile result; the fragment owns the timers, dialog and popup that present them.
 */
public class PrcsImgSDKFragment extends AppBaseFragment<PrcsImgSDKPresenter> implements PrcsImgSDKContract.View {

    NumberProgressBar progressView;
    TextView infoTextView;
    Button nextBtn;
    Button retakeBtn;
    Button reprocessBtn;
    TagImageView frontView;
    TagImageView sideView;
    AutoLinearLayout imageLayout;
    Banner banner;
    TextView viewTutorial;
    ImageView errorWarnTip;
    TextView remainTape;
    TextView text1;
    AutoLinearLayout text2;
    AutoLinearLayout text3;

    /**
     * Latest profile result, set on success and replaced by edit events; read when drawing
     * outlines and sent to the result and edit activities.
     */
    private Profile2ResultData shuaiYinProfile2ResultBeans;
    /**
     * Starts as an empty object, then is replaced from the arguments and again by the success
     * callback; the face rectangles are written into it while the outlines are drawn.
     */
    private TransactionData transactionData = new TransactionData();
    /**
     * Extra move data from the edit screen, null until an edit event arrives; passed back to the
     * edit screen on each front or side photo click.
     */
    private MovePanObject extraFrontMoveObject;
    private MovePanObject extraSideMoveObject;
    /**
     * First progress phase, built anew for each processing run; stopped on success, on error and
     * on destroy.
     */
    private Rx2Timer timerCount80;
    /**
     * Second progress phase, which finishes the bar to 100 after success.
     */
    private Rx2Timer timerCount100;
    /**
     * Warnings from a successful run, used for the dialog text and for the warn tags on both
     * photos.
     */
    private List<ImageErrorWarnInfo> warnInfos;
    /**
     * Errors from a failed run, read by showErrorPic to place error tags.
     */
    private List<ImageErrorWarnInfo> errorInfos;

    private ProfileTipDialog profileTipDialog;
    private EasyPopup mPopView;

    /**
     * The bundle becomes the fragment's arguments; initData reads a parcelable under the key
     * transactionData from it.
     */
    public static PrcsImgSDKFragment newInstance(Bundle bundle) {
        PrcsImgSDKFragment fragment = new PrcsImgSDKFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component from the app component and a module given this fragment as
        // the contract view, then injects into this fragment.
        DaggerPrcsImgSDKComponent
                .builder()
                .appComponent(appComponent)
                .prcsImgSDKModule(new PrcsImgSDKModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binds each widget once here; several later methods skip their work while progressView or
        // nextBtn is still null.
        View view = inflater.inflate(R.layout.fragment_prcs_img_sdk, container, false);
        progressView = view.findViewById(R.id.progress_view);
        infoTextView = view.findViewById(R.id.info_text);
        nextBtn = view.findViewById(R.id.next_btn);
        retakeBtn = view.findViewById(R.id.retake_btn);
        reprocessBtn = view.findViewById(R.id.reprocess_btn);
        frontView = view.findViewById(R.id.front_view);
        sideView = view.findViewById(R.id.side_view);
        imageLayout = view.findViewById(R.id.image_l);
        banner = view.findViewById(R.id.banner);
        viewTutorial = view.findViewById(R.id.view_tutorial);
        errorWarnTip = view.findViewById(R.id.error_warn_tip);
        remainTape = view.findViewById(R.id.remain_tape);
        text1 = view.findViewById(R.id.text1);
        text2 = view.findViewById(R.id.text2);
        text3 = view.findViewById(R.id.text3);
        return view;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        // Arguments replace the default TransactionData; without arguments the empty default is
        // the one processed.
        Bundle bundle = getArguments();
        if (bundle != null) {
            transactionData = bundle.getParcelable("transactionData");
        }
        // Starts processing and the tutorial image request, using the language from the SDK info;
        // results come back through the contract callbacks below.
        if (mPresenter != null) {
            mPresenter.processImage(transactionData);
            mPresenter.getTutorialImgs(ToziSDK.getInstance().getToziSDKInfo().getLanguage());
        }
        setClickEvent();
        initDialog();
        initPopView();
    }

    private void initDialog() {
        profileTipDialog = new ProfileTipDialog(requireContext());
    }

    /**
     * Each RxView click stream uses throttleFirst over one second, so a double tap within that
     * window launches only one activity or one reprocess.
     */
    private void setClickEvent() {
        // click-event
        // next btn
        addDisposable(RxView.clicks(nextBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Hands the current profile result and transaction data to the result screen;
                    // both hold whatever the last success callback or edit event stored.
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("profile2result", shuaiYinProfile2ResultBeans);
                    bundle.putParcelable("transactionData", transactionData);
                    Intent intent = new Intent(requireActivity(), MeasureResultActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }));

        // retake-btn
        addDisposable(RxView.clicks(retakeBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Asks for a retake through the camera_retake tag, then closes this screen.
                    EventBus.getDefault().post(new RetakeImageEvent(), "camera_retake");
                    finish();
                }));

        // reprocess-btn
        addDisposable(RxView.clicks(reprocessBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Hides the tip icon and reruns processing on the same transaction data; the
                    // presenter callbacks then drive the progress and the result layout again.
                    if (mPresenter != null) {
                        errorWarnTip.setVisibility(View.GONE);
                        mPresenter.processImage(transactionData);
                    }
                }));
        // front-icon
        addDisposable(RxView.clicks(frontView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Flag 0 marks the front photo as the one tapped, while the side handler sends
                    // 1. Both handlers send the same move objects and result, so the edit screen
                    // receives data for both sides.
                    Bundle bundle = new Bundle();
                    bundle.putInt("flag", 0);
                    bundle.putParcelable("extraFrontObject", extraFrontMoveObject);
                    bundle.putParcelable("extraSideObject", extraSideMoveObject);
                    bundle.putParcelable("profile2result", shuaiYinProfile2ResultBeans);
                    Intent intent = new Intent(requireActivity(), Edit2PicProfileActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }));

        // side icon
        addDisposable(RxView.clicks(sideView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("flag", 1);
                    bundle.putParcelable("extraFrontObject", extraFrontMoveObject);
                    bundle.putParcelable("extraSideObject", extraSideMoveObject);
                    bundle.putParcelable("profile2result", shuaiYinProfile2ResultBeans);
                    Intent intent = new Intent(requireActivity(), Edit2PicProfileActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }));

        // click view tutorial
        addDisposable(RxView.clicks(viewTutorial)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Opens the tutorial with a slide-in from the bottom instead of the default
                    // transition.
                    Intent intent = new Intent(requireActivity(), EditProfileImgTutorialActivity.class);
                    startActivity(intent);
                    requireActivity().overridePendingTransition(R.anim.public_slide_in_from_bottom, R.anim.public_stay);
                }));

        // error warn tip
        addDisposable(RxView.clicks(errorWarnTip)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Reopens the tip dialog with whatever the ok or error dialog setup last put
                    // in it.
                    if (profileTipDialog != null) {
                        profileTipDialog.show();
                    }

                }));

        // remain tape
        addDisposable(RxView.clicks(remainTape)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {

                }));

        // The lookup relies on getTagGroupModels and getTagGroupViewList being parallel lists: the
        // index of the tapped group in the view list selects its model.
        frontView.setTagGroupClickListener(new TagViewGroup.OnTagGroupClickListener() {
            @Override
            public void onCircleClick(TagViewGroup container) {
                List<ErrorWarnTagGroupModel> errorModels = frontView.getTagGroupModels();
                List<TagViewGroup> errorViews = frontView.getTagGroupViewList();
                // A tap on the circle shows the group's first tag, while a tap on a tag shows the
                // tag at nearestPointIndex.
                final ErrorWarnTagGroupModel.Tag tag = errorModels.get(errorViews.indexOf(container)).getTags().get(0);
                showFrontViewPop(tag);
            }

            @Override
            public void onTagClick(TagViewGroup container, ITagView tag, int nearestPointIndex) {
                List<ErrorWarnTagGroupModel> errorModels = frontView.getTagGroupModels();
                List<TagViewGroup> errorViews = frontView.getTagGroupViewList();
                final ErrorWarnTagGroupModel.Tag infoTag = errorModels.get(errorViews.indexOf(container)).getTags().get(nearestPointIndex);
                showFrontViewPop(infoTag);
            }

            @Override
            public void onLongPress(TagViewGroup container) {

            }
        });

        // Same lookup as the front view, but the popup uses the side view's arrow and anchor.
        sideView.setTagGroupClickListener(new TagViewGroup.OnTagGroupClickListener() {
            @Override
            public void onCircleClick(TagViewGroup container) {
                List<ErrorWarnTagGroupModel> errorModels = sideView.getTagGroupModels();
                List<TagViewGroup> errorViews = sideView.getTagGroupViewList();
                final ErrorWarnTagGroupModel.Tag tag = errorModels.get(errorViews.indexOf(container)).getTags().get(0);
                showSideViewPop(tag);
            }

            @Override
            public void onTagClick(TagViewGroup container, ITagView tag, int nearestPointIndex) {
                List<ErrorWarnTagGroupModel> errorModels = sideView.getTagGroupModels();
                List<TagViewGroup> errorViews = sideView.getTagGroupViewList();
                final ErrorWarnTagGroupModel.Tag infoTag = errorModels.get(errorViews.indexOf(container)).getTags().get(nearestPointIndex);
                showSideViewPop(infoTag);
            }

            @Override
            public void onLongPress(TagViewGroup container) {

            }
        });
    }

    /**
     * Both show methods reuse this one popup, and each call replaces its view listener and
     * animation before apply. Focus and outside touch are enabled, and the size is measured again
     * on each show so that new text fits.
     */
    private void initPopView() {
        mPopView = EasyPopup.create()
                .setContentView(requireActivity(), R.layout.layout_center_pop)
                .setFocusAndOutsideEnable(true)
                .setNeedReMeasureWH(true);
    }

    /**
     * Shows the tag content in a popup half the screen wide, with the left arrow. The x offset is
     * the tag's x minus the view width, so a 500 px wide view with a tag at x 120 gives -380.
     */
    private void showFrontViewPop(ErrorWarnTagGroupModel.Tag infoTag) {
        mPopView
                .setOnViewListener((view, popup) -> {
                    TextView tv = view.findViewById(R.id.tv);
                    tv.setWidth(ScreenUtils.getScreenWidth() / 2);
                    tv.setText(infoTag.getContent());

                    ImageView leftArrow = view.findViewById(R.id.v_left_arrow);
                    leftArrow.setVisibility(View.VISIBLE);
                    ImageView rightArrow = view.findViewById(R.id.v_right_arrow);
                    rightArrow.setVisibility(View.GONE);
                })
                .setAnimationStyle(R.style.ModuleToziSdk_LeftBottomPopAnim)
                .apply()
                .showAtAnchorView(frontView, 1, 2,
                        - frontView.getWidth() + (int) infoTag.getPosition().x,
                        (int) infoTag.getPosition().y);
    }

    /**
     * Mirror of showFrontViewPop for the side photo: right arrow, right-bottom animation, and the
     * tag's x and y used directly as offsets from the side view.
     */
    private void showSideViewPop(ErrorWarnTagGroupModel.Tag infoTag) {
        mPopView
                .setOnViewListener((view, popup) -> {
                    TextView tv = view.findViewById(R.id.tv);
                    tv.setWidth(ScreenUtils.getScreenWidth() / 2);
                    tv.setText(infoTag.getContent());

                    ImageView leftArrow = view.findViewById(R.id.v_left_arrow);
                    leftArrow.setVisibility(View.GONE);
                    ImageView rightArrow = view.findViewById(R.id.v_right_arrow);
                    rightArrow.setVisibility(View.VISIBLE);
                })
                .setAnimationStyle(R.style.ModuleToziSdk_RightBottomPopAnim)
                .apply()
                .showAtAnchorView(sideView, 1, 1,
                        (int) infoTag.getPosition().x,
                        (int) infoTag.getPosition().y);
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    /**
     * Disables the next button and shows loading text so the result screen cannot open
     * mid-request; hideLoading restores it.
     */
    @Override
    public void showLoading() {
        if (nextBtn != null) {
            nextBtn.setEnabled(false);
            nextBtn.setText(R.string.ModuleToziSdk_loading);
        }
    }

    @Override
    public void hideLoading() {
        if (nextBtn != null) {
            nextBtn.setEnabled(true);
            nextBtn.setText(R.string.ModuleToziSdk_generate_size);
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

    /**
     * Resets the bar and starts the first phase. The period is Math.round(7000f / 56), which is
     * 125 ms, and take(79) emits 79 times starting at once. The bar therefore climbs by one to 79
     * in about 9.75 s and then waits for the result.
     */
    @Override
    public void showProcessLoading() {
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
            progressView.setProgress(0);
            infoTextView.setVisibility(View.VISIBLE);
            infoTextView.setText(getString(R.string.ModuleToziSdk_calc_image_outline) + "\n" + getString(R.string.ModuleToziSdk_delay_warn));
            reprocessBtn.setVisibility(View.GONE);
            // A new timer is built on each call, so a reprocess starts a fresh first phase from
            // zero.
            timerCount80 = Rx2Timer.builder()
                    .initialDelay(0)
                    .period(Math.round(7000f / 56))
                    .take(79)
                    .unit(TimeUnit.MILLISECONDS)
                    .onEmit(count -> progressView.incrementProgressBy(1))
                    .onError(throwable -> timerCount80.stop())
                    .onComplete(() -> timerCount80.stop())
                    .build();
            timerCount80.start();
        }
    }

    @Override
    public void hideProcessLoading() {
    }

    @Override
    public void onError(String msg) {
        // Plain errors use the same error layout, with the retake button.
        showErrorPic(msg, true);
    }

    @Override
    public void onProcessError(List<ImageErrorWarnInfo> errorInfos) {
        // Stored before showErrorPic runs, because showErrorPic reads this field to place the
        // error tags.
        this.errorInfos = errorInfos;
        showErrorPic(ShowErrorWarnInfo.buildErrorInfo(errorInfos), true);
    }

    @Override
    public void onGetProfileSuccess(Profile2ResultData shuaiYinProfile2ResultBeans,
                                    List<ImageErrorWarnInfo> warnInfos,
                                    TransactionData transactionData) {
        // The success layout reads both photos from the cache files rather than from BitmapHolder,
        // so the held bitmaps are recycled here.
        BitmapHolder.recycle();
        this.shuaiYinProfile2ResultBeans = shuaiYinProfile2ResultBeans;
        this.transactionData = transactionData;
        this.warnInfos = warnInfos;
        // The success layout appears only after the bar reaches 100, in increaseTo100Progress.
        increaseTo100Progress();
    }

    @Subscriber(tag = "measure_profile")
    private void onGetProfileEvent(ErrorEvent event) {
        // An ErrorEvent under measure_profile uses the error layout with the reprocess button
        // instead of retake.
        showErrorPic(event.getMsgWithCode(), false);
    }

    /**
     * isProfileError picks the recovery button: true shows retake (from onError and
     * onProcessError), false shows reprocess (from the measure_profile event). Both photos come
     * from BitmapHolder, and taps on them are disabled, so the edit screen cannot open after a
     * failed run.
     */
    private void showErrorPic(String msg, boolean isProfileError) {
        if (progressView != null) {
            showProfileErrorDialog(msg);
            progressView.setVisibility(View.GONE);
            timerCount80.stop();
            // INVISIBLE rather than GONE keeps the banner's space in the layout.
            banner.setVisibility(View.INVISIBLE);
            infoTextView.setVisibility(View.GONE);
            if (isProfileError) {
                retakeBtn.setVisibility(View.VISIBLE);
            } else {
                reprocessBtn.setVisibility(View.VISIBLE);
            }
            frontView.setImageBitmap(BitmapHolder.getFrontBitmap());
            sideView.setImageBitmap(BitmapHolder.getSideBitmap());
            // Front error tags are built now but applied after layout through post, while the side
            // tags are built inside their own post. The popup opens on the first front tag, or on
            // the first side tag only when the front has none.
            final  List<ErrorWarnTagGroupModel> frontModels = ShowErrorWarnInfo.buildFrontErrorTags(frontView, errorInfos);
            frontView.post(() -> {
                if (frontModels.size() != 0) {
                    frontView.setTagList(frontModels);
                    showFrontViewPop(frontModels.get(0).getTags().get(0));
                }
            });
            sideView.post(() -> {
                List<ErrorWarnTagGroupModel> models = ShowErrorWarnInfo.buildSideErrorTags(sideView, errorInfos);
                sideView.setTagList(models);
                if (frontModels.size() == 0 && models.size() != 0) {
                    showSideViewPop(models.get(0).getTags().get(0));
                }
            });
            imageLayout.setVisibility(View.VISIBLE);
            frontView.setEnabled(false);
            sideView.setEnabled(false);
        }
    }

    /**
     * Shows the next button and hint texts, enables taps on both photos for editing, and starts
     * the two outline loads.
     */
    private void showSuccessPic(String msg) {
        if (progressView != null) {
            showProfileOkDialog(msg);
            progressView.setVisibility(View.GONE);
            nextBtn.setVisibility(View.VISIBLE);
            infoTextView.setVisibility(View.GONE);
            banner.setVisibility(View.INVISIBLE);
            imageLayout.setVisibility(View.VISIBLE);
            frontView.setEnabled(true);
            sideView.setEnabled(true);
            text1.setVisibility(View.VISIBLE);
            text2.setVisibility(View.VISIBLE);
            text3.setVisibility(View.VISIBLE);
            drawFrontOutline();
            drawSideOutline();
        }
    }

    /**
     * An empty message means there are no warnings, so the dialog shows the no-warning text.
     * Otherwise the warning prefix is followed by the message, parsed with Html.fromHtml and
     * appended as text.
     */
    private void showProfileOkDialog(String msg) {
        errorWarnTip.setVisibility(View.VISIBLE);
        profileTipDialog.show();
        profileTipDialog.setTopView(R.drawable.ic_profile_ok);
        profileTipDialog.setTitle(R.string.ModuleToziSdk_analyze_success);
        if (TextUtils.isEmpty(msg)) {
            profileTipDialog.setContentTv(R.string.ModuleToziSdk_no_error_warn);
        } else {
            profileTipDialog.setContentTv(getString(R.string.ModuleToziSdk_warn_tip) +
                    Html.fromHtml(msg));
        }

        profileTipDialog.setOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Same dialog as the ok case but with the error icon, title and prefix; the message is always
     * appended, and the click listener is set to null.
     */
    private void showProfileErrorDialog(String msg) {
        errorWarnTip.setVisibility(View.VISIBLE);
        profileTipDialog.show();
        profileTipDialog.setTopView(R.drawable.ic_profile_error);
        profileTipDialog.setTitle(R.string.ModuleToziSdk_analyze_fail);
        profileTipDialog.setContentTv(getString(R.string.ModuleToziSdk_error_tip) + Html.fromHtml(msg));

        profileTipDialog.setOnclickListener(null);
    }

    /**
     * The edit screen reports its changes here. The new result and move objects replace the stored
     * ones, so later next and photo clicks forward the edited data, and both outlines are redrawn
     * from them.
     */
    @Subscriber(tag = "measure_finish_edit_profile")
    public void onEvent(PostImageEditInfoEvent event) {
        shuaiYinProfile2ResultBeans = event.getProfile2ResultBeans();
        extraFrontMoveObject = event.getExtraFrontMoveObject();
        extraSideMoveObject = event.getExtraSideMoveObject();
        // draw new lines
        drawFrontOutline();
        drawSideOutline();
    }

    /**
     * Glide skips both the disk and memory caches, so the front cache file is decoded afresh on
     * each call, including redraws after an edit. When the bitmap arrives, the view height is
     * fitted to it and the face rect is stored. The face may then be blurred, warn tags are placed
     * after layout, and the outline points are scaled onto the view.
     */
    private void drawFrontOutline() {
        GlideArms.with(this)
                .asBitmap()
                .load(new File(Constant.FRONT_CACHE_URL))
                .error(R.drawable.ic_image_broken_gray_24dp)
                .placeholder(R.drawable.ic_image_gray_24dp)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .fitCenter()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        // dynamic set image view w/h
                        float bmapWidth = bitmap.getWidth();
                        float bmapHeight = bitmap.getHeight();
                        float ratio = bmapHeight / bmapWidth;
                        // The height keeps the bitmap's aspect ratio at half the screen width
                        // minus a margin dimension. For example, a 1080 px screen, a 10 px margin
                        // and a 600 x 1200 bitmap give (540 - 10) * 2 = 1060.
                        int viewHeight = Math.round((ScreenUtils.getScreenWidth() / 2.0f - getResources().getDimensionPixelSize(R.dimen.ModuleToziSdk_width_7px)) * ratio);
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) frontView.getLayoutParams();
                        lp.height = viewHeight;
                        frontView.setLayoutParams(lp);

                        // get faceRect
                        final RectF face = shuaiYinProfile2ResultBeans.getFrontFaceRect();
                        // set face rect
                        transactionData.setFrontFaceRect(face);

                        // decide if BlueFace.
                        if (ToziSDK.getInstance().getToziSDKInfo().isBlueFace()) {
                            // When the SDK info's isBlueFace flag is set, the bitmap and the face
                            // rect, truncated to ints, go to ImageUtils.blurPhoto, and its result
                            // is shown instead.
                            bitmap = ImageUtils.blurPhoto(bitmap,
                                    new Rect((int) face.left,
                                            (int) face.top,
                                            (int) face.right,
                                            (int) face.bottom));
                        }
                        frontView.setImageBitmap(bitmap);
                        // set tags
                        frontView.post(() -> {
                            // Built after layout, so the tag helper sees the view at its new
                            // height; the popup opens on the first front warn tag when there is
                            // one.
                            final List<ErrorWarnTagGroupModel> models = ShowErrorWarnInfo.buildFrontWarnTags(
                                    frontView,
                                    warnInfos,
                                    transactionData);
                            if (models.size() != 0) {
                                frontView.setTagList(models);
                                showFrontViewPop(models.get(0).getTags().get(0));
                            }
                        });


                        ArrayList<PointF> frontPointsOnView = new ArrayList<>();
                        // One scale for both axes, view height over bitmap height. With 1060 and
                        // 1200 it is about 0.883, so a point at (300, 600) lands near (265, 530).
                        float frontScale = viewHeight / bmapHeight;
                        for (PointF p : shuaiYinProfile2ResultBeans.getFrontAllPoints()) {
                            frontPointsOnView.add(new PointF(p.x * frontScale, p.y * frontScale));
                        }
                        frontView.setPath(frontPointsOnView, shuaiYinProfile2ResultBeans.getfLooseIdx());
                    }
                });
    }

    /**
     * Same steps as drawFrontOutline, applied to the side cache file, the side face rect and the
     * side points.
     */
    private void drawSideOutline() {
        GlideArms.with(this)
                .asBitmap()
                .load(new File(Constant.SIDE_CACHE_URL))
                .error(R.drawable.ic_image_broken_gray_24dp)
                .placeholder(R.drawable.ic_image_gray_24dp)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .fitCenter()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        // dynamic set image view w/h
                        float bmapWidth = bitmap.getWidth();
                        float bmapHeight = bitmap.getHeight();
                        float ratio = bmapHeight / bmapWidth;
                        int viewHeight = Math.round((ScreenUtils.getScreenWidth() / 2.0f - getResources().getDimensionPixelSize(R.dimen.ModuleToziSdk_width_7px)) * ratio);
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) sideView.getLayoutParams();
                        lp.height = viewHeight;
                        sideView.setLayoutParams(lp);

                        // get faceRect
                        final RectF face = shuaiYinProfile2ResultBeans.getSideFaceRect();
                        // set face rect
                        transactionData.setSideFaceRect(face);
                        // decide if BlueFace.
                        if (ToziSDK.getInstance().getToziSDKInfo().isBlueFace()) {
                            bitmap = ImageUtils.blurPhoto(bitmap,
                                    new Rect((int) face.left,
                                            (int) face.top,
                                            (int) face.right,
                                            (int) face.bottom));
                        }
                        sideView.setImageBitmap(bitmap);
                        // set tags
                        sideView.post(() -> {
                            final List<ErrorWarnTagGroupModel> models = ShowErrorWarnInfo.buildSideWarnTags(
                                    sideView,
                                    warnInfos,
                                    transactionData);
                            // Side tags are set even when the list is empty, whereas the front
                            // calls setTagList only when it has tags.
                            sideView.setTagList(models);
                            // Front warn tags are built again here only to check whether there are
                            // any, so the side popup opens only when the front has no warn tag to
                            // show.
                            if (ShowErrorWarnInfo.buildFrontWarnTags(frontView, warnInfos, transactionData).size() == 0 && models.size() != 0) {
                                showSideViewPop(models.get(0).getTags().get(0));
                            }
                        });

                        ArrayList<PointF> sidePointsOnView = new ArrayList<>();
                        float sideScale = viewHeight / bmapHeight;
                        for (PointF p : shuaiYinProfile2ResultBeans.getSideAllPoints()) {
                            sidePointsOnView.add(new PointF(p.x * sideScale, p.y * sideScale));
                        }
                        sideView.setPath(sidePointsOnView, shuaiYinProfile2ResultBeans.getsLooseIdx());
                    }
                });
    }

    /**
     * Stops the first phase, then fills the rest evenly in about a second. From 79 there are 21
     * steps with a period of Math.round(1000f / 21), which is 48 ms, so 100 is reached after about
     * 1 s. If the bar is already at 100, the success layout shows at once.
     */
    private void increaseTo100Progress() {
        // 80% - 100，需要在一秒内完成
        timerCount80.stop();
        if (progressView.getProgress() < 100) {
            timerCount100 = Rx2Timer.builder()
                    .initialDelay(0)
                    .period(Math.round(1000f / (100 - progressView.getProgress())))
                    .take(100 - progressView.getProgress())
                    .unit(TimeUnit.MILLISECONDS)
                    .onEmit(count -> progressView.incrementProgressBy(1))
                    .onError(throwable -> timerCount100.stop())
                    .onComplete(() -> {
                        timerCount100.stop();
                        // The warn list becomes the dialog message only when the bar completes.
                        showSuccessPic(ShowErrorWarnInfo.buildWarnInfo(warnInfos));
                    })
                    .build();
            timerCount100.start();
        } else {
            showSuccessPic(ShowErrorWarnInfo.buildWarnInfo(warnInfos));
        }
    }

    @Override
    public void onGetTutorialImgsSuccess(List<String> imgUrls) {
        // Tutorial image URLs fill the banner and load through the Glide-based loader.
        banner.setImages(imgUrls)
                .setImageLoader(new GlideImageLoader())
                .start();
    }

    @Override
    public void onGetTutorialImgsError(String msg) {
        ToastUtils.showShort(msg);
    }

    @Subscriber(tag = "get_tutorial_imgs")
    private void onGetTutorialImgsEvent(ErrorEvent event) {
        // Errors from the tutorial request under get_tutorial_imgs show a short toast and leave
        // the layout unchanged.
        ToastUtils.showShort(event.getMsgWithCode());
    }

    @Subscriber(tag = "sdk_done")
    private void onSDKDoneEvent(SDKDoneEvent event) {
        // Closes this screen when the SDK flow reports done.
        finish();
    }

    @Override
    public void onDestroy() {
        // Stops whichever timers were created, so no emit updates the bar after destroy, then
        // recycles the held bitmaps before the base teardown.
        if (timerCount80 != null) {
            timerCount80.stop();
        }
        if (timerCount100 != null) {
            timerCount100.stop();
        }
        BitmapHolder.recycle();
        super.onDestroy();
    }
}
