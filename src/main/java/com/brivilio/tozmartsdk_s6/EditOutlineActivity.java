/*
 * Lets the user correct the body outline drawn over the cached front or side photo in an
 * EditOutlineView. Radio buttons switch sides: the current outline data and undo stack are read
 * back from the view before it is re-initialised with the other photo and its own stack. The
 * outline data is read as JSON from shared preferences on start. When Done is tapped it is posted
 * over EventBus with the tag "finish_edit_profile". A one-time guide points at the edit area and
 * the side switcher, and backing out after edits asks for confirmation.
 */
package com.brivilio.tozmartsdk_s6;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import android.support.v7.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.RelativeGuide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;
import com.brivilio.tozisdk.api.OnEditListener;
import com.brivilio.tozisdk.constant.Constant;
import com.brivilio.tozisdk.entity.Profile2ModelData;
import com.brivilio.tozisdk.utils.SPUtils;
import com.brivilio.tozisdk.view.EditOutlineView;
import com.brivilio.tozisdk.widge.editprofileview.CurrentMode;
import com.brivilio.tozisdk.widge.editprofileview.Step;
import com.brivilio.tozmartsdk_s6.event.PostImageEditInfoEvent;
import com.brivilio.tozisdk.utils.ImageUtils;
import com.brivilio.tozisdk.utils.ScreenUtils;
import com.brivilio.tozmartsdk_s6.utils.SizeUtils;
import com.brivilio.tozmartsdk_s6.utils.StatusBarUtils;

import java.util.Stack;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;

public class EditOutlineActivity extends BaseActivity {
    /**
     * Used only as the anchor the first guide page highlights; it is moved down before the guide
     * is shown.
     */
    View highlightView;

    /**
     * Holds the outline data and the undo stack of whichever side is showing.
     */
    EditOutlineView editOutlineView;

    FloatingActionButton undoBtn;

    TextView doneBtn;

    ImageView backBtn;

    RadioGroup radioG;

    TextView editTitle;

    RadioButton editFrontRadio;

