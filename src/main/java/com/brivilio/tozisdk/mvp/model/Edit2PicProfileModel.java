/*
 * Fragment-scoped model behind Edit2PicProfileContract with no requests of its own. It hands the
 * repository manager to BaseModel and gets mGson and mApplication by field injection, and
 * onDestroy nulls both after the base teardown.
 */
package com.brivilio.tozisdk.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.brivilio.tozisdk.mvp.contract.Edit2PicProfileContract;

import javax.inject.Inject;

@FragmentScope
public class Edit2PicProfileModel extends BaseModel implements Edit2PicProfileContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public Edit2PicProfileModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
