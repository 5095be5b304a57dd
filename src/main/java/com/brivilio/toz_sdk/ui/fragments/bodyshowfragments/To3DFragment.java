/*
 * Shows a front and a side body photo, each decoded from Base64 fields in a JSON measure string,
 * inside TagImageViews that it adds to layouts owned by the host activity. Profile points from the
 * profile bean are mapped from bitmap pixels to view pixels and revealed by an animation once each
 * view has been laid out. Two background runnables write the bitmaps to the external cache;
 * tapping either photo opens EditProfileActivity only after both writes have set their flags. The
 * edited bean that comes back in onActivityResult replaces the current one, and both mappings are
 * then run again. The result button opens ShowResultActivity only while the used count read in
 * onResume is below the total.
 */
package com.brivilio.toz_sdk.ui.fragments.bodyshowfragments;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.brivilio.toz_sdk.R;
import com.brivilio.toz_sdk.beans.CustomerInfo;
import com.brivilio.toz_sdk.beans.ShuaiYinProfile2ResultBeans;
import com.brivilio.toz_sdk.utils.BitmapSaver;
import com.brivilio.toz_sdk.utils.ImageUtils;
import com.brivilio.toz_sdk.utils.ToastUtil;
import com.brivilio.toz_sdk.retrofit.beans.ImageProcessMeasureInfo;
import com.brivilio.toz_sdk.retrofit.beans.ImageProcessResponseBean;
import com.brivilio.toz_sdk.retrofit.cache.ActivityCacheKeys;
import com.brivilio.toz_sdk.ui.TozSDK;
import com.brivilio.toz_sdk.ui.activities.EditProfileActivity;
import com.brivilio.toz_sdk.ui.activities.ShowResultActivity;
import com.brivilio.toz_sdk.widge.TagImageView;

import java.util.ArrayList;

/**
 * Fragment for the body-show result screen; almost all of its widgets live in the activity's
 * layout rather than in the view this fragment inflates.
 */
public class To3DFragment extends Fragment {
    private TagImageView front_view;
    private TagImageView side_view;
    /**
     * Factors from bitmap pixels to view pixels, recomputed on every call to
     * startFrontViewAnimation or startSideViewAnimation.
     */
    private float frontScale = 0f;
    private float sideScale = 0f;
    /**
     * Points in view coordinates; they are rebuilt from the bean on each mapping, and onResume
     * reuses them while they are non-empty.
     */
    private ArrayList<PointF> frontPoints = new ArrayList<>();
    private ArrayList<PointF> sidePoints = new ArrayList<>();
    /**
     * Holds the same PointF objects as frontPoints, picked by the index lists in the bean.
     */
    private ArrayList<PointF> frontRFlagPoints = new ArrayList<>();//右侧边界点
    private ArrayList<PointF> frontLFlagPoints = new ArrayList<>();//左侧边界点
    private ArrayList<PointF> sideFFlagPoints = new ArrayList<>();//前侧边界点
    private ArrayList<PointF> sideBFlagPoints = new ArrayList<>();//后侧边界点
    /**
     * Shared with saveBitmapThread, which reads this field when it runs; onDestroy recycles it.
     */
    private Bitmap frontBitmap;//_f图，用于编辑
    private Bitmap sideBitmap;//_s图，用于编辑
    private ShuaiYinProfile2ResultBeans shuaiYinProfile2ResultBeans;

    /**
     * Written on a background thread and read by the click handlers on the UI thread; editing is
     * allowed only when both flags are true.
     */
    private boolean isFrontSaved;//_f图保存完成
    private boolean isSideSaved;//_s图保存完成
    private CustomerInfo customerInfo;
    private ImageProcessResponseBean imageProcessResponseBean;
    /**
     * Loaded from customerInfo in each onResume and compared by the result button's handler.
     */
    private int totalCount;
    private int usedCount;

    private TextView userInfo;
    private TextView userVipInfo;
    private Button result_button;
    private RelativeLayout front_layout;
    private RelativeLayout side_layout;
    /**
     * Matched in onActivityResult to recognise the editor's reply.
     */
    private static final int EDITPROFILE_ACTIVITY_REQUEST_CODE = 0;
    private TextView tvNoErrWarn;
    private TextView tvErrtitle;
    private TextView tvErrInfo;
    private TextView tvWarnTitle;
    private TextView tvWarnInfo;