    RadioButton editSideRadio;
    //正在编辑的图，为1是正面，为2时是侧面
    private int flag;
    /**
     * The default instance is serialised as the fallback, so when preferences lack the key
     * fromJson still returns an object rather than null.
     */
    private Profile2ModelData profile2ModelData = new Profile2ModelData();
    /**
     * Starts from the "hasEditProfile" extra and becomes true on any edit callback. It decides
     * whether back asks for confirmation and is sent along with the Done event.
     */
    private boolean hasEdit;
    /**
     * Passed to every initialize call; defaults to true when the extra is missing.
     */
    private boolean coverFace;
    /**
     * The view holds only the active side's stack; the other side's stack is parked in these
     * fields until the user switches back.
     */
    private Stack<Step> frontUndoStack = new Stack<>();
    private Stack<Step> sideUndoStack =  new Stack<>();
    /**
     * Photos are decoded from the cache files only when a side is first shown, and both are
     * recycled in onDestroy.
     */
    private Bitmap frontImage;
    private Bitmap sideImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_outline);
        StatusBarUtils.setStatusBarLightMode(this);

        highlightView = findViewById(R.id.highlight_view);
        editOutlineView = findViewById(R.id.photo_drawee_view);
        undoBtn = findViewById(R.id.undo_btn);
        doneBtn = findViewById(R.id.done_edit);
        backBtn = findViewById(R.id.back_btn);
        radioG = findViewById(R.id.radio_g);
        editTitle = findViewById(R.id.edit_title);
        editFrontRadio = findViewById(R.id.edit_front_radio);
        editSideRadio = findViewById(R.id.edit_side_radio);

        // The undo wrapper's width is known only after layout, so hiding it waits for the first
        // layout pass. The listener removes itself so this runs once.
        undoBtn.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                undoBtn.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                showUndoBtn(false);
            }
        });

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing "whichSide" gives 0, which is not 1, so setUpPhotoView opens the side
            // photo. Only 1 opens the front.
            flag = bundle.getInt("whichSide",0);
            coverFace = bundle.getBoolean("coverFace",true);
            hasEdit = bundle.getBoolean("hasEditProfile",false);
            Gson gson = new Gson();
            // Reads key "profile2ModelData" from the "tozsdk_share_data" preferences; without
            // extras the field keeps its empty default.
            String data = SPUtils.getInstance("tozsdk_share_data").getString("profile2ModelData", gson.toJson(profile2ModelData));
            profile2ModelData = gson.fromJson(data, Profile2ModelData.class);
        }

        // setUpPhotoView runs before setClickEvent, so its setChecked call fires no radio listener
        // and does not re-initialise the view or swap stacks.
        setUpPhotoView();
        setClickEvent();
        initGuideView();
    }

    private void initGuideView() {
        // Any exception while building the guide is only printed, so the editor still opens
        // without it.
        try {
            Animation enterAnimation = new AlphaAnimation(0f, 1f);
            enterAnimation.setDuration(100);
            enterAnimation.setFillAfter(true);
            Animation exitAnimation = new AlphaAnimation(1f, 0f);
            exitAnimation.setDuration(100);
            exitAnimation.setFillAfter(true);

            // Places the highlight anchor at 60% of the screen height so the first guide bubble
            // sits over that area.
            highlightView.setTranslationY(ScreenUtils.getScreenHeight()*0.6f);
            // With label "edit_profile_guide" and alwaysShow(false), the library keys display on
            // that label instead of showing it on every visit. The first page highlights the edit
            // area, the second the side switcher.
            NewbieGuide.with(this)
                    .setLabel("edit_profile_guide")
                    .alwaysShow(false)
                    .addGuidePage(GuidePage.newInstance()
                            .addHighLight(highlightView,
                                    new RelativeGuide(R.layout.public_view_guide_edit_profile, Gravity.TOP, 0))
                            .setBackgroundColor(ContextCompat.getColor(this, R.color.public_black_guide_alpha))
                            .setEnterAnimation(enterAnimation)
                            .setExitAnimation(exitAnimation)
                    )
                    .addGuidePage(GuidePage.newInstance()
                            .addHighLight(radioG,
                                    new RelativeGuide(R.layout.public_view_guide_edit_profile_switch, Gravity.RIGHT, 0))
                            .setBackgroundColor(ContextCompat.getColor(this, R.color.public_black_guide_alpha))
                            .setEnterAnimation(enterAnimation)
                            .setExitAnimation(exitAnimation)
                    )
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setClickEvent() {
        addDisposable(RxView.clicks(backBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> onBackPressed()));

        // Throttled to 200 ms rather than one second, so several quick undos still go through.
        addDisposable(RxView.clicks(undoBtn)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    if (editOutlineView != null) {
                        editOutlineView.undo();
                    }
                }));

        addDisposable(RxView.clicks(doneBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Takes the latest outline data from the view before posting, so edits on the
                    // side now showing are included.
                    profile2ModelData = editOutlineView.getSavedProfile2ModelData();
                    EventBus.getDefault().post(new PostImageEditInfoEvent(profile2ModelData, hasEdit), "finish_edit_profile");
                    finish();
                }));

        editFrontRadio.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Fires when front becomes checked. The side data and stack are saved first,
                // because initialize replaces the view's state.
                if (isChecked) {
                    profile2ModelData = editOutlineView.getSavedProfile2ModelData();
                    sideUndoStack = editOutlineView.getUndoStack();
                    if (frontImage == null) {
                        frontImage = ImageUtils.getBitmap(Constant.FRONT_CACHE_URL);
                    }
                    editOutlineView.initialize(1, frontImage, profile2ModelData, coverFace);
                    editOutlineView.setUndoStack(frontUndoStack);
                    // Undo is offered only when the restored stack holds more than one entry.
                    showUndoBtn(frontUndoStack.size() > 1);
                }
            }
        });

        editSideRadio.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Mirror of the front handler: save front state, load the side photo on demand,
                // then restore the side stack.
                if (isChecked) {
                    profile2ModelData = editOutlineView.getSavedProfile2ModelData();
                    frontUndoStack = editOutlineView.getUndoStack();
                    if (sideImage == null) {
                        sideImage = ImageUtils.getBitmap(Constant.SIDE_CACHE_URL);
                    }
                    editOutlineView.initialize(2, sideImage, profile2ModelData, coverFace);
                    editOutlineView.setUndoStack(sideUndoStack);
                    showUndoBtn(sideUndoStack.size() > 1);
                }
            }
        });
    }

    private void setUpPhotoView() {
        // flag 1 opens the front photo and any other value opens the side. If the cached file
        // yields no bitmap, the method returns before colours or the edit listener are set.
        if (flag == 1) {
            frontImage = ImageUtils.getBitmap(Constant.FRONT_CACHE_URL);
            if (frontImage == null) {
                return;
            }
            editOutlineView.initialize(flag, frontImage, profile2ModelData, coverFace);
            editFrontRadio.setChecked(true);
        } else {
            sideImage = ImageUtils.getBitmap(Constant.SIDE_CACHE_URL);
            if (sideImage == null) {
                return;
            }
            editOutlineView.initialize(flag, sideImage, profile2ModelData, coverFace);
            editSideRadio.setChecked(true);
        }
        editOutlineView.setOutlineGoodColor(ContextCompat.getColor(this, R.color.outline_color));
        editOutlineView.setOutlineBadColor(ContextCompat.getColor(this, R.color.outline_error_color));
        editOutlineView.setMovePanColor(ContextCompat.getColor(this, R.color.public_color_50E3C2));
        editOutlineView.setFaceCoverSrc(R.drawable.smile_face);
        // Every callback counts as an edit. Mode NONE means an edit gesture ended, so normal
        // controls return; any other mode hides them while editing.
        editOutlineView.setOnEditListener(new OnEditListener() {
            public void onEdit(CurrentMode currentMode, boolean undoBtnVisible) {
                hasEdit = true;
                if (currentMode == CurrentMode.NONE) {
                    exitEditMode(undoBtnVisible);
                } else {
                    enterEditMode();
                }
            }
        });
    }

    /**
     * Fades the title in and the side switcher out. INVISIBLE hides Done but keeps its layout
     * space, and undo slides away.
     */
    private void enterEditMode() {
        editTitle.animate().alpha(1.0f).setDuration(100).start();
        radioG.animate().alpha(0.0f).setDuration(100).start();
        doneBtn.setVisibility(View.INVISIBLE);
        showUndoBtn(false);
    }

    /**
     * Reverses enterEditMode; the view's flag decides whether undo comes back.
     */
    private void exitEditMode(boolean isShowUndoBtn) {
        editTitle.animate().alpha(0.0f).setDuration(100).start();
        radioG.animate().alpha(1.0f).setDuration(100).start();
        doneBtn.setVisibility(View.VISIBLE);
        showUndoBtn(isShowUndoBtn);
    }

    private void showUndoBtn(boolean isShow) {
        // The button slides with its wrapper, so the word under it comes and goes with it.
        View undo = (View) undoBtn.getParent();
        if (isShow) {
            undo.animate().translationX(0f).setDuration(200).start();
        } else {
            // Shifts the wrapper right by its own width plus 12 dp; e.g. with a 56 px wrapper and
            // 36 px for 12 dp it moves 92 px.
            undo.animate().translationX(undo.getWidth() + SizeUtils.dp2px(12f)).setDuration(200).start();
        }
    }

    @Override
    public void onDestroy() {
        // Each bitmap is recycled only if it was loaded and not already recycled, then the
        // activity is torn down.
        if (frontImage != null && !frontImage.isRecycled()) {
            frontImage.recycle();
        }
        if (sideImage != null && !sideImage.isRecycled()) {
            sideImage.recycle();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // After any edit, back opens a dialog. Yes finishes without posting the Done event,
        // dropping the edits; Cancel only closes the dialog.
        if (hasEdit) {
            AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
            normalDialog.setIcon(R.drawable.ic_warning_outline_yellow_24dp);
            normalDialog.setTitle(R.string.public_confirm_action);
            normalDialog.setMessage(R.string.public_confirm_close_without_save);
            normalDialog.setPositiveButton(android.R.string.yes,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    });
            normalDialog.setNegativeButton(android.R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            normalDialog.show();
        } else {
            super.onBackPressed();
        }
    }
}
