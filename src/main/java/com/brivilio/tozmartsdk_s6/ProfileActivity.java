/*
 * Drives the steps after capture through sticky EventBus events and SDK callbacks. onCreate shows
 * the raw photos from BitmapHolder and wires the buttons. Progress events update the status text,
 * and the front result either stops with errors or starts processSide, whose callback picks the
 * server error, the side errors or the outline. The outline data is read from shared preferences,
 * so the editor's result, written there by onFinishEditProfile, is what showOutline and
 * getMeasurements use later. taskId and frontWarns are kept from the front result for those later
 * steps, and the two outline bitmaps belong to this screen, which recycles them before replacing
 * them and on destroy.
 */
package com.brivilio.tozmartsdk_s6;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivilio.tozisdk.api.ProcessByProgressCallback;
import com.brivilio.tozisdk.constant.Constant;
import com.brivilio.tozisdk.entity.CameraAngle;
import com.brivilio.tozisdk.entity.ErrorWarn;
import com.brivilio.tozisdk.entity.MeasurementEntity;
import com.brivilio.tozisdk.entity.PaintColor;
import com.brivilio.tozisdk.entity.ProcessData;
import com.brivilio.tozisdk.entity.Profile2ModelData;
import com.brivilio.tozisdk.entity.Profile2ResultData;
import com.brivilio.tozisdk.entity.SdkResponse;
import com.brivilio.tozisdk.event.ErrorEvent;
import com.brivilio.tozisdk.mvp.model.entity.ErrorWarnTagGroupModel;
import com.brivilio.tozisdk.mvp.model.entity.IntroItem;
import com.brivilio.tozisdk.mvp.model.entity.MeasurementsItem;
import com.brivilio.tozisdk.sdk.OneMeasureSDKLite;
import com.brivilio.tozisdk.utils.BitmapHolder;
import com.brivilio.tozisdk.utils.DirectionUtils;
import com.brivilio.tozisdk.utils.ImageUtils;
import com.brivilio.tozisdk.utils.SPUtils;
import com.brivilio.tozisdk.widge.circletagview.DIRECTION;
import com.brivilio.tozisdk.widge.circletagview.TagViewGroup;
import com.brivilio.tozisdk.widge.circletagview.views.ITagView;
import com.brivilio.tozisdk.widge.circletagview.views.TagTextView;
import com.brivilio.tozmartsdk_s6.adapter.MeasurementsAdapter;
import com.brivilio.tozmartsdk_s6.constants.EventHub;
import com.brivilio.tozmartsdk_s6.event.FinishAllEvent;
import com.brivilio.tozmartsdk_s6.event.PostImageEditInfoEvent;
import com.brivilio.tozmartsdk_s6.event.ProcessPhotoFinishEvent;
import com.brivilio.tozmartsdk_s6.event.ProcessPhotoProgressEvent;
import com.brivilio.tozmartsdk_s6.event.RetakeImageEvent;
import com.brivilio.tozmartsdk_s6.utils.ShowErrorWarnInfo;
import com.brivilio.tozmartsdk_s6.utils.StatusBarUtils;
import com.brivilio.tozmartsdk_s6.widget.DrawFaceImageView;
import com.brivilio.tozmartsdk_s6.widget.ErrorWarnPopup;
import com.brivilio.tozmartsdk_s6.widget.ProfileTipDialog;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Opened by the camera screens after the side photo (extras frontCameraAngle, sideCameraAngle,
 * coverFace). The front photo is being processed by the camera screen (its events arrive here);
 * once it passed, this screen processes the side photo. Then it shows both photos with their
 * outline, or the numbered photo errors (tags on the photo, text below) or the server error. A
 * retake goes back to the camera (camera_retake); the outline editor hands its edit back through
 * finish_edit_profile. Next lists the outline's measurements; Done then closes the flow
 * (finish_all_event).
 */
public class ProfileActivity extends BaseActivity {
    /**
     * The preferences file and key that hold the outline data as JSON, read by loadProfileData and
     * written by onFinishEditProfile.
     */
    private static final String SP_SHARE_DATA = "tozsdk_share_data";
    private static final String SP_PROFILE_DATA = "profile2ModelData";

    private DrawFaceImageView frontImage;
    private DrawFaceImageView sideImage;
    private FrameLayout frontLayer;
    private FrameLayout sideLayer;
    private TextView tvProgress;
    private TextView tvErrorInfo;
    private View editBtn;
    private View editTutorialBtn;
    private View nextBtn;
    private View doneBtn;
    private RecyclerView measurementsList;

