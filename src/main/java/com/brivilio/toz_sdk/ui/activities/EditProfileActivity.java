/*
 * Lets the user adjust outline points and paint lines drawn over a front photo and a side photo,
 * then returns the edited result to the caller. Launch extras supply a
 * ShuaiYinProfile2ResultBeans, per-side overlay offsets and the side to open first; initDrawPoints
 * splits the bean's data into an original and a working copy per side. Two radio buttons switch
 * the single EditPhotoView between sides, first saving the view's edits into the side being left.
 * Undo reloads the originals for the current side. After a confirmation dialog, the Done menu item
 * writes the working copies back into the bean and returns it with RESULT_OK.
 */
package com.brivilio.toz_sdk.ui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.brivilio.toz_sdk.R;
import com.brivilio.toz_sdk.common.BodyShowImages;
import com.brivilio.toz_sdk.beans.ShuaiYinProfile2ResultBeans;
import com.brivilio.toz_sdk.beans.ShuaiYinProfilePaintLine;
import com.brivilio.toz_sdk.utils.ImageUtils;
import com.brivilio.toz_sdk.widge.EditPhotoView;
import com.brivilio.toz_sdk.widge.EditStickerView;

import java.util.ArrayList;

public class EditProfileActivity extends BaseAppCompatActivity {
    /**
     * Carries the profile data in and out; its points and paint lines are read once at start and
     * overwritten only when the Done dialog is confirmed.
     */
    private ShuaiYinProfile2ResultBeans shuaiYinProfile2ResultBeans;
    /**
     * Per-side points as loaded at start, which undo restores; after initDrawPoints they hold the
     * same PointF objects as the working lists, not copies of them.
     */
    private ArrayList<PointF> oriFrontPoints = new ArrayList<>();
    private ArrayList<PointF> oriSidePoints = new ArrayList<>();

    /**
     * Working point lists per side; the side shown in photoView is refreshed from the view when
     * the user switches away from it or presses Done.
     */
    private ArrayList<PointF> edittedFrontPoints = new ArrayList<>();
    private ArrayList<PointF> edittedSidePoints = new ArrayList<>();

    /**
     * Paint lines split by image direction; the original and edited lists start out holding the
     * same line objects.
     */
    private ArrayList<ShuaiYinProfilePaintLine> oriFrontPaintLines = new ArrayList<>();
    private ArrayList<ShuaiYinProfilePaintLine> edditedFrontPaintLines = new ArrayList<>();

    private ArrayList<ShuaiYinProfilePaintLine> oriSidePaintLines = new ArrayList<>();
    private ArrayList<ShuaiYinProfilePaintLine> edditedSidePaintLines = new ArrayList<>();

    /**
     * Pixel widths of the two photos, read once in setUpPhotoView; they stay 0 if a photo fails to
     * load.
     */
    private float frontImageWidth;
    private float sideImageWidth;
    /**
     * Width of the photo currently shown, passed to photoView with its paint data and to
     * stickerView once the display rect has loaded.
     */
    private float oriImageWidth;
    /**
     * Chooses the side opened first; when extras are present but lack the key it defaults to true.
     */
    private boolean isFront;
    /**
     * Horizontal overlay offsets from the extras, each passed to photoView along with the matching
     * side's data.
     */
    private int frontOverlayOffsetX;
    private int sideOverlayOffsetX;
    private Uri frontPhotoUri;
    private Uri sidePhotoUri;

    EditPhotoView photoView;
    EditStickerView stickerView;
    RadioButton editFrontRadio;
    RadioButton editSideRadio;
    FloatingActionButton undoBtn;

