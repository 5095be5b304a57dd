/*
 * Wraps a PopupWindow behind chained setters and places it relative to an anchor view. Settings
 * are only stored until apply(), which builds a new window from them and then calls the view
 * listener so it can fill the inflated content. showAtAnchorView measures the content, works out a
 * spot from the anchor's window position and the two gravity codes, and adds the caller's offset.
 * The content view must be set before apply(), because both the window and the measuring use it.
 */
package com.brivilio.tozisdk.widge.popupview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup window placed next to an anchor view. Configure it, apply() (which lets the view
 * listener fill the content), then showAtAnchorView.
 */
public class EasyPopup {

    private View mContentView;
    /**
     * The default is true, so a new popup takes focus and closes on an outside touch unless this
     * is changed.
     */
    private boolean mFocusAndOutsideEnable = true;
    private boolean mNeedReMeasureWH;
    private int mAnimationStyle;
    private OnViewListener mOnViewListener;
    private PopupWindow mPopupWindow;

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public EasyPopup setContentView(Context context, @LayoutRes int layoutRes) {
        mContentView = LayoutInflater.from(context).inflate(layoutRes, null, false);
        return this;
    }

    /**
     * Whether the popup takes focus and closes on a touch outside it.
     */
    public EasyPopup setFocusAndOutsideEnable(boolean focusAndOutsideEnable) {
        mFocusAndOutsideEnable = focusAndOutsideEnable;
        return this;
    }

    /**
     * Whether the content is measured again before each show, for content whose size changes.
     */
    public EasyPopup setNeedReMeasureWH(boolean needReMeasureWH) {
        mNeedReMeasureWH = needReMeasureWH;
        return this;
    }

    public EasyPopup setOnViewListener(OnViewListener listener) {
        mOnViewListener = listener;
        return this;
    }

    public EasyPopup setAnimationStyle(@StyleRes int animationStyle) {
        mAnimationStyle = animationStyle;
        return this;
    }

    /**
     * Builds the window from the settings and hands the content to the view listener.
     */
    public EasyPopup apply() {
        // A window that is still showing is dismissed first, because the field is about to be
        // replaced and the old window could then no longer be closed through this object.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        // Both sizes wrap the content, and the last argument makes the window focusable.
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, mFocusAndOutsideEnable);
        mPopupWindow.setOutsideTouchable(mFocusAndOutsideEnable);
        // PopupWindow needs a background drawable for outside touches to close it on older
        // platform levels, and a transparent one keeps the content's own look.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 0 means no style was set, which leaves the platform's default animation.
        if (mAnimationStyle != 0) {
            mPopupWindow.setAnimationStyle(mAnimationStyle);
        }
        if (mOnViewListener != null) {
            mOnViewListener.initViews(mContentView, this);
        }
        return this;
    }

    /**
     * Shows the popup by the anchor, then moves it by (x, y).
     *
     * @param yGravity 0 centred on the anchor, 1 above it, 2 below it, 3 aligned to its top, 4
     *                 aligned to its bottom
     * @param xGravity 0 centred on the anchor, 1 left of it, 2 right of it, 3 aligned to its
     *                 left, 4 aligned to its right
     */
    public void showAtAnchorView(View anchor, int yGravity, int xGravity, int x, int y) {
        if (mPopupWindow == null) {
            apply();
        }
        // The content is measured with no limits to get its natural size, either when asked to or
        // when it has never been measured (width 0).
        if (mNeedReMeasureWH || mContentView.getMeasuredWidth() == 0) {
            mContentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }
        int width = mContentView.getMeasuredWidth();
        int height = mContentView.getMeasuredHeight();
        int[] location = new int[2];
        // Window coordinates match showAtLocation with NO_GRAVITY, which places the popup from the
        // window's top-left corner.
        anchor.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        int px;
        switch (xGravity) {
            case 1:
                px = left - width;
                break;
            case 2:
                px = left + anchor.getWidth();
                break;
            case 3:
                px = left;
                break;
            case 4:
                px = left + anchor.getWidth() - width;
                break;
            default:
                // Example: anchor left 100 and width 200 with a popup 80 wide gives px = 100 +
                // (200 - 80) / 2 = 160, while gravity 1 gives 20 and gravity 2 gives 300.
                px = left + (anchor.getWidth() - width) / 2;
        }
        int py;
        switch (yGravity) {
            case 1:
                py = top - height;
                break;
            case 2:
                py = top + anchor.getHeight();
                break;
            case 3:
                py = top;
                break;
            case 4:
                py = top + anchor.getHeight() - height;
                break;
            default:
                py = top + (anchor.getHeight() - height) / 2;
        }
        mPopupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, px + x, py + y);
    }

    public interface OnViewListener {
        void initViews(View view, EasyPopup popup);
    }
}