    private CameraAngle frontCameraAngle;
    private CameraAngle sideCameraAngle;
    private boolean coverFace;
    /**
     * Makes sure the front result is handled only once, even if the sticky event is delivered
     * again.
     */
    private boolean frontFinished;
    /**
     * Only ever raised (through |=), and passed to the editor as hasEditProfile.
     */
    private boolean hasEdit;
    /**
     * Set only when the front photo passed; getMeasurements parses it as an int.
     */
    private String taskId;
    /**
     * Held until the side photo passes, so the warnings of both photos are shown together.
     */
    private List<ErrorWarn> frontWarns;
    /**
     * Bitmaps owned by this screen and recycled in recycleOutlines.
     */
    private Bitmap frontOutline;
    private Bitmap sideOutline;
    private ErrorWarnPopup errorWarnPopup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        StatusBarUtils.setStatusBarLightMode(this);
        Bundle bundle = getIntent().getExtras();
        // Without extras the angles stay null and coverFace stays false.
        if (bundle != null) {
            frontCameraAngle = bundle.getParcelable("frontCameraAngle");
            sideCameraAngle = bundle.getParcelable("sideCameraAngle");
            coverFace = bundle.getBoolean("coverFace");
        }
        frontImage = findViewById(R.id.front_image);
        sideImage = findViewById(R.id.side_image);
        frontLayer = findViewById(R.id.front_layer);
        sideLayer = findViewById(R.id.side_layer);
        tvProgress = findViewById(R.id.tv_progress);
        tvErrorInfo = findViewById(R.id.tv_error_info);
        editBtn = findViewById(R.id.edit_btn);
        editTutorialBtn = findViewById(R.id.edit_tutorial_btn);
        nextBtn = findViewById(R.id.next_btn);
        doneBtn = findViewById(R.id.done_btn);
        measurementsList = findViewById(R.id.measurements_list);
        measurementsList.setLayoutManager(new LinearLayoutManager(this));
        // The raw photos stay on screen until an outline is ready.
        frontImage.setImageBitmap(BitmapHolder.getFrontBitmap());
        sideImage.setImageBitmap(BitmapHolder.getSideBitmap());
        errorWarnPopup = new ErrorWarnPopup(this);

