/*
 * Hides or shows a screen's own content against three state views: a centred progress spinner, an
 * error message and a no-internet message. The content is taken from the children present when
 * inflation ends, and the state views are added after them in onFinishInflate. Every public show
 * method goes through show(), which leaves exactly one of these visible. The fields are filled in
 * onFinishInflate, so the show methods work only once the layout has been inflated.
 */
package com.brivilio.tozisdk.widge;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivilio.tozisdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a screen's content (the children given in XML) and shows instead of it a progress
 * spinner, an error message or a no-internet message; tapping a message runs its action, e.g. a
 * retry.
 */
public class StateLayout extends FrameLayout {

    /**
     * Filled once, from the children present at the end of inflation; views added later are never
     * hidden or shown by the state methods.
     */
    private final List<View> mContentViews = new ArrayList<>();
    private ProgressBar mProgressView;
    private TextView mErrorView;
    private TextView mNoInternetView;
    private View.OnClickListener mErrorAction;
    private View.OnClickListener mNoInternetAction;
    private View.OnClickListener mEmptyAction;

    public StateLayout(Context context) {
        this(context, null);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs before the state views are added, so only the XML content is collected; the state
        // views come later in child order and therefore draw on top of it.
        for (int i = 0; i < getChildCount(); i++) {
            mContentViews.add(getChildAt(i));
        }
        mProgressView = new ProgressBar(getContext());
        addView(mProgressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The wrapper reads the action field when tapped, so an action set after inflation still
        // applies, and a null action makes the tap do nothing.
        mErrorView = messageView(v -> {
            if (mErrorAction != null) {
                mErrorAction.onClick(v);
            }
        });
        mNoInternetView = messageView(v -> {
            if (mNoInternetAction != null) {
                mNoInternetAction.onClick(v);
            }
        });
        // The no-internet text is fixed here, while the error text is rebuilt on every
        // showErrorView call.
        mNoInternetView.setText(getContext().getString(R.string.ModuleToziSdk_state_no_internet) + "\n"
                + getContext().getString(R.string.ModuleToziSdk_state_retry));
        // Starts in the content state, which also hides the three state views just added.
        showContentView();
    }

    private TextView messageView(View.OnClickListener onClick) {
        TextView view = new TextView(getContext());
        // 16 dp converted to pixels for the current screen density.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(onClick);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return view;
    }

    public void setErrorAction(View.OnClickListener action) {
        this.mErrorAction = action;
    }

    public void setNoInternetAction(View.OnClickListener action) {
        this.mNoInternetAction = action;
    }

    public void setEmptyAction(View.OnClickListener action) {
        this.mEmptyAction = action;
    }

    public void showProgressView() {
        show(mProgressView);
    }

    public void showContentView() {
        show(null);
    }

    public void showErrorView(String msg) {
        // The retry hint goes on its own line, and a null msg is shown as the text "null" by
        // string concatenation.
        mErrorView.setText(msg + "\n" + getContext().getString(R.string.ModuleToziSdk_state_retry));
        show(mErrorView);
    }

    public void showNoInternetView() {
        show(mNoInternetView);
    }

    /**
     * Shows that state view alone, or the content when it is null.
     */
    private void show(View stateView) {
        // Matching is by identity: null shows every content view and hides all state views, and
        // any other view shows only itself.
        for (View content : mContentViews) {
            content.setVisibility(stateView == null ? VISIBLE : GONE);
        }
        mProgressView.setVisibility(stateView == mProgressView ? VISIBLE : GONE);
        mErrorView.setVisibility(stateView == mErrorView ? VISIBLE : GONE);
        mNoInternetView.setVisibility(stateView == mNoInternetView ? VISIBLE : GONE);
    }
}
