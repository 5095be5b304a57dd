/*
 * Fragment-scoped model with no data operations of its own: the constructor hands the repository
 * manager to BaseModel, and onDestroy runs the base teardown before dropping the injected Gson and
 * Application.
 */
package com.brivilio.tozisdk.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.brivilio.tozisdk.mvp.contract.MeasureResultContract;

import javax.inject.Inject;

@FragmentScope
public class MeasureResultModel extends BaseModel implements MeasureResultContract.Model {
    /**
     * Set by the members injector after construction, so it is still null inside the constructor.
     */
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public MeasureResultModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