    /**
     * Left padding in pixels that was added to narrow images; it stays 0 when no padding was
     * needed, is added to every point's x, and is passed to the editor.
     */
    private int frontOverlayOffsetX;
    private int sideOverlayOffsetX;

    /**
     * The three argument keys used here are the ones onViewCreated reads back.
     */
    public static To3DFragment newInstance(CustomerInfo customerInfo, ShuaiYinProfile2ResultBeans shuaiYinProfile2ResultBeans, ImageProcessResponseBean imageProcessResponseBean) {

        To3DFragment fragment = new To3DFragment();
        Bundle args = new Bundle();
        args.putParcelable("customerInfo", customerInfo);
        args.putParcelable("shuaiYinProfile2ResultBeans", shuaiYinProfile2ResultBeans);
        args.putParcelable("imageProcessResponseBean", imageProcessResponseBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply from the editor counts; its intent must carry the edited bean
        // under "profileEditBean". The views are already laid out at this point, so both mappings
        // can run right away.
        if (requestCode == EDITPROFILE_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            //UI发生了变化，那么就要重新初始化UI
            //圈点做了更改
            shuaiYinProfile2ResultBeans = data.getParcelableExtra("profileEditBean");
            startFrontViewAnimation();
            startSideViewAnimation();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated layout is returned as-is; onViewCreated looks up all widgets through
        // getActivity().
        View v = inflater.inflate(R.layout.fragment_bodyshow_reslult3d_sdk,
                container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These ids must exist in the host activity's layout, because the lookups go through the
        // activity and not through this fragment's view.
        result_button = (Button) getActivity().findViewById(R.id.result_button);
        userVipInfo = (TextView) getActivity().findViewById(R.id.user_vip_info);
        userInfo = (TextView) getActivity()
                .findViewById(R.id.result_user_info);
        tvNoErrWarn = (TextView) getActivity().findViewById(R.id.noErrWarn);
        tvErrtitle = (TextView) getActivity().findViewById(R.id.err_title);
        tvErrInfo = (TextView) getActivity().findViewById(R.id.err_info);
        tvWarnTitle = (TextView) getActivity().findViewById(R.id.warn_title);
        tvWarnInfo = (TextView) getActivity().findViewById(R.id.warn_info);
        // Arguments are those set by newInstance.
        if (getArguments() != null) {
            shuaiYinProfile2ResultBeans = getArguments().getParcelable("shuaiYinProfile2ResultBeans");
            imageProcessResponseBean = getArguments().getParcelable("imageProcessResponseBean");
            customerInfo = getArguments().getParcelable("customerInfo");
        }

        //添加编辑按钮
        getActivity().findViewById(R.id.touch_edit_image).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.touch_edit_text).setVisibility(View.VISIBLE);

        front_layout = (RelativeLayout) getActivity().findViewById(R.id.frontimageView_layout_sdk);
        front_layout.setVisibility(View.VISIBLE);
        // Clears views left by an earlier instance so that photos are not stacked in the
        // activity-owned layout.
        if (front_layout.getChildCount() != 0) {
            front_layout.removeAllViews();
        }
        front_view = new TagImageView(getActivity());
        front_view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Gson gson = new Gson();
        // Both photos are read out of this one parsed measure object.
        ImageProcessMeasureInfo imageProcessMeasureInfo = gson.fromJson(imageProcessResponseBean.getMeasureStr(), ImageProcessMeasureInfo.class);
        byte[] frontBitmapByteArray = Base64.decode(imageProcessMeasureInfo.getImg_f_based(), Base64.NO_WRAP);
        frontBitmap = BitmapFactory.decodeByteArray(frontBitmapByteArray, 0, frontBitmapByteArray.length);

        //_f图小于2:3，转为2:3
        if ((float) frontBitmap.getWidth() / frontBitmap.getHeight() < 2.0f / 3.0f) {
            int w = (int) (frontBitmap.getHeight() / 3 * 2.0f);
            frontOverlayOffsetX = (int) (0.5f * (frontBitmap.getHeight() / 3 * 2.0f - (float) frontBitmap.getWidth()));
            frontBitmap = ImageUtils.padBitmap(frontBitmap, frontOverlayOffsetX, 0, w, frontBitmap.getHeight());
        }
        // The flag is reset before the thread starts, so a click cannot pass the gate until this
        // save has finished.
        isFrontSaved = false;
        // The save runs off the UI thread, using whatever frontBitmap holds when run() executes,
        // which is the padded bitmap assigned above.
        new Thread(new saveBitmapThread(true)).start();

        front_view.setImageBitmap(frontBitmap);
        front_layout.addView(front_view, 0);
        // Editing needs both saves done; otherwise a wait toast is shown. The isFront flag tells
        // the editor which photo was tapped.
        front_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFrontSaved && isSideSaved) {
                    Intent intent = new Intent(getActivity(), EditProfileActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isFront", true);
                    bundle.putInt("frontOverlayOffsetX", frontOverlayOffsetX);
                    bundle.putInt("sideOverlayOffsetX", sideOverlayOffsetX);
                    bundle.putParcelable("profileEditBean", shuaiYinProfile2ResultBeans);//这里可以把编辑得到的结果传回这里
                    intent.putExtras(bundle);
                    startActivityForResult(intent, EDITPROFILE_ACTIVITY_REQUEST_CODE);
                } else {
                    ToastUtil.show(R.string.wait_minute);
                }
            }
        });

