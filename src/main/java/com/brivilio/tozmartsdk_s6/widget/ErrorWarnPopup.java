/*
 * A transparent popup holding a text bubble half the screen wide, with a left and a right arrow
 * image. Shown centered, it uses scale animations. Shown at an anchor or a position, it picks its
 * animation resources and which arrow to show from the popup gravity. The caller sets the text
 * through setText after construction.
 */
package com.brivilio.tozmartsdk_s6.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivilio.tozmartsdk_s6.R;
import com.brivilio.tozisdk.utils.ScreenUtils;

import razerdp.basepopup.BasePopupWindow;

public class ErrorWarnPopup extends BasePopupWindow implements View.OnClickListener {
    Context mContext;
    TextView tvTest;
    ImageView leftArrow, rightArrow;

    public ErrorWarnPopup(Context context) {
        super(context);
        mContext = context;
        setPopupFadeEnable(true);
        setBackground(Color.TRANSPARENT);
        // bindEvent looks up views in the content from onCreateContentView, so that content must
        // already exist at this point.
        bindEvent();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultScaleAnimation();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultScaleAnimation(false);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.layout_center_pop);
    }

    private void bindEvent() {
        tvTest = (TextView) findViewById(R.id.tv);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvTest.getLayoutParams();
        // Half the screen width in pixels, for example 540 on a screen 1080 wide.
        params.width = ScreenUtils.getScreenWidth() / 2;
        tvTest.setLayoutParams(params);
        tvTest.setOnClickListener(this);
        leftArrow = (ImageView) findViewById(R.id.v_left_arrow);
        rightArrow = (ImageView) findViewById(R.id.v_right_arrow);
    }

    public void setText(CharSequence text) {
        tvTest.setText(text);
    }

    @Override
    public void showPopupWindow() {
        // Resets to the scale animations, replacing any that initAnimate set for an earlier
        // anchored show.
        setShowAnimation(getDefaultScaleAnimation());
        setDismissAnimation(getDefaultScaleAnimation(false));
        super.showPopupWindow();
    }

    @Override
    public void showPopupWindow(View anchorView) {
        // The animations and the arrow follow the current gravity, so set the gravity before
        // showing.
        initAnimate();
        super.showPopupWindow(anchorView);
    }

    @Override
    public void showPopupWindow(int x, int y) {
        initAnimate();
        super.showPopupWindow(x, y);
    }

    private void initAnimate() {
        // Only right plus top alignment switches to the left arrow and the left_bottom animations.
        // Every other combination, including no gravity at all, gets the right arrow and the
        // right_bottom animations.
        final int gravity = getPopupGravity();

        boolean end = false;//是否右对齐
        boolean top = false;//是否居上对齐

        // END, once masked, equals the RIGHT value, so end alignment also takes the right branch.
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
            case Gravity.START:
                end = false;
                break;
            case Gravity.RIGHT:
            case Gravity.END:
                end = true;
                break;
            default:
                break;
        }

        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.TOP:
                top = true;
                break;
            case Gravity.BOTTOM:
                top = false;
                break;
            default:
                break;
        }

        if (end && top) {
            setShowAnimation(AnimationUtils.loadAnimation(mContext, R.anim.left_bottom_in));
            setDismissAnimation(AnimationUtils.loadAnimation(mContext, R.anim.left_bottom_out));
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.GONE);
        } else {
            setShowAnimation(AnimationUtils.loadAnimation(mContext, R.anim.right_bottom_in));
            setDismissAnimation(AnimationUtils.loadAnimation(mContext, R.anim.right_bottom_out));
            leftArrow.setVisibility(View.GONE);
            rightArrow.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv) {
        }
    }
}
