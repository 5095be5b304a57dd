/*
 * Shows four guide rows (default, profile, adjustment, phone) in a full-width popup and reports
 * which one the user taps. Each row has an icon, a short text and an aligned longer text. A tap
 * sends the row's index to the registered listener, resets all rows to their unselected look,
 * marks only the tapped row (highlighted icon, short text hidden, aligned text shown) and closes
 * the popup. The views belong to this instance, so the marked row is still marked if the same
 * popup is shown again.
 */
package com.brivilio.tozmartsdk_s6.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivilio.tozmartsdk_s6.R;

import me.codeboy.android.aligntextview.AlignTextView;

public class PostureGuidePop extends PopupWindow {

    /**
     * May be null. Every row click checks it first, so taps still update the rows and close the
     * popup when no listener is set.
     */
    private OnPostureGuideClickListener onPostureGuideClickListener;

    public void setOnPostureGuideClickListener(OnPostureGuideClickListener onPostureGuideClickListener) {
        this.onPostureGuideClickListener = onPostureGuideClickListener;
    }

    /**
     * Each row uses three views: the icon that swaps between normal and highlighted images, the
     * short text, and the aligned text. Only one of the two texts is visible at a time.
     */
    private ImageView iv_more_default_guide;
    private TextView tv_default_guide;
    private AlignTextView align_default_guide;

    private ImageView iv_more_profile_guide;
    private TextView tv_profile_guide;
    private AlignTextView align_profile_guide;

    private ImageView iv_more_adjustment_guide;
    private TextView tv_adjustment_guide;
    private AlignTextView align_adjustment_guide;

    private ImageView iv_more_phone_guide;
    private TextView tv_phone_guide;
    private AlignTextView align_phone_guide;

    /**
     * Builds and wires the content view once. The width fills the parent, and the height follows
     * the inflated layout.
     */
    public PostureGuidePop(Context mContext) {
        super(mContext);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // With outside touches and focus enabled, a tap outside the popup or the back key can
        // close it.
        setOutsideTouchable(true);
        setFocusable(true);

        //实例化一个ColorDrawable颜色为全透明
        ColorDrawable mColorDrawable = new ColorDrawable(0x00000000);
        //设置弹出窗体的背景
        setBackgroundDrawable(mColorDrawable);

        // Inflated with no parent, so the size of the window comes from the width and height set
        // above.
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_posture_guide, null, false);

        LinearLayout ll_default = view.findViewById(R.id.ll_default);
        iv_more_default_guide = view.findViewById(R.id.iv_more_default_guide);
        tv_default_guide = view.findViewById(R.id.tv_default_guide);
        align_default_guide = view.findViewById(R.id.align_default_guide);

        LinearLayout ll_profile = view.findViewById(R.id.ll_profile);
        iv_more_profile_guide = view.findViewById(R.id.iv_more_profile_guide);
        tv_profile_guide = view.findViewById(R.id.tv_profile_guide);
        align_profile_guide = view.findViewById(R.id.align_profile_guide);

        LinearLayout ll_adjustment = view.findViewById(R.id.ll_adjustment);
        iv_more_adjustment_guide = view.findViewById(R.id.iv_more_adjustment_guide);
        tv_adjustment_guide = view.findViewById(R.id.tv_adjustment_guide);
        align_adjustment_guide = view.findViewById(R.id.align_adjustment_guide);

        LinearLayout ll_phone = view.findViewById(R.id.ll_phone);
        iv_more_phone_guide = view.findViewById(R.id.iv_more_phone_guide);
        tv_phone_guide = view.findViewById(R.id.tv_phone_guide);
        align_phone_guide = view.findViewById(R.id.align_phone_guide);

        // Each row listener runs the same steps: notify, reset all rows, mark this row, dismiss.
        // Calling initView before marking clears the row marked last time, so at most one row
        // looks selected.
        ll_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPostureGuideClickListener != null) {
                    // The indices follow the row order: 0 default, 1 profile, 2 adjustment, 3
                    // phone.
                    onPostureGuideClickListener.onItemClick(0);
                }
                initView();
                iv_more_default_guide.setImageResource(R.drawable.ic_default_guide_click);
                tv_default_guide.setVisibility(View.GONE);
                align_default_guide.setVisibility(View.VISIBLE);
                dismiss();
            }
        });

        ll_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPostureGuideClickListener != null) {
                    onPostureGuideClickListener.onItemClick(1);
                }
                initView();
                iv_more_profile_guide.setImageResource(R.drawable.ic_profile_guide_click);
                tv_profile_guide.setVisibility(View.GONE);
                align_profile_guide.setVisibility(View.VISIBLE);
                dismiss();
            }
        });

        ll_adjustment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPostureGuideClickListener != null) {
                    onPostureGuideClickListener.onItemClick(2);
                }
                initView();
                iv_more_adjustment_guide.setImageResource(R.drawable.ic_adjustment_guide_click);
                tv_adjustment_guide.setVisibility(View.GONE);
                align_adjustment_guide.setVisibility(View.VISIBLE);
                dismiss();
            }
        });

        ll_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPostureGuideClickListener != null) {
                    onPostureGuideClickListener.onItemClick(3);
                }
                initView();
                iv_more_phone_guide.setImageResource(R.drawable.ic_phone_guide_click);
                tv_phone_guide.setVisibility(View.GONE);
                align_phone_guide.setVisibility(View.VISIBLE);
                dismiss();
            }
        });

        // Set last, so the view is fully wired before the popup can be shown.
        setContentView(view);
    }

    /**
     * Restores all four rows to the unselected look: normal icon, short text visible, aligned text
     * gone. Each click calls it before marking its own row.
     */
    private void initView() {
        iv_more_default_guide.setImageResource(R.drawable.ic_default_guide);
        tv_default_guide.setVisibility(View.VISIBLE);
        align_default_guide.setVisibility(View.GONE);

        iv_more_profile_guide.setImageResource(R.drawable.ic_profile_guide);
        tv_profile_guide.setVisibility(View.VISIBLE);
        align_profile_guide.setVisibility(View.GONE);

        iv_more_adjustment_guide.setImageResource(R.drawable.ic_adjustment_guide);
        tv_adjustment_guide.setVisibility(View.VISIBLE);
        align_adjustment_guide.setVisibility(View.GONE);

        iv_more_phone_guide.setImageResource(R.drawable.ic_phone_guide);
        tv_phone_guide.setVisibility(View.VISIBLE);
        align_phone_guide.setVisibility(View.GONE);
    }

    /**
     * Receives a row index from 0 to 3, as sent by the row click listeners.
     */
    public interface OnPostureGuideClickListener {
        void onItemClick(int position);
    }

}
