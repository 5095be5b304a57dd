/*
 * Passes the injected model and view to BasePresenter, which keeps them; this constructor is the
 * injection point used to build the presenter for its screen.
 */
package com.brivilio.tozisdk.mvp.presenter;

import com.jess.arms.mvp.BasePresenter;
import com.brivilio.tozisdk.mvp.contract.CameraFrontContract;

import javax.inject.Inject;

/**
 * The screen's presenter: it holds the model and the view, and the screen calls nothing on it.
 */
public class CameraFrontPresenter extends BasePresenter<CameraFrontContract.Model, CameraFrontContract.View> {

    @Inject
    public CameraFrontPresenter(CameraFrontContract.Model model, CameraFrontContract.View rootView) {
        super(model, rootView);
    }
}
