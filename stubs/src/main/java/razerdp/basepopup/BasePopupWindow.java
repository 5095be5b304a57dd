// Stand-in for the BasePopup library 2.x API (razerdp.basepopup): a popup window with its own layout and show/dismiss animations.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A subclass gives the content (onCreateContentView) and the animations played on the content when
 * the popup shows and before it goes. The context must be an Activity: the popup sits on its window.
 */
public abstract class BasePopupWindow extends PopupWindow {
    private static final long DEFAULT_ANIMATION_MS = 300;

    private final Context context;
    private Animation showAnimation;
    private Animation dismissAnimation;
    private boolean dismissing;

    /**
     * This stub inherits every PopupWindow method, unlike BasePopup 2.x, whose BasePopupWindow is
     * not a PopupWindow subclass and wraps one instead.
     */
    public BasePopupWindow(Context context) {
        super(context);
        this.context = context;
        setContentView(onCreateContentView());
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        showAnimation = onCreateShowAnimation();
        dismissAnimation = onCreateDismissAnimation();
    }

    public abstract View onCreateContentView();

    protected abstract Animation onCreateShowAnimation();

    protected abstract Animation onCreateDismissAnimation();

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
    }

    public View findViewById(int id) {
        return getContentView().findViewById(id);
    }

    /** With fading on, the popup's window fades in and out as well. */
    public void setPopupFadeEnable(boolean enable) {
        setAnimationStyle(enable ? android.R.style.Animation_Toast : 0);
    }

    /** The drawable behind the content; 0 leaves it transparent. */
    public void setBackground(int drawableRes) {
        setBackgroundDrawable(drawableRes == 0 ? new ColorDrawable(Color.TRANSPARENT)
                : context.getResources().getDrawable(drawableRes, context.getTheme()));
    }

    public Animation getDefaultScaleAnimation() {
        return getDefaultScaleAnimation(true);
    }

    /** Grows from the centre (in), or shrinks to it. */
    public Animation getDefaultScaleAnimation(boolean in) {
        float from = in ? 0f : 1f;
        float to = in ? 1f : 0f;
        Animation animation = new ScaleAnimation(from, to, from, to,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(DEFAULT_ANIMATION_MS);
        animation.setFillAfter(true);
        return animation;
    }

    public void setShowAnimation(Animation animation) {
        showAnimation = animation;
    }

    public void setDismissAnimation(Animation animation) {
        dismissAnimation = animation;
    }

    /** No gravity is set in this project, so the popup keeps the default placement. */
    public int getPopupGravity() {
        return Gravity.NO_GRAVITY;
    }

    /** In the middle of the activity's window. */
    public void showPopupWindow() {
        showAtLocation(windowView(), Gravity.CENTER, 0, 0);
        playShowAnimation();
    }

    /** Below {@code anchorView}, left edges aligned. */
    public void showPopupWindow(View anchorView) {
        showAsDropDown(anchorView);
        playShowAnimation();
    }

    /** With its top left corner at (x, y) of the activity's window. */
    public void showPopupWindow(int x, int y) {
        showAtLocation(windowView(), Gravity.NO_GRAVITY, x, y);
        playShowAnimation();
    }

    /** Plays the dismiss animation on the content first, then closes. */
    @Override
    public void dismiss() {
        if (dismissing || dismissAnimation == null || !isShowing()) {
            dismissing = false;
            super.dismiss();
            return;
        }
        dismissing = true;
        getContentView().startAnimation(dismissAnimation);
        getContentView().postDelayed(this::dismiss, dismissAnimation.getDuration());
    }

    private View windowView() {
        return ((Activity) context).getWindow().getDecorView();
    }

    private void playShowAnimation() {
        dismissing = false;
        if (showAnimation != null) {
            getContentView().startAnimation(showAnimation);
        }
    }
}
