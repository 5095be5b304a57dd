/*
 * Passes the injected model and view on to BasePresenter, which keeps them; the screen's injection
 * builds the presenter through this constructor alone.
 */
package com.brivilio.tozisdk.mvp.presenter;

import com.jess.arms.mvp.BasePresenter;
import com.brivilio.tozisdk.mvp.contract.Edit2PicProfileContract;

import javax.inject.Inject;

/**
 * The screen's presenter: it holds the model and the view, and the screen calls nothing on it.
 */
public class Edit2PicProfilePresenter extends BasePresenter<Edit2PicProfileContract.Model, Edit2PicProfileContract.View> {

    @Inject
    public Edit2PicProfilePresenter(Edit2PicProfileContract.Model model, Edit2PicProfileContract.View rootView) {
        super(model, rootView);
    }
}