    public Toolbar toolbar;
    public ActionBar mActionBar;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_edit_profile_layout;
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setDisplayShowTitleEnabled(false);
    }

    @Override
    protected void initView() {
        super.initView();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isFront = bundle.getBoolean("isFront", true);
            frontOverlayOffsetX = bundle.getInt("frontOverlayOffsetX");
            sideOverlayOffsetX = bundle.getInt("sideOverlayOffsetX");
            shuaiYinProfile2ResultBeans = bundle.getParcelable("profileEditBean");
        }
        photoView = findViewById(R.id.sdk_photo_drawee_view);
        stickerView = findViewById(R.id.sdk_sticker_view);
        editFrontRadio = findViewById(R.id.edit_front_radio);
        editSideRadio = findViewById(R.id.edit_side_radio);
        undoBtn = findViewById(R.id.undo_btn);

        // Order matters: initDrawPoints must fill the point and paint-line lists before
        // setUpPhotoView hands them to photoView, and initButton must attach the radio listeners
        // before setUpPhotoView may check the side radio.
        initActionBar();
        initButton();
        initDrawPoints();
        setUpStickerView();
        setUpPhotoView();

    }

    /**
     * Both radio listeners follow the same pattern with the front and side roles swapped; undo
     * uses the original lists instead of the working ones.
     */
    private void initButton() {
        editFrontRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    buttonView.setTextColor(ContextCompat.getColor(EditProfileActivity.this, R.color.white));
                    // Checking front means the view was showing side, so its edits are stored as
                    // side edits first; an empty edit list, as on a first load, leaves the stored
                    // side data untouched.
                    if (photoView.getEdittedPoints().size() != 0) {
                        edittedSidePoints.clear();
                        edittedSidePoints.addAll(photoView.getEdittedPoints());
                        edditedSidePaintLines.clear();
                        edditedSidePaintLines.addAll(photoView.getEdittedPaintLines());
                    }
                    // The width is updated before setPaintData because it travels with the front
                    // indices and offset into the view.
                    oriImageWidth = frontImageWidth;
                    photoView.setPaintData(edittedFrontPoints, edditedFrontPaintLines,
                            shuaiYinProfile2ResultBeans.getFrontRightMoveIndex(),
                            shuaiYinProfile2ResultBeans.getFrontLeftMoveIndex(),
                            shuaiYinProfile2ResultBeans.getRC_index(),
                            shuaiYinProfile2ResultBeans.getLC_index(),
                            oriImageWidth, frontOverlayOffsetX);
                    photoView.setPhotoUri(frontPhotoUri);
                } else {
                    // Unchecking only greys out the label; the saving is done by the listener of
                    // the radio that becomes checked.
                    buttonView.setTextColor(ContextCompat.getColor(EditProfileActivity.this, R.color.text_disabled));
                }
            }
        });
        editSideRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    buttonView.setTextColor(ContextCompat.getColor(EditProfileActivity.this, R.color.white));
                    // Mirror of the front case: the view was showing front, so its edits are saved
                    // as front edits before the side data is loaded.
                    if (photoView.getEdittedPoints().size() != 0) {
                        edittedFrontPoints.clear();
                        edittedFrontPoints.addAll(photoView.getEdittedPoints());
                        edditedFrontPaintLines.clear();
                        edditedFrontPaintLines.addAll(photoView.getEdittedPaintLines());
                    }
                    oriImageWidth = sideImageWidth;
                    photoView.setPaintData(edittedSidePoints, edditedSidePaintLines,
                            shuaiYinProfile2ResultBeans.getSideFMoveIndex(),
                            shuaiYinProfile2ResultBeans.getSideBMoveIndex(),
                            shuaiYinProfile2ResultBeans.getFC_index(),
                            shuaiYinProfile2ResultBeans.getBC_index(),
                            oriImageWidth, sideOverlayOffsetX);
                    photoView.setPhotoUri(sidePhotoUri);
                } else {
                    buttonView.setTextColor(ContextCompat.getColor(EditProfileActivity.this, R.color.text_disabled));
                }
            }
        });
        // Undo reloads the original points and lines of whichever side is checked, dropping the
        // view's edits; the stored working lists are left as they are.
        undoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editFrontRadio.isChecked()) {
                    oriImageWidth = frontImageWidth;
                    photoView.setPaintData(oriFrontPoints, oriFrontPaintLines,
                            shuaiYinProfile2ResultBeans.getFrontRightMoveIndex(),
                            shuaiYinProfile2ResultBeans.getFrontLeftMoveIndex(),
                            shuaiYinProfile2ResultBeans.getRC_index(),
                            shuaiYinProfile2ResultBeans.getLC_index(),
                            oriImageWidth, frontOverlayOffsetX);
                    photoView.setPhotoUri(frontPhotoUri);
                } else {
                    oriImageWidth = sideImageWidth;
                    photoView.setPaintData(oriSidePoints, oriSidePaintLines,
                            shuaiYinProfile2ResultBeans.getSideFMoveIndex(),
                            shuaiYinProfile2ResultBeans.getSideBMoveIndex(),
                            shuaiYinProfile2ResultBeans.getFC_index(),
                            shuaiYinProfile2ResultBeans.getBC_index(),
                            oriImageWidth, sideOverlayOffsetX);
                    photoView.setPhotoUri(sidePhotoUri);
                }
            }
        });
    }

    /**
     * Copies the bean's front and side points into new PointF objects in the working lists,
     * snapshots them into the original lists, then sorts the paint lines by side.
     */
    private void initDrawPoints() {
        int drawPoints_front_size = shuaiYinProfile2ResultBeans.getFrontPoints().size();
        int drawPoints_side_size = shuaiYinProfile2ResultBeans.getSidePoints().size();

        if (drawPoints_front_size != 0) {
            for (int i = 0; i < drawPoints_front_size; i++) {
                edittedFrontPoints.add(new PointF(shuaiYinProfile2ResultBeans.getFrontPoints().get(i).x,
                        shuaiYinProfile2ResultBeans.getFrontPoints().get(i).y));
            }
        } else {
            // finish() only schedules the activity to close; the method keeps running, so the
            // remaining lists are still filled.
            finish();
        }

        if (drawPoints_side_size != 0) {
            for (int i = 0; i < drawPoints_side_size; i++) {
                edittedSidePoints.add(new PointF(shuaiYinProfile2ResultBeans.getSidePoints().get(i).x,
                        shuaiYinProfile2ResultBeans.getSidePoints().get(i).y));
            }
        } else {
            finish();
        }

        // The original lists receive the same PointF references that were just added to the
        // working lists.
        oriFrontPoints.clear();
        oriSidePoints.clear();
        oriFrontPoints.addAll(edittedFrontPoints);
        oriSidePoints.addAll(edittedSidePoints);

        oriFrontPaintLines.clear();
        oriSidePaintLines.clear();
        edditedFrontPaintLines.clear();
        edditedSidePaintLines.clear();

        for (ShuaiYinProfilePaintLine paintLine : shuaiYinProfile2ResultBeans.getPaintLines()) {
            // Lines whose image direction is "f" go to front, and every other value is treated as
            // side; each line object is added to both the original and the edited list of its
            // side.
            if (paintLine.getImgDir().equals("f")) {
                oriFrontPaintLines.add(paintLine);
                edditedFrontPaintLines.add(paintLine);
            } else {
                oriSidePaintLines.add(paintLine);
                edditedSidePaintLines.add(paintLine);
            }
        }
    }

    private void setUpPhotoView() {
        frontPhotoUri = new Uri.Builder()
                .scheme("file")
                .path(BodyShowImages.frontImage)
                .build();
        sidePhotoUri = new Uri.Builder()
                .scheme("file")
                .path(BodyShowImages.sideImage)
                .build();

        // Each bitmap is decoded only to read its width and is recycled right after to free its
        // pixels. If either decode returns null the method returns early, so no paint data is set
        // and no display-rect listener is registered.
        Bitmap frontImage = ImageUtils.loadBitmap(BodyShowImages.frontImage, 0, 0);
        if (frontImage == null) {
            return;
        }
        frontImageWidth = (float) frontImage.getWidth();
        frontImage.recycle();

        Bitmap sideImage = ImageUtils.loadBitmap(BodyShowImages.sideImage, 0, 0);
        if (sideImage == null) {
            return;
        }
        sideImageWidth = (float) sideImage.getWidth();
        sideImage.recycle();

        // Front is loaded directly. For side, checking the side radio runs its listener, which
        // loads the side data and photo, while the front radio's unchecked callback only recolors
        // its label.
        if (isFront) {
            oriImageWidth = frontImageWidth;
            photoView.setPaintData(oriFrontPoints, oriFrontPaintLines,
                    shuaiYinProfile2ResultBeans.getFrontRightMoveIndex(),
                    shuaiYinProfile2ResultBeans.getFrontLeftMoveIndex(),
                    shuaiYinProfile2ResultBeans.getRC_index(),
                    shuaiYinProfile2ResultBeans.getLC_index(),
                    oriImageWidth, frontOverlayOffsetX);
            photoView.setPhotoUri(frontPhotoUri);
        } else {
            editSideRadio.setChecked(true);
        }

        // oriImageWidth is read when the callback fires, so the sticker view gets the width of
        // whichever photo is shown at that moment.
        photoView.setOnDisplayRectLoadedListener(new EditPhotoView.OnDisplayRectLoadedListener() {
            @Override
            public void OnDisplayRectLoaded() {
                stickerView.setPhotoView(photoView, oriImageWidth);
            }
        });
    }

    private void setUpStickerView() {
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.customize_tip_done_toolbar_menu, menu);

        MenuItem menuItemDone = menu.findItem(R.id.action_done);
        menuItemDone.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Edits of the side not on screen were already saved when the user switched away,
                // so only the visible side is read from photoView here.
                if (editFrontRadio.isChecked()) {
                    edittedFrontPoints.clear();
                    edittedFrontPoints.addAll(photoView.getEdittedPoints());
                    edditedFrontPaintLines.clear();
                    edditedFrontPaintLines.addAll(photoView.getEdittedPaintLines());
                } else {
                    edittedSidePoints.clear();
                    edittedSidePoints.addAll(photoView.getEdittedPoints());
                    edditedSidePaintLines.clear();
                    edditedSidePaintLines.addAll(photoView.getEdittedPaintLines());
                }

                // The working lists are updated before the dialog opens, so cancelling keeps them
                // but leaves the bean unchanged.
                new MaterialDialog.Builder(EditProfileActivity.this)
                        .iconRes(R.drawable.ic_question_blue_24dp)
                        .limitIconToDefaultSize()
                        .title(R.string.confirm_action)
                        .content(R.string.confirm_save_edit_points)
                        .positiveText(R.string.yes)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                                // The bean's paint lines are cleared and refilled with front lines
                                // followed by side lines, and the bean goes back under the same
                                // "profileEditBean" key it arrived with.
                                shuaiYinProfile2ResultBeans.setFrontPoints(edittedFrontPoints);
                                shuaiYinProfile2ResultBeans.setSidePoints(edittedSidePoints);
                                shuaiYinProfile2ResultBeans.getPaintLines().clear();
                                shuaiYinProfile2ResultBeans.addPaintLines(edditedFrontPaintLines);
                                shuaiYinProfile2ResultBeans.addPaintLines(edditedSidePaintLines);

                                Intent intent = new Intent();
                                intent.putExtra("profileEditBean", shuaiYinProfile2ResultBeans);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        })
                        .negativeText(android.R.string.cancel)
                        .canceledOnTouchOutside(false).show();
                // Returning false leaves the click unconsumed, so the activity's regular menu item
                // handling still runs afterwards.
                return false;
            }
        });

        MenuItem menuItemTip = menu.findItem(R.id.action_tips);
        menuItemTip.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener(){
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The tip item has no action here; returning false passes its click on to the
                // regular menu handling.
                return false;
            }
        });
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both photo URIs are evicted from the image pipeline's caches so a later load of the same
        // file paths reads the files again instead of reusing cached images.
        final ImagePipeline imagePipeline = Fresco.getImagePipeline();
        imagePipeline.evictFromCache(frontPhotoUri);
        imagePipeline.evictFromCache(sidePhotoUri);
    }
}