        // throttleFirst drops further taps for one second after one that passed, so a double tap
        // doesn't finish or post twice.
        addDisposable(RxView.clicks(findViewById(R.id.back_btn)).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> finish()));
        addDisposable(RxView.clicks(findViewById(R.id.retake_btn)).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // Posted before finishing, so the camera screen hears of the retake while this
                    // screen closes.
                    EventBus.getDefault().post(new RetakeImageEvent(), "camera_retake");
                    finish();
                }));
        // The current hasEdit goes to the editor with each opening.
        addDisposable(RxView.clicks(editBtn).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> startActivity(new Intent(this, EditOutlineActivity.class)
                        .putExtra("whichSide", 1)
                        .putExtra("coverFace", coverFace)
                        .putExtra("hasEditProfile", hasEdit))));
        addDisposable(RxView.clicks(editTutorialBtn).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    startActivity(new Intent(this, EditImgTutorialActivity.class));
                    overridePendingTransition(R.anim.public_slide_in_from_bottom, R.anim.public_stay);
                }));
        addDisposable(RxView.clicks(nextBtn).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> getMeasurements()));
        addDisposable(RxView.clicks(doneBtn).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // The finish-all tag lets other screens of the flow close as well, and then
                    // this one closes itself.
                    EventBus.getDefault().post(new FinishAllEvent(), EventHub.FINISH_ALL_EVENT);
                    finish();
                }));
    }

    /**
     * The event is sticky, so progress posted before this screen registered is also shown.
     */
    @Subscriber(tag = "process_photo_progress_sticky")
    private void onProcessProgress(ProcessPhotoProgressEvent event) {
        showProgress(event.getType(), event.getHasWrittenLen(), event.getTotalLen());
    }

    private void showProgress(int type, long written, long total) {
        // Multiplied in long before the cast: 300 of 1200 bytes gives 25, and a total of 0 gives 0
        // instead of dividing by zero.
        int percent = total > 0 ? (int) (written * 100 / total) : 0;
        tvProgress.setText(getString(R.string.s6_uploading,
                getString(type == 1 ? R.string.s6_front : R.string.s6_side), percent));
    }

    /**
     * The front result, sticky so that it also comes when the upload ended before this screen
     * opened. It is taken off the bus (with the progress) so that a later session doesn't get it.
     */
    @Subscriber(tag = "front_process_finish_sticky")
    private void onFrontProcessFinish(ProcessPhotoFinishEvent event) {
        if (frontFinished) {
            return;
        }
        frontFinished = true;
        EventBus.getDefault().removeStickyEvent(ProcessPhotoFinishEvent.class, "front_process_finish_sticky");
        EventBus.getDefault().removeStickyEvent(ProcessPhotoProgressEvent.class, "process_photo_progress_sticky");
        // The order matters: a server error wins, then front photo errors, and only with neither
        // does the side processing start.
        if (event.getServerError() != null) {
            showServerError(event.getServerError());
        } else if (event.getImageErrors() != null && !event.getImageErrors().isEmpty()) {
            showPhotoErrors(event.getImageErrors(), null);
        } else {
            frontWarns = event.getImageWarns();
            taskId = event.getTaskId();
            processSide();
        }
    }

    private void processSide() {
        tvProgress.setText(R.string.s6_processing);
        OneMeasureSDKLite.getInstance().processImage(this, BitmapHolder.getSideBitmap(), 2, frontCameraAngle,
                sideCameraAngle, new ProcessByProgressCallback() {
                    @Override
                    public void onResponse(SdkResponse resp, String taskId, ProcessData data) {
                        // Any status code other than "0", or missing data, counts as a server
                        // error shown as the status text followed by the code in parentheses.
                        if (!"0".equals(resp.getServerStatusCode()) || data == null) {
                            showServerError(resp.getServerStatusText() + "(" + resp.getServerStatusCode() + ")");
                        } else if (!data.getImageProcessFeedback().getSideImageErrors().isEmpty()) {
                            showPhotoErrors(null, data.getImageProcessFeedback().getSideImageErrors());
                        } else {
                            // The outline comes from preferences, not from the callback's data.
                            showOutline(loadProfileData());
                            showWarns(frontWarns, data.getImageProcessFeedback().getSideImageWarns());
                        }
                    }

                    @Override
                    public void onUploadProgress(int type, long hasWrittenLen, long totalLen, boolean hasFinish) {
                        showProgress(type, hasWrittenLen, totalLen);
                    }
                });
    }

    /**
     * The error is shown both in the text under the photos and in a dialog.
     */
    private void showServerError(String text) {
        tvProgress.setText(R.string.s6_photo_errors);
        tvErrorInfo.setVisibility(View.VISIBLE);
        tvErrorInfo.setText(text);
        ProfileTipDialog dialog = new ProfileTipDialog(this);
        dialog.show();
        dialog.setTopView(R.drawable.ic_warning_outline_yellow_24dp);
        dialog.setTitle(R.string.public_tips);
        dialog.setContentTv(text);
    }

    /**
     * Numbers the errors front first, lists them below the photos and tags their points on the
     * photos; a tap on a tag shows its text.
     */
    private void showPhotoErrors(List<ErrorWarn> frontErrors, List<ErrorWarn> sideErrors) {
        tvProgress.setText(R.string.s6_photo_errors);
        tvErrorInfo.setVisibility(View.VISIBLE);
        tvErrorInfo.setText(Html.fromHtml(ShowErrorWarnInfo.buildErrorWarnInfo(frontErrors, sideErrors)));
        addTags(frontLayer, frontImage, BitmapHolder.getFrontBitmap(), frontErrors);
        addTags(sideLayer, sideImage, BitmapHolder.getSideBitmap(), sideErrors);
    }

    private void showWarns(List<ErrorWarn> front, List<ErrorWarn> side) {
        // With nothing to warn about, the info text is left untouched.
        if ((front == null || front.isEmpty()) && (side == null || side.isEmpty())) {
            return;
        }
        tvErrorInfo.setVisibility(View.VISIBLE);
        tvErrorInfo.setText(Html.fromHtml(ShowErrorWarnInfo.buildErrorWarnInfo(front, side)));
    }

    private void addTags(final FrameLayout layer, final ImageView image, final Bitmap photo, final List<ErrorWarn> infos) {
        // A missing photo or an empty list adds no tags.
        if (photo == null || infos == null || infos.isEmpty()) {
            return;
        }
        // Posted so that it runs once the image has its laid-out size, from which buildTags works
        // out the tag positions.
        layer.post(() -> {
            for (ErrorWarnTagGroupModel model : ShowErrorWarnInfo.buildTags(image.getWidth(), image.getHeight(),
                    photo.getWidth(), photo.getHeight(), infos)) {
                TagViewGroup group = new TagViewGroup(this);
                group.setPercent(model.getPercentX(), model.getPercentY());
                for (ErrorWarnTagGroupModel.Tag tag : model.getTags()) {
                    TagTextView tagView = new TagTextView(this);
                    DIRECTION direction = DirectionUtils.getDirection(tag.getDirection());
                    // An unknown direction leaves the tag's default direction.
                    if (direction != null) {
                        tagView.setDirection(direction);
                    }
                    tagView.setText(tag.getName());
                    group.addTag(tagView);
                }
                group.setOnTagGroupClickListener(new TagViewGroup.OnTagGroupClickListener() {
                    @Override
                    public void onCircleClick(TagViewGroup container) {
                    }

                    @Override
                    public void onTagClick(TagViewGroup container, ITagView tag, int position) {
                        // position indexes model.getTags(), whose order matches the order the tags
                        // were added in.
                        errorWarnPopup.setText(model.getTags().get(position).getContent());
                        errorWarnPopup.showPopupWindow((View) tag);
                    }

                    @Override
                    public void onLongPress(TagViewGroup container) {
                    }
                });
                // Each group fills the whole layer and places its tags by the percentages set
                // above.
                layer.addView(group, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
            }
        });
    }

    private Profile2ModelData loadProfileData() {
        // A missing key parses "{}", giving an object with default fields rather than null.
        return new Gson().fromJson(SPUtils.getInstance(SP_SHARE_DATA).getString(SP_PROFILE_DATA, "{}"),
                Profile2ModelData.class);
    }

    /**
     * Both cached photos (Constant.FRONT_CACHE_URL, SIDE_CACHE_URL) with the outline drawn on
     * them, the faces covered if coverFace; the editor can be opened from here on.
     */
    private void showOutline(Profile2ModelData data) {
        tvProgress.setText(R.string.s6_outline_ready);
        // The previous outlines are recycled before new ones are drawn, so repeated edits don't
        // pile up bitmaps.
        recycleOutlines();
        // A missing cached photo makes drawOutline return null, which leaves that view empty.
        frontOutline = drawOutline(ImageUtils.getBitmap(Constant.FRONT_CACHE_URL), data.getFrontAllPoints(), data.getfLooseIdx());
        sideOutline = drawOutline(ImageUtils.getBitmap(Constant.SIDE_CACHE_URL), data.getSideAllPoints(), data.getsLooseIdx());
        frontImage.setImageBitmap(frontOutline);
        sideImage.setImageBitmap(sideOutline);
        if (coverFace) {
            coverFace(frontImage, data.getFrontFaceRect());
            coverFace(sideImage, data.getSideFaceRect());
        }
        editBtn.setVisibility(View.VISIBLE);
        editTutorialBtn.setVisibility(View.VISIBLE);
        nextBtn.setVisibility(View.VISIBLE);
        // The measurement list is hidden again and Next shown, since a list from before an edit
        // would no longer match the outline.
        measurementsList.setVisibility(View.GONE);
        doneBtn.setVisibility(View.GONE);
    }

    /**
     * The stored outline (with any edit) measured under the front photo's task id; the values are
     * listed in the SDK's unit, each with its intro on expand.
     */
    private void getMeasurements() {
        Profile2ModelData data = loadProfileData();
        Profile2ResultData resultData = new Profile2ResultData();
        // The front photo's task id is the id sent with the measurement request.
        resultData.setId(Integer.parseInt(taskId));
        resultData.setFrontOffsetX(data.getFrontOffsetX());
        resultData.setSideOffsetX(data.getSideOffsetX());
        resultData.setFrontAllPoints(data.getFrontAllPoints());
        resultData.setSideAllPoints(data.getSideAllPoints());
        // The paint lines of both sides go into one request.
        resultData.addPaintLines(data.getFrontPaintLines());
        resultData.addPaintLines(data.getSidePaintLines());
        tvProgress.setText(R.string.s6_loading);
        // Next stays disabled until the callback, which re-enables it on success and on error
        // alike, so only one request runs at a time.
        nextBtn.setEnabled(false);
        OneMeasureSDKLite.getInstance().getMeasurements(this, resultData, (measurementsData, model3DUrl) -> {
            nextBtn.setEnabled(true);
            // This call treats 200 as success, unlike the "0" used when processing the photo.
            if (measurementsData.getServerStatusCode() != 200) {
                showServerError(new ErrorEvent(measurementsData.getServerStatusCode(),
                        measurementsData.getServerStatusText()).getMsgWithCode());
                return;
            }
            // Unit 0 lists centimetres, and anything else lists inches, each value followed by its
            // unit text.
            boolean cm = OneMeasureSDKLite.getInstance().getOneMeasureSDKInfo().getUnit() == 0;
            List<MultiItemEntity> items = new ArrayList<>();
            for (MeasurementEntity entity : measurementsData.getMeasurementEntities()) {
                MeasurementsItem item = new MeasurementsItem(entity.getSizeName(), cm
                        ? entity.getMeaValueCM() + entity.getCmUnit()
                        : entity.getMeaValueInch() + entity.getInchUnit(), entity.getImageUrl());
                // The intro is a sub-item, shown when its measurement row is expanded.
                item.addSubItem(new IntroItem(entity.getSizeIntro()));
                items.add(item);
            }
            tvProgress.setText(R.string.s6_outline_ready);
            measurementsList.setAdapter(new MeasurementsAdapter(items));
            measurementsList.setVisibility(View.VISIBLE);
            doneBtn.setVisibility(View.VISIBLE);
            nextBtn.setVisibility(View.GONE);
        });
    }

    private Bitmap drawOutline(Bitmap photo, List<PointF> points, List<PaintColor> looseIdx) {
        if (photo == null) {
            return null;
        }
        // A Canvas needs a mutable bitmap, so an ARGB copy is drawn on; the source is recycled at
        // once, so the caller must not use it again.
        Bitmap outline = photo.copy(Bitmap.Config.ARGB_8888, true);
        photo.recycle();
        Canvas canvas = new Canvas(outline);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The stroke scales with the photo: 1000 px wide gives 5, and anything under 400 px gets
        // the minimum of 2.
        paint.setStrokeWidth(Math.max(2f, outline.getWidth() / 200f));
        // Segment i joins point i-1 to point i, so the line is open and the last point is never
        // joined back to the first.
        for (int i = 1; i < points.size(); i++) {
            boolean loose = false;
            for (PaintColor paintColor : looseIdx) {
                // A segment is loose when both its ends lie in some range: with sidx 3 and eidx 5,
                // segments 4 and 5 are loose, but segment 6 (5 to 6) is not.
                loose |= i - 1 >= paintColor.getSidx() && i <= paintColor.getEidx();
            }
            paint.setColor(ContextCompat.getColor(this, loose ? R.color.outline_error_color : R.color.outline_color));
            canvas.drawLine(points.get(i - 1).x, points.get(i - 1).y, points.get(i).x, points.get(i).y, paint);
        }
        return outline;
    }

    /**
     * The face rect is in photo pixels; the view needs it where the photo lies on it.
     */
    private void coverFace(final DrawFaceImageView image, final RectF faceRect) {
        // A null or empty rect removes any mask from the view.
        if (faceRect == null || faceRect.isEmpty()) {
            image.clearFaceRect();
            return;
        }
        // Posted so that the matrix reflects the newly set bitmap after layout.
        image.post(() -> {
            RectF onView = new RectF();
            // The image matrix maps photo pixels into the content area, and padding is added on
            // top: a 2000 px photo shown 500 px wide maps x 800 to 1200 onto 200 to 300, plus
            // paddingLeft.
            image.getImageMatrix().mapRect(onView, faceRect);
            onView.offset(image.getPaddingLeft(), image.getPaddingTop());
            image.setFaceRect(onView);
        });
    }

    /**
     * The editor's outline replaces the one shown and the stored one.
     */
    @Subscriber(tag = "finish_edit_profile")
    private void onFinishEditProfile(PostImageEditInfoEvent event) {
        // Stays true once any edit has been made.
        hasEdit |= event.isHasEdit();
        // Stored before it is shown, so Next, which reads the store, measures the edited outline.
        SPUtils.getInstance(SP_SHARE_DATA).put(SP_PROFILE_DATA, new Gson().toJson(event.getProfile2ModelData()));
        showOutline(event.getProfile2ModelData());
    }

    private void recycleOutlines() {
        if (frontOutline != null && !frontOutline.isRecycled()) {
            frontOutline.recycle();
        }
        if (sideOutline != null && !sideOutline.isRecycled()) {
            sideOutline.recycle();
        }
    }

    @Override
    public void onDestroy() {
        // The views let go of the bitmaps before they are recycled, so they never draw a recycled
        // bitmap.
        frontImage.setImageDrawable(null);
        sideImage.setImageDrawable(null);
        recycleOutlines();
        super.onDestroy();
    }
}
