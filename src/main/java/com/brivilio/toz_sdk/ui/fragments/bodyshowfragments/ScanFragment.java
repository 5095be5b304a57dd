/*
 * Shows the front and side body photos in tag-capable image views placed inside the host
 * activity's layout. After the front view's first layout pass, it does one of two things: it
 * prints an error message handed in through setParams, or it marks the photos with numbered error
 * and warning tags and lists their texts. Callers must build the fragment with newInstance so the
 * customer argument exists, and must call setParams before that first layout, because
 * initErrWarnInfo reads both fields at that moment. ShowErrorWarnInfo turns the response bean into
 * tag groups and HTML lists, which setErrorInfo and setWarnInfo display. The reanalyse button
 * swaps in NewStartProcessingFragment, the retake button closes the activity, and onDestroy
 * releases both bitmaps.
 */
package com.brivilio.toz_sdk.ui.fragments.bodyshowfragments;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivilio.tozisdk.widge.circletagview.TagViewGroup;
import com.brivilio.tozisdk.widge.circletagview.views.ITagView;
import com.brivilio.tozisdk.widge.circletagview.views.TagTextView;
import com.brivilio.toz_sdk.R;
import com.brivilio.toz_sdk.common.BodyShowImages;
import com.brivilio.toz_sdk.beans.CustomerInfo;
import com.brivilio.toz_sdk.utils.ImageUtils;
import com.brivilio.toz_sdk.utils.ToastUtil;
import com.brivilio.toz_sdk.retrofit.beans.ImageProcessResponseBean;
import com.brivilio.toz_sdk.widge.TagImageView;

public class ScanFragment extends Fragment{
    private Button scan_button;
    private Button retakeButton;
    /**
     * Read from the arguments in onViewCreated and passed on both to the processing fragment and
     * to ShowErrorWarnInfo.
     */
    private CustomerInfo customerInfo;
    /**
     * Set only through setParams; while it is null, no tags or error and warning lists are built.
     */
    private ImageProcessResponseBean imageProcessResponseBean;

    private TagImageView front_view;
    private TagImageView side_view;

    /**
     * Owned by this fragment: loaded in onViewCreated and recycled in onDestroy.
     */
    private Bitmap sideBitmap, frontBitmap;

    //错误信息
    private TextView tvNoErrWarn;
    private TextView tvErrtitle;
    private TextView tvErrInfo;
    private TextView tvWarnTitle;
    private TextView tvWarnInfo;