        // Mapping needs a real width and height, so it waits for the first layout pass. The
        // listener removes itself so it runs only once. side_view already exists when this fires,
        // because the callback comes after onViewCreated returns, so initErrWarnInfo can set tags
        // on both views.
        ViewTreeObserver vtoF = front_view.getViewTreeObserver();
        if (vtoF != null) {
            vtoF.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    front_view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    initErrWarnInfo();
                    startFrontViewAnimation();
                }
            });
        }

        side_layout = (RelativeLayout) getActivity().findViewById(R.id.sideimageView_layout_sdk);
        side_layout.setVisibility(View.VISIBLE);
        if (side_layout.getChildCount() != 0) {
            side_layout.removeAllViews();
        }
        side_view = new TagImageView(getActivity());
        side_view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        byte[] sideBitmapByteArray = Base64.decode(imageProcessMeasureInfo.getImg_s_based(), Base64.NO_WRAP);
        sideBitmap = BitmapFactory.decodeByteArray(sideBitmapByteArray, 0, sideBitmapByteArray.length);
        // Same 2:3 padding rule as the front photo, with its own offset.
        if ((float) sideBitmap.getWidth() / sideBitmap.getHeight() < 2.0f / 3.0f) {
            int w = (int) (sideBitmap.getHeight() / 3 * 2.0f);
            sideOverlayOffsetX = (int) (0.5f * (sideBitmap.getHeight() / 3 * 2.0f - (float) sideBitmap.getWidth()));
            sideBitmap = ImageUtils.padBitmap(sideBitmap, sideOverlayOffsetX, 0, w, sideBitmap.getHeight());
        }
        // Same save gate as the front photo, through isSideSaved.
        isSideSaved = false;
        new Thread(new saveBitmapThread(false)).start();
        side_view.setImageBitmap(sideBitmap);
        side_layout.addView(side_view, 0);
        side_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFrontSaved && isSideSaved) {
                    Intent intent = new Intent(getActivity(), EditProfileActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isFront", false);
                    bundle.putInt("frontOverlayOffsetX", frontOverlayOffsetX);
                    bundle.putInt("sideOverlayOffsetX", sideOverlayOffsetX);
                    bundle.putParcelable("profileEditBean", shuaiYinProfile2ResultBeans);//这里可以把编辑得到的结果传回这里
                    intent.putExtras(bundle);
                    startActivityForResult(intent, EDITPROFILE_ACTIVITY_REQUEST_CODE);
                } else {
                    ToastUtil.show(R.string.wait_minute);
                }
            }
        });
        // Side mapping waits for the side view's first layout; error and warning info is built
        // only once, from the front listener.
        ViewTreeObserver vtoS = side_view.getViewTreeObserver();
        if (vtoS != null) {
            vtoS.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    side_view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    startSideViewAnimation();
                }
            });
        }

        // Needs customerInfo from the arguments.
        setUserinfo();
        result_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with a total of 5 and 5 used the check fails and a
                // non-cancelable-by-outside-touch warning dialog is shown instead of the result
                // screen.
                if (usedCount < totalCount) {
                    Intent intent = new Intent(getActivity(), ShowResultActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("customerInfo", customerInfo);
                    bundle.putParcelable("profileEditBean", shuaiYinProfile2ResultBeans);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    new MaterialDialog.Builder(getActivity())
                            .iconRes(R.drawable.ic_warning_outline_yellow_24dp)
                            .limitIconToDefaultSize()
                            .title(R.string.tips)
                            .content(R.string.user_consume_number_limit)
                            .negativeText(R.string.known)
                            .canceledOnTouchOutside(false)
                            .show();
                }
            }
        });

    }

    @Override
    public void onResume() {
        // Without a response bean there is nothing to show, so the host activity is finished.
        if (imageProcessResponseBean == null) {
            getActivity().finish();
        }
        // Non-empty points mean a mapping has already run, so the reveal animation is replayed
        // with the cached view coordinates without mapping again.
        if (frontPoints.size() != 0) {
            front_view.getImageView().setPoints(frontPoints, "front", shuaiYinProfile2ResultBeans);
            // ObjectAnimator drives the "percentage" property through its setter on the image
            // view, from 0 to 1, linearly over 3000 ms.
            ObjectAnimator objectAnimatorF = ObjectAnimator.ofFloat(front_view.getImageView(), "percentage", 0, 1);
            objectAnimatorF.setDuration(3000);
            objectAnimatorF.setInterpolator(new LinearInterpolator());
            objectAnimatorF.start();
        }

        if (sidePoints.size() != 0) {
            side_view.getImageView().setPoints(sidePoints, "side", shuaiYinProfile2ResultBeans);
            ObjectAnimator objectAnimatorS = ObjectAnimator.ofFloat(side_view.getImageView(), "percentage", 0, 1);
            objectAnimatorS.setDuration(3000);
            objectAnimatorS.setInterpolator(new LinearInterpolator());
            objectAnimatorS.start();
        }


        // Counts are reread on every resume, so the remaining number shown is total minus used at
        // that moment.
        totalCount = customerInfo.getMaxCptNum();
        usedCount = customerInfo.getUsedCptNum();
        //set vip info
        userVipInfo.setText(String.format(getString(R.string.user_remaining_count), String.valueOf(totalCount - usedCount)));

        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cache key combines the package name with the host activity's simple class name.
        final String key = getActivity().getPackageName() + "." + getActivity().getClass().getSimpleName();
        ActivityCacheKeys.clear(key);
        // Both bitmaps are recycled and cleared once, guarded by isRecycled.
        if (frontBitmap != null && !frontBitmap.isRecycled()) {
            frontBitmap.recycle();
            frontBitmap = null;
        }
        if (sideBitmap != null && !sideBitmap.isRecycled()) {
            sideBitmap.recycle();
            sideBitmap = null;
        }
    }

    /**
     * 初始化错或警Tag
     */
    private void initErrWarnInfo() {
        // Builds tag groups for both photos from the response and fills the error and warning
        // panels. The "no errors or warnings" text is shown only when both builders return empty
        // strings.
        if (imageProcessResponseBean != null) {
            ShowErrorWarnInfo showErrorWarnInfo = new ShowErrorWarnInfo(customerInfo, imageProcessResponseBean);
            showErrorWarnInfo.initErrorWarnData(front_view,side_view);
            front_view.setTagList(showErrorWarnInfo.getFrontTagGroupList());
            side_view.setTagList(showErrorWarnInfo.getSideTagGroupList());
            boolean noError = setErrorInfo(showErrorWarnInfo);
            boolean noWarn = setWarnInfo(showErrorWarnInfo);
            if (noError && noWarn) {
                tvNoErrWarn.setVisibility(View.VISIBLE);
            } else {
                tvNoErrWarn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置错误信息
     */
    private boolean setErrorInfo(ShowErrorWarnInfo showErrorWarnInfo) {
        // Returns true when the error string is empty, meaning there are no errors, and false when
        // error text was shown.
        String errInfoString = showErrorWarnInfo.buildErrorInfo();
        boolean isError;
        if (TextUtils.isEmpty(errInfoString)) {
            isError = true;
            tvErrtitle.setVisibility(View.GONE);
            tvErrInfo.setVisibility(View.GONE);
        } else {
            isError = false;
            Spanned html;
            // API 24 and above use the overload that takes flags; older versions use the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= 24) {
                html = Html.fromHtml(errInfoString, Html.FROM_HTML_MODE_COMPACT);
            } else {
                html = Html.fromHtml(errInfoString);
            }
            tvErrtitle.setVisibility(View.VISIBLE);
            tvErrInfo.setVisibility(View.VISIBLE);
            tvErrInfo.setText(html);
        }
        return isError;
    }

    /**
     * 设置警告信息
     */
    private boolean setWarnInfo(ShowErrorWarnInfo showErrorWarnInfo) {
        // Returns true when there is no warning text, mirroring setErrorInfo.
        String warnInfoString = showErrorWarnInfo.buildWarnInfo();
        boolean isWarn;
        if (TextUtils.isEmpty(warnInfoString)) {
            isWarn = true;
            tvWarnTitle.setVisibility(View.GONE);
            tvWarnInfo.setVisibility(View.GONE);
        } else {
            isWarn = false;
            Spanned html;
            if (Build.VERSION.SDK_INT >= 24) {
                html = Html.fromHtml(warnInfoString, Html.FROM_HTML_MODE_COMPACT);
            } else {
                html = Html.fromHtml(warnInfoString);
            }
            tvWarnTitle.setVisibility(View.VISIBLE);
            tvWarnInfo.setVisibility(View.VISIBLE);
            tvWarnInfo.setText(html);
        }
        return isWarn;
    }

    private void setUserinfo() {
        String textString = customerInfo.getUserName() + " (";
        // Only the exact string "1" is shown as male; any other value is shown as female.
        if (customerInfo.getUserGender().equals("1")) {
            textString += getString(R.string.male) + ") ";
        } else {
            textString += getString(R.string.female) + ") ";
        }
        // Example result: "Name (male) 175cm".
        textString += customerInfo.getUserHeight() + "cm";
        userInfo.setText(textString);
    }

    /**
     * Maps bean points onto the view, with the bitmap centred and scaled to fit inside it.
     * Example: a 600x800 view and a 400x600 bitmap give bitmapScale 1.5 > 1.33, so the fit is by
     * height, with scale 800/600 = 1.333 and offsetX = (600 - 800/1.5)/2 = 33.3. A point (100,300)
     * with an overlay offset of 50 lands at (233.3, 400).
     */
    private void startFrontViewAnimation() {
        //计算源图相比于TagImageView的缩放比例
        int width = front_view.getWidth();
        int height = front_view.getHeight();
        Bitmap bitmap = front_view.getImageViewBitmap();
        // When the view has no bitmap yet, nothing is mapped and the previous points stay.
        if (bitmap != null) {
            float bitmapWidth = (float) bitmap.getWidth();
            float bitmapHeight = (float) bitmap.getHeight();
            float bitmapScale = bitmapHeight / bitmapWidth;
            frontPoints.clear();
            float offsetX;
            float offsetY;
            // A taller bitmap aspect fits by height and leaves side margins; otherwise it fits by
            // width and leaves top and bottom margins.
            if (bitmapScale > (float) height / (float) width) {//以高为准
                frontScale = (float) height / bitmapHeight;
                offsetX = (width - height / bitmapScale) / 2.0f;
                //左右有空余空间，源图相比于TagImageView的缩放比例以高为准
                for (PointF pointF : shuaiYinProfile2ResultBeans.getFrontPoints()) {
                    frontPoints.add(new PointF((pointF.x + frontOverlayOffsetX) * frontScale + offsetX, pointF.y * frontScale));
                }
            } else {
                frontScale = (float) width / bitmapWidth;
                offsetY = (height - width * bitmapScale) / 2.0f;
                //上下有空余空间，源图相比于TagImageView的缩放比例以宽为准
                for (PointF pointF : shuaiYinProfile2ResultBeans.getFrontPoints()) {
                    // Width fit: offsetY centres the image vertically, and the overlay offset
                    // moves x from original coordinates into the padded bitmap before scaling.
                    frontPoints.add(new PointF((pointF.x + frontOverlayOffsetX) * frontScale, pointF.y * frontScale + offsetY));
                }
            }
            // Every index in the bean's move lists must be below frontPoints.size(), or get()
            // throws.
            frontRFlagPoints.clear();
            for (int i : shuaiYinProfile2ResultBeans.getFrontRightMoveIndex()) {
                frontRFlagPoints.add(frontPoints.get(i));
            }
            frontLFlagPoints.clear();
            for (int i : shuaiYinProfile2ResultBeans.getFrontLeftMoveIndex()) {
                frontLFlagPoints.add(frontPoints.get(i));
            }
            // The new points are handed over before the animation restarts the reveal from 0.
            front_view.getImageView().setPoints(frontPoints, "front", shuaiYinProfile2ResultBeans);
            ObjectAnimator objectAnimatorF = ObjectAnimator.ofFloat(front_view.getImageView(), "percentage", 0, 1);
            objectAnimatorF.setDuration(3000);
            objectAnimatorF.setInterpolator(new LinearInterpolator());
            objectAnimatorF.start();
        }
    }

    /**
     * Same mapping as startFrontViewAnimation, using the side view, sideOverlayOffsetX and the
     * side point and index lists.
     */
    private void startSideViewAnimation() {
        //计算源图相比于TagImageView的缩放比例
        int width = side_view.getWidth();
        int height = side_view.getHeight();
        Bitmap bitmap = side_view.getImageViewBitmap();
        if (bitmap != null) {
            float bitmapWidth = (float) bitmap.getWidth();
            float bitmapHeight = (float) bitmap.getHeight();
            float bitmapScale = bitmapHeight / bitmapWidth;
            sidePoints.clear();
            float offsetX;
            float offsetY;
            // Example: a 600x800 view and a 400x400 bitmap give 1.0, which is not above 1.33, so
            // the fit is by width, with scale 1.5 and offsetY = (800 - 600)/2 = 100.
            if (bitmapScale > (float) height / (float) width) {//以高为准
                sideScale = (float) height / bitmapHeight;
                offsetX = (width - height / bitmapScale) / 2.0f;
                //左右有空余空间，源图相比于TagImageView的缩放比例以高为准
                for (PointF pointF : shuaiYinProfile2ResultBeans.getSidePoints()) {
                    sidePoints.add(new PointF((pointF.x + sideOverlayOffsetX) * sideScale + offsetX, pointF.y * sideScale));
                }
            } else {
                sideScale = (float) width / bitmapWidth;
                offsetY = (height - width * bitmapScale) / 2.0f;
                //上下有空余空间，源图相比于TagImageView的缩放比例以宽为准
                for (PointF pointF : shuaiYinProfile2ResultBeans.getSidePoints()) {
                    sidePoints.add(new PointF((pointF.x + sideOverlayOffsetX) * sideScale, pointF.y * sideScale + offsetY));
                }
            }
            // Front and back move lists index into sidePoints and must be in range.
            sideFFlagPoints.clear();
            for (int i : shuaiYinProfile2ResultBeans.getSideFMoveIndex()) {
                sideFFlagPoints.add(sidePoints.get(i));
            }
            sideBFlagPoints.clear();
            for (int i : shuaiYinProfile2ResultBeans.getSideBMoveIndex()) {
                sideBFlagPoints.add(sidePoints.get(i));
            }
            side_view.getImageView().setPoints(sidePoints, "side", shuaiYinProfile2ResultBeans);
            ObjectAnimator objectAnimatorS = ObjectAnimator.ofFloat(side_view.getImageView(), "percentage", 0, 1);
            objectAnimatorS.setDuration(3000);
            objectAnimatorS.setInterpolator(new LinearInterpolator());
            objectAnimatorS.start();
        }
    }

    /**
     * 保存图片到本地，用于编辑
     */
    private class saveBitmapThread implements Runnable {
        private boolean isFront;

        public saveBitmapThread(boolean isFront) {
            this.isFront = isFront;
        }

        @Override
        public void run() {
            try {
                if (isFront) {
                    // getExternalCacheDir() returns null when shared storage is unavailable, and
                    // that path also ends in the catch block.
                    BitmapSaver.save(frontBitmap, TozSDK.getContext().getExternalCacheDir().getAbsolutePath(), "front.png", false, 0);
                    isFrontSaved = true;
                } else {
                    BitmapSaver.save(sideBitmap, TozSDK.getContext().getExternalCacheDir().getAbsolutePath(), "side.png", false, 0);
                    isSideSaved = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
