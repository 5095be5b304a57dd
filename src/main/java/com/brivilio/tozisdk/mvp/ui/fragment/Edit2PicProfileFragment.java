/*
 * Lets the user adjust profile points and paint lines on two cached photos, front and side, which
 * share one photo view and are switched with radio buttons. The arguments supply the result data,
 * a flag for the starting photo, and a pan object per photo. initData splits points and lines per
 * photo, then setUpPhotoView reads both image widths and loads one photo's data into the view.
 * When switching, the view's saved state is copied back into the lists of the photo being left
 * before the other photo is initialized. Done writes both sets into the result data and posts it
 * on the event bus, and back asks for confirmation when anything changed.
 */
package com.brivilio.tozisdk.mvp.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.jakewharton.rxbinding2.view.RxView;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.brivilio.tozisdk.R;
import com.brivilio.tozisdk.constant.Constant;
import com.brivilio.tozisdk.di.component.DaggerEdit2PicProfileComponent;
import com.brivilio.tozisdk.di.module.Edit2PicProfileModule;
import com.brivilio.tozisdk.event.PostImageEditInfoEvent;
import com.brivilio.tozisdk.event.UpdateEditUIEvent;
import com.brivilio.tozisdk.mvp.contract.Edit2PicProfileContract;
import com.brivilio.tozisdk.entity.Profile2ResultData;
import com.brivilio.tozisdk.entity.ProfilePaintLine;
import com.brivilio.tozisdk.mvp.presenter.Edit2PicProfilePresenter;
import com.brivilio.tozisdk.mvp.ui.AppBaseFragment;
import com.brivilio.tozisdk.utils.ImageUtils;
import com.brivilio.tozisdk.widge.editprofileview.CurrentMode;
import com.brivilio.tozisdk.widge.editprofileview.Edit2PicPhotoView;
import com.brivilio.tozisdk.widge.editprofileview.Edit2PicStickerView;
import com.brivilio.tozisdk.widge.editprofileview.MovePanObject;
import com.brivilio.tozisdk.widge.editprofileview.Step;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class Edit2PicProfileFragment extends AppBaseFragment<Edit2PicProfilePresenter> implements Edit2PicProfileContract.View {

    Edit2PicPhotoView photoView;
    Edit2PicStickerView stickerView;
    RadioGroup radioG;
    TextView editTitle;
    RadioButton editFrontRadio;
    RadioButton editSideRadio;
    FloatingActionButton undoBtn;
    ImageView backBtn;
    TextView doneEditBtn;
    /**
     * Undo history per photo. Each stack is passed to photoView.initialize and refilled from the
     * view's undo stack when the user switches away. The undo button shows only when the stack
     * holds more than one step.
     */
    private Stack<Step> frontUndoStack = new Stack<>();
    private Stack<Step> sideUndoStack = new Stack<>();
    private Profile2ResultData profile2ResultBeans;
    private ArrayList<PointF> frontPoints = new ArrayList<>();
    private ArrayList<PointF> sidePoints = new ArrayList<>();
    /**
     * Points the view is editing. This is assigned the frontPoints or sidePoints list itself, not
     * a copy.
     */
    private ArrayList<PointF> currentPoints = new ArrayList<>();
    /**
     * Paint lines split by photo. They are rebuilt from the result data's single list by image
     * direction, then merged back, front first, when the user finishes.
     */
    private ArrayList<ProfilePaintLine> frontPainLines = new ArrayList<>();
    private ArrayList<ProfilePaintLine> sidePainLines = new ArrayList<>();
    /**
     * Pixel widths of the decoded cache images, passed to the photo and sticker views as the
     * original width.
     */
    private float frontImageWidth;
    private float sideImageWidth;
    /**
     * 当前正在修改的图片原始宽度
     */
    private float oriImageWidth;
    private Uri frontPhotoUri;
    private Uri sidePhotoUri;
    /**
     * Which photo is active: 0 means front and any other value means side. It defaults to 0 when
     * the arguments omit it, and it changes only when the other photo's state is saved on a
     * switch.
     */
    private int flag;
    /**
     * Extra pan state per photo. Each starts from the arguments and is replaced with the view's
     * current object whenever that photo's edits are saved.
     */
    private MovePanObject extraFrontMoveObject;
    private MovePanObject extraSideMoveObject;

    /**
     * The bundle becomes the fragment arguments that initData later reads.
     */
    public static Edit2PicProfileFragment newInstance(Bundle bundle) {
        Edit2PicProfileFragment fragment = new Edit2PicProfileFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component around this view and injects it, which supplies the
        // presenter.
        DaggerEdit2PicProfileComponent.builder()
                .appComponent(appComponent)
                .edit2PicProfileModule(new Edit2PicProfileModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout without attaching it and binds every widget that later steps use.
        View view = inflater.inflate(R.layout.fragment_edit2_pic_profile, container, false);
        photoView = (Edit2PicPhotoView) view.findViewById(R.id.photo_drawee_view);
        stickerView = (Edit2PicStickerView) view.findViewById(R.id.sticker_view);
        radioG = (RadioGroup) view.findViewById(R.id.radio_g);
        editTitle = (TextView) view.findViewById(R.id.edit_title);
        editFrontRadio = (RadioButton) view.findViewById(R.id.edit_front_radio);
        editSideRadio = (RadioButton) view.findViewById(R.id.edit_side_radio);
        undoBtn = (FloatingActionButton) view.findViewById(R.id.undo_btn);
        backBtn = (ImageView) view.findViewById(R.id.back_btn);
        doneEditBtn = (TextView) view.findViewById(R.id.done_edit);
        return view;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Keys read here are "flag", "profile2result", "extraFrontObject" and
            // "extraSideObject". A missing bundle leaves all of them at their defaults.
            flag = bundle.getInt("flag", 0);
            profile2ResultBeans = bundle.getParcelable("profile2result");
            extraFrontMoveObject = bundle.getParcelable("extraFrontObject");
            extraSideMoveObject = bundle.getParcelable("extraSideObject");

        }
        // Order matters: the radio listeners must exist before setUpPhotoView checks the side
        // radio, and the point and line lists must be filled before any initialize call receives
        // them.
        initButton();
        initDrawPoints();
        setUpStickerView();
        setUpPhotoView();
    }

    private void initButton() {
        editFrontRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Non-empty saved points mean the view currently holds the side photo. Its
                    // points, lines, undo steps and pan object are copied out before the view is
                    // reinitialized. On a first display with nothing saved, nothing is copied and
                    // flag keeps its value.
                    if (photoView.getSavedPoints().size()!=0){
                        sidePoints.clear();
                        sidePoints.addAll(photoView.getSavedPoints());
                        sidePainLines.clear();
                        sidePainLines.addAll(photoView.getSavedPaintLines());
                        sideUndoStack.clear();
                        sideUndoStack.addAll(photoView.getUndoStack());
                        extraSideMoveObject=photoView.getExtraMovePanObject();
                        flag=0;
                    }

                    // The view receives the front lists themselves, so its edits land in the same
                    // lists this fragment keeps.
                    oriImageWidth = frontImageWidth;
                    currentPoints = frontPoints;
                    photoView.initialize(currentPoints, flag, oriImageWidth, extraFrontMoveObject, profile2ResultBeans.getFrontSpecialMoveIndex(), profile2ResultBeans.getFrontMoveIndex(), profile2ResultBeans.getFrontStickIndex(), frontUndoStack, frontPainLines,profile2ResultBeans.getFrontFaceRect(),profile2ResultBeans.getfLooseIdx());
                    // For example, a stack with one step hides the button and a stack with two
                    // steps shows it.
                    showUndoBtn(frontUndoStack.size() > 1);
                    photoView.setPhotoUri(frontPhotoUri);
                }
            }
        });
        editSideRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Mirror of the front case: a view holding saved points is treated as the
                    // front photo, and its state is stored before the side photo is loaded.
                    if (photoView.getSavedPoints().size()!=0){
                        frontPoints.clear();
                        frontPoints.addAll(photoView.getSavedPoints());
                        frontPainLines.clear();
                        frontPainLines.addAll(photoView.getSavedPaintLines());
                        frontUndoStack.clear();
                        frontUndoStack.addAll(photoView.getUndoStack());
                        extraFrontMoveObject=photoView.getExtraMovePanObject();
                        flag=1;
                    }

                    oriImageWidth = sideImageWidth;
                    currentPoints = sidePoints;
                    photoView.initialize(currentPoints, flag, oriImageWidth, extraSideMoveObject, profile2ResultBeans.getSideSpecialMoveIndex(), profile2ResultBeans.getSideMoveIndex(), profile2ResultBeans.getSideStickIndex(), sideUndoStack, sidePainLines,profile2ResultBeans.getSideFaceRect(),profile2ResultBeans.getsLooseIdx());
                    showUndoBtn(sideUndoStack.size() > 1);
                    photoView.setPhotoUri(sidePhotoUri);
                }

            }
        });
        // The undo button is hidden only after the first layout, because the hide offset uses the
        // wrapper's measured width, which is still 0 before layout. The listener removes itself,
        // so this runs once.
        undoBtn.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                undoBtn.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                showUndoBtn(false);
            }
        });
        undoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photoView!=null){
                    photoView.undo();
                }
            }
        });
        // throttleFirst drops further taps within one second of the first, so repeated taps cannot
        // open several dialogs.
        addDisposable(RxView.clicks(backBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            // Unchanged edits close at once. Otherwise the user must confirm discarding them.
            if (photoView!=null && photoView.isChangedAnything){
                // autoDismiss is off, so each button callback dismisses the dialog itself.
                new MaterialDialog.Builder(requireContext())
                        .iconRes(R.drawable.ic_warning_outline_yellow_24dp)
                        .limitIconToDefaultSize()
                        .title(R.string.ModuleToziSdk_confirm_action)
                        .content(R.string.ModuleToziSdk_confirm_close_without_save)
                        .autoDismiss(false)
                        .positiveText(android.R.string.ok)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog,   @NonNull DialogAction which) {
                                dialog.dismiss();
                                finish();

                            }
                        })
                        .positiveColorRes(R.color.ModuleToziSdk_colorAccent)
                        .negativeText(android.R.string.cancel)
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog,   @NonNull DialogAction which) {
                                dialog.dismiss();


                            }
                        })
                        .negativeColorRes(R.color.ModuleToziSdk_colorAccent)
                        .canceledOnTouchOutside(false)
                        .show();
            }else finish();
        }));
        addDisposable(RxView.clicks(doneEditBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            // Only the active photo is read from the view here. The other photo's lists already
            // hold what was copied out at the last switch.
            if (editFrontRadio.isChecked()){
                frontPoints.clear();
                frontPoints.addAll(photoView.getSavedPoints());
                frontPainLines.clear();
                frontPainLines.addAll(photoView.getSavedPaintLines());
                extraFrontMoveObject=photoView.getExtraMovePanObject();
             }else if (editSideRadio.isChecked()){
                sidePoints.clear();
                sidePoints.addAll(photoView.getSavedPoints());
                sidePainLines.clear();
                sidePainLines.addAll(photoView.getSavedPaintLines());
                extraSideMoveObject=photoView.getExtraMovePanObject();

            }
            // Both point lists and the merged lines go into the same result object, which is then
            // sent to the "measure_finish_edit_profile" subscriber with both pan objects.
            profile2ResultBeans.setFrontAllPoints(frontPoints);
            profile2ResultBeans.setSideAllPoints(sidePoints);
            List<ProfilePaintLine> savePaintLines = new ArrayList<>();
            savePaintLines.addAll(frontPainLines);
            savePaintLines.addAll(sidePainLines);
            profile2ResultBeans.setPaintLines(savePaintLines);
            EventBus.getDefault().post(new PostImageEditInfoEvent(profile2ResultBeans, extraFrontMoveObject, extraSideMoveObject), "measure_finish_edit_profile");
            finish();
        }));
    }

    private void initDrawPoints() {
        // Without result data or front points, the lists stay empty.
        if (profile2ResultBeans == null || profile2ResultBeans.getFrontAllPoints() == null) return;
        int drawPoints_front_size = profile2ResultBeans.getFrontAllPoints().size();
        int drawPoints_side_size = profile2ResultBeans.getSideAllPoints().size();
        // An empty point list for either photo closes the screen.
        if (drawPoints_front_size != 0) {
            for (int i = 0; i < drawPoints_front_size; i++) {
                // New PointF objects are built, so edits in the view do not touch the points held
                // by the result data.
                frontPoints.add(new PointF(profile2ResultBeans.getFrontAllPoints().get(i).x, profile2ResultBeans.getFrontAllPoints().get(i).y));
            }
        } else finish();
        if (drawPoints_side_size != 0) {
            for (int i = 0; i < drawPoints_side_size; i++) {
                sidePoints.add(new PointF(profile2ResultBeans.getSideAllPoints().get(i).x, profile2ResultBeans.getSideAllPoints().get(i).y));
            }
        } else finish();
        frontPainLines.clear();
        sidePainLines.clear();
        // Lines are sorted by image direction: "f" goes to the front list and "s" to the side
        // list. Any other direction is dropped and is therefore missing from the list saved on
        // done.
        for (ProfilePaintLine paintLine : profile2ResultBeans.getPaintLines()) {
            if (paintLine.getImgDir().equals("f")) {
                frontPainLines.add(paintLine);
            } else if (paintLine.getImgDir().equals("s")) {
                sidePainLines.add(paintLine);
            }
        }
    }


    private void setUpPhotoView() {
        // File-scheme URIs for the two cache paths. They are used for display and for the cache
        // eviction in onDestroy.
        frontPhotoUri = new Uri.Builder().scheme(UriUtil.LOCAL_FILE_SCHEME)
                .path(Constant.FRONT_CACHE_URL)
                .build();
        sidePhotoUri = new Uri.Builder().scheme(UriUtil.LOCAL_FILE_SCHEME)
                .path(Constant.SIDE_CACHE_URL)
                .build();


        // Each bitmap is decoded only to read its width and is recycled right away. If either
        // decode fails, the method returns before the view is initialized or the display-rect
        // listener is set.
        Bitmap frontImage = ImageUtils.getBitmap(Constant.FRONT_CACHE_URL);

        if (frontImage == null) {
            return;
        }
        frontImageWidth = frontImage.getWidth();
        frontImage.recycle();
        Bitmap sideImage = ImageUtils.getBitmap(Constant.SIDE_CACHE_URL);
        if (sideImage == null) {
            return;
        }
        sideImageWidth = sideImage.getWidth();
        sideImage.recycle();

        // Flag 0 loads the front photo directly. Any other value checks the side radio, and its
        // listener performs the load.
        if (flag == 0) {
            oriImageWidth = frontImageWidth;
            currentPoints = frontPoints;
            photoView.initialize(currentPoints, flag, oriImageWidth, extraFrontMoveObject, profile2ResultBeans.getFrontSpecialMoveIndex(), profile2ResultBeans.getFrontMoveIndex(), profile2ResultBeans.getFrontStickIndex(), frontUndoStack, frontPainLines, profile2ResultBeans.getFrontFaceRect(),profile2ResultBeans.getfLooseIdx());
            photoView.setPhotoUri(frontPhotoUri);
        } else {
            editSideRadio.setChecked(true);
        }
        // The sticker view is set up once the photo's display rectangle is known. It uses
        // oriImageWidth as it stands at that moment, which is the width of the photo then active.
        photoView.setOnDisplayRectLoadedListener(() -> {
            stickerView.initialize(photoView, oriImageWidth);
        });
    }

    private void setUpStickerView() {
        // Stickers can be moved and stay constrained.
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        // The message must be non-null and is shown as a snackbar.
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);

    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        // The intent must be non-null before the activity is started.
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {

    }


    /**
     * Reports the photo view's change flag, or false when there is no view.
     */
    public boolean isAnyChanges() {
         if (photoView != null) {
            return photoView.isChangedAnything;
        } else return false;

     }
    /**
     * While editing, the title fades in and the radio group fades out over 100 ms, and the done
     * and undo buttons are hidden.
     */
    private void enterEditMode() {
        editTitle.animate().alpha(1f).setDuration(100).start();
        radioG.animate().alpha(0f).setDuration(100).start();
        doneEditBtn.setVisibility(View.INVISIBLE);
        showUndoBtn(false);
    }

    /**
     * Reverses enterEditMode. The undo button returns only when the caller asks for it.
     */
    private void exitEditMode(boolean isShowUndoBtn) {
        editTitle.animate().alpha(0f).setDuration(100).start();
        radioG.animate().alpha(1f).setDuration(100).start();
        doneEditBtn.setVisibility(View.VISIBLE);
        showUndoBtn(isShowUndoBtn);
    }

    /**
     * Receives events tagged "measure_update_edit_ui". Any of the four edit modes enters edit
     * mode, NONE leaves it, and any other mode changes nothing.
     */
    @Subscriber(tag = "measure_update_edit_ui")
    public void onEvent(UpdateEditUIEvent event) {
        if (event.getCurrentMode() == CurrentMode.EDIT_PAN_MODE || event.getCurrentMode() == CurrentMode.EDIT_LINE_MODE || event.getCurrentMode() == CurrentMode.EDIT_RECT_MODE||event.getCurrentMode() == CurrentMode.EDIT_FREE_LINE_MODE) {
            enterEditMode();
        } else if (event.getCurrentMode() == CurrentMode.NONE) {
            exitEditMode(event.isShowUndoBtn());
        }
    }
    private void showUndoBtn(boolean isShow) {
        // The button slides with its wrapper, so the word under it comes and goes with it.
        View undo = (View) undoBtn.getParent();
        if (isShow) {
            // Showing slides the wrapper back to its laid-out position over 200 ms.
            undo.animate().translationX(0).setDuration(200).start();
        } else {
            // The hidden offset is the width of the button and its word plus the right margin, so
            // both move fully past the edge. For example, a width of 112 px plus a 30 px margin
            // gives a 142 px shift.
            int move = undo.getWidth() + ArmsUtils.getDimens(requireContext(), R.dimen.ModuleToziSdk_mar_right_30px);
            undo.animate().translationX(move).setDuration(200).start();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both cache URIs are evicted from Fresco's pipeline so no decoded copy of these files
        // outlives the screen. The undo stacks are then emptied and released.
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        imagePipeline.evictFromCache(frontPhotoUri);
        imagePipeline.evictFromCache(sidePhotoUri);
        frontUndoStack.clear();
        frontUndoStack = null;
        sideUndoStack.clear();
        sideUndoStack = null;

    }
}