    /**
     * Stores the customer as a parcelable under the "customerInfo" key, which onViewCreated reads
     * back; a fragment created any other way has null arguments there and fails on the lookup.
     */
    public static ScanFragment newInstance(CustomerInfo customerInfo) {
        ScanFragment scanFragment = new ScanFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("customerInfo", customerInfo);
        scanFragment.setArguments(bundle);
        return scanFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is returned, but every widget below is looked up through
        // getActivity(), so those ids must exist in the host activity's view hierarchy, not only
        // in this layout.
        View view = inflater.inflate(R.layout.fragment_bodyshow_scan_sdk,container,false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scan_button = (Button) getActivity().findViewById(R.id.reanalyse_button);
        retakeButton = (Button) getActivity().findViewById(R.id.retake_button);

        tvNoErrWarn = (TextView) getActivity().findViewById(R.id.noErrWarn);
        tvErrtitle = (TextView) getActivity().findViewById(R.id.err_title);
        tvErrInfo = (TextView) getActivity().findViewById(R.id.err_info);
        tvWarnTitle = (TextView) getActivity().findViewById(R.id.warn_title);
        tvWarnInfo = (TextView) getActivity().findViewById(R.id.warn_info);
        Bundle args = getArguments();
        customerInfo = args.getParcelable("customerInfo");
        scan_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeated taps are harmless: replaceBottomFragment does nothing once a
                // NewStartProcessingFragment already fills the container.
                replaceBottomFragment(NewStartProcessingFragment.newInstance(customerInfo),R.anim.slide_in_from_top,R.anim.slide_out_to_bottom,R.anim.slide_in_from_top,R.anim.slide_out_to_bottom,"StartProcessingFragment");
            }
        });

        retakeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retake just finishes the host activity, returning to whichever screen started
                // it.
                getActivity().finish();
            }
        });


        getActivity().findViewById(R.id.touch_edit_image).setVisibility(View.VISIBLE);
        tvTopTip = (TextView) getActivity().findViewById(R.id.touch_edit_text);

        front_layout = (RelativeLayout) getActivity().findViewById(R.id.frontimageView_layout_sdk);

        front_layout.setVisibility(View.VISIBLE);
        // The layouts belong to the activity and can still hold an image view from an earlier
        // instance of this fragment, so they are emptied before the new view goes in at index 0.
        if(0!=front_layout.getChildCount()) {
            front_layout.removeAllViews();
        }
        front_view = new TagImageView(getActivity());
        front_view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        frontBitmap = ImageUtils.loadBitmap(BodyShowImages.frontImage, 0, 0);
        front_view.setImageBitmap(frontBitmap);
        front_layout.addView(front_view,0);
        /**
         * 布局完成后（view尺寸已知）再显示错误警告信息
         */
        ViewTreeObserver vto;
        // initErrWarnInfo needs the views' measured width and height, which stay zero until
        // layout, so it waits for the first global layout; the listener removes itself so tags are
        // built only once, not on every relayout.
        vto = front_view.getViewTreeObserver();
        if(vto!= null){
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    front_view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    initErrWarnInfo();
                }
            });
        }

        // The side view has no listener of its own; initErrWarnInfo reads its size inside the
        // front view's layout callback, which fires after the layout pass of the tree that holds
        // both views.
        side_layout = (RelativeLayout) getActivity().findViewById(R.id.sideimageView_layout_sdk);


        side_layout.setVisibility(View.VISIBLE);
        if(0!=side_layout.getChildCount()) {
            side_layout.removeAllViews();
        }
        side_view = new TagImageView(getActivity());
        side_view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        sideBitmap = ImageUtils.loadBitmap(BodyShowImages.sideImage, 0, 0);
        side_view.setImageBitmap(sideBitmap);
        side_layout.addView(side_view, 0);
    }

    /**
     * Replaces the fragment_change container only when it does not already hold a
     * NewStartProcessingFragment. The four ints are the enter, exit, pop-enter and pop-exit
     * animation resources. commitAllowingStateLoss commits even after the activity saved its
     * state, but a change made then is not restored later.
     */
    public void replaceBottomFragment(NewStartProcessingFragment fragment,int startEnter, int startExit,
                                        int endEnter, int endExit,String fragmentString){
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment f = getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_change);
        if(f == null||!(f instanceof NewStartProcessingFragment)) {
            ft.setCustomAnimations(startEnter, startExit, endEnter, endExit);
            ft.replace(R.id.fragment_change, fragment,fragmentString).commitAllowingStateLoss();
        }
    }

    /**
     * Shows a toast on circle click, long press and tag click; the tag branch casts to
     * TagTextView, so any tag delivered here must be of that type.
     */
    private TagViewGroup.OnTagGroupClickListener mTagGroupClickListener = new TagViewGroup.OnTagGroupClickListener() {
        @Override
        public void onCircleClick(TagViewGroup view) {
            ToastUtil.show("点击中心圆");
        }
        @Override
        public void onTagClick(TagViewGroup view, ITagView tag, int position) {
            ToastUtil.show("点击Tag->"+((TagTextView)tag).getText().toString());
        }
        @Override
        public void onLongPress(TagViewGroup view) {
            ToastUtil.show("点击中心圆");
        }
    };

    RelativeLayout front_layout, side_layout;
    private TextView tvTopTip;
    /**
     * A non-empty value means processing failed, and initErrWarnInfo then shows only this text
     * instead of tags.
     */
    String errorInfo;
    /**
     * Takes effect only if called before the front view's first layout, because the one-shot
     * layout listener reads these fields exactly once.
     */
    public void setParams(String errorInfo, ImageProcessResponseBean imageProcessResponseBean){
        this.imageProcessResponseBean = imageProcessResponseBean;
        this.errorInfo = errorInfo;
    }

    private void initErrWarnInfo(){
        // With no error text, the tip is always shown, but tags and lists are built only when a
        // response bean was given; otherwise the list views keep whatever visibility the layout
        // gave them.
        if(TextUtils.isEmpty(errorInfo)) {
            tvTopTip.setVisibility(View.VISIBLE);
            tvTopTip.setText(R.string.image_invalide);
            if (imageProcessResponseBean != null) {
                ShowErrorWarnInfo showErrorWarnInfo = new ShowErrorWarnInfo(customerInfo, imageProcessResponseBean);
                //show error, warn
                showErrorWarnInfo.initErrorWarnData(front_view, side_view);
                // The lists are read only after initErrorWarnData has filled them; before that
                // call they are empty.
                front_view.setTagList(showErrorWarnInfo.getFrontTagGroupList());
                side_view.setTagList(showErrorWarnInfo.getSideTagGroupList());
                // Both calls run separately, so the warning section is updated even when errors
                // were found.
                boolean noError = setErrorInfo(showErrorWarnInfo);//设置错误信息
                boolean noWarn = setWarnInfo(showErrorWarnInfo);//设置警告信息

                if (noError && noWarn) {//无异常和警告，显示图片无异常和警告
                    tvNoErrWarn.setVisibility(View.VISIBLE);
                    tvNoErrWarn.setText(R.string.no_error_warn);
                } else {
                    tvNoErrWarn.setVisibility(View.GONE);
                }
            }
        }else {
            // On a processing error, every list view is hidden and tvNoErrWarn is reused to carry
            // the message.
            tvTopTip.setVisibility(View.GONE);
            tvNoErrWarn.setVisibility(View.VISIBLE);
            tvNoErrWarn.setText(errorInfo);
            tvErrtitle.setVisibility(View.GONE);
            tvErrInfo.setVisibility(View.GONE);
            tvWarnTitle.setVisibility(View.GONE);
            tvWarnInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when nothing is shown. A zero count or a null list hides the views without
     * building any text. Built text that is empty, as when the language type is not 1, 2 or 3,
     * also counts as no error. On API 24 and later, FROM_HTML_MODE_COMPACT is used, and older
     * versions use the one-argument fromHtml; either way the "<br>" separators become line breaks.
     */
    private boolean setErrorInfo(ShowErrorWarnInfo showErrorWarnInfo){
        boolean noError;
        if(imageProcessResponseBean.getErrNum()==0||imageProcessResponseBean.getErrInfo()==null) {//无异常
            noError = true;
            tvErrtitle.setVisibility(View.GONE);
            tvErrInfo.setVisibility(View.GONE);
        } else {
            String errorInfo = showErrorWarnInfo.buildErrorInfo();
            if(TextUtils.isEmpty(errorInfo)) {
                noError = true;
                tvErrtitle.setVisibility(View.GONE);
                tvErrInfo.setVisibility(View.GONE);
            }else{
                noError = false;
                Spanned result;
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    result = Html.fromHtml(errorInfo, Html.FROM_HTML_MODE_COMPACT);
                } else {
                    result = Html.fromHtml(errorInfo);
                }
                tvErrtitle.setVisibility(View.VISIBLE);
                tvErrInfo.setVisibility(View.VISIBLE);
                tvErrInfo.setText(result);
            }
        }
        return noError;
    }

    /**
     * Works like setErrorInfo for the nested warning lists; a warning list that holds only null
     * entries builds empty text and so counts as no warning.
     */
    private boolean setWarnInfo(ShowErrorWarnInfo showErrorWarnInfo){
        boolean noWarn;
        // Either a zero count or a missing list counts as no warning.
        if(imageProcessResponseBean.getWarnNum()==0||imageProcessResponseBean.getWarnInfo() == null) {
            noWarn = true;
            tvWarnTitle.setVisibility(View.GONE);
            tvWarnInfo.setVisibility(View.GONE);
        } else {
            String warnInfo = showErrorWarnInfo.buildWarnInfo();
            if(TextUtils.isEmpty(warnInfo)) {
                noWarn = true;
                tvWarnTitle.setVisibility(View.GONE);
                tvWarnInfo.setVisibility(View.GONE);
            }else{
                noWarn = false;
                Spanned result;
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    result = Html.fromHtml(warnInfo, Html.FROM_HTML_MODE_COMPACT);
                } else {
                    result = Html.fromHtml(warnInfo);
                }
                tvWarnTitle.setVisibility(View.VISIBLE);
                tvWarnInfo.setVisibility(View.VISIBLE);
                tvWarnInfo.setText(result);
            }
        }
        return noWarn;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The images are detached before recycling so the views never draw a recycled bitmap; the
        // fields are nulled so a repeated call skips them.
        if(front_view != null) {
            front_view.setImageBitmap(null);
        }
        if(side_view != null) {
            side_view.setImageBitmap(null);
        }
        if(frontBitmap!= null && !frontBitmap.isRecycled()) {
            frontBitmap.recycle();
            frontBitmap = null;
        }
        if(sideBitmap!= null && !sideBitmap.isRecycled()) {
            sideBitmap.recycle();
            sideBitmap = null;
        }
    }
}
