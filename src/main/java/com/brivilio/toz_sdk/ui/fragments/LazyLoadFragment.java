/*
 * Runs lazyLoad once per created view, when the view exists and the page is marked visible.
 * onViewCreated and setUserVisibleHint can arrive in either order, so each one checks both
 * conditions.
 */
package com.brivilio.toz_sdk.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A pager page that loads its data the first time it is both created and shown.
 */
public abstract class LazyLoadFragment extends Fragment {
    private boolean isViewCreated;
    private boolean isLoaded;

    public abstract int setContentView();

    protected abstract void lazyLoad();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(setContentView(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        loadIfShown();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadIfShown();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        // Reset together with the view, so a page whose view is rebuilt loads again.
        isLoaded = false;
    }

    private void loadIfShown() {
        // Outside a pager the hint keeps its default of true, so the page loads as soon as its
        // view is created.
        if (isViewCreated && getUserVisibleHint() && !isLoaded) {
            // Set before lazyLoad runs, so a hint arriving during the load doesn't start it a
            // second time.
            isLoaded = true;
            lazyLoad();
        }
    }
}
