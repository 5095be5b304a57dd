/*
 * Loads the tutorial image list for a fragment-scoped screen behind EditProfileImgTutorialContract
 * straight from the Retrofit service. The constructor gives the repository manager to BaseModel,
 * field injection supplies mGson and mApplication, and onDestroy clears those fields after the
 * base teardown.
 */
package com.brivilio.tozisdk.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.brivilio.tozisdk.mvp.contract.EditProfileImgTutorialContract;
import com.brivilio.tozisdk.mvp.model.api.service.RetrofitService;
import com.brivilio.tozisdk.mvp.model.entity.GetTutorialImgsResponse;

import io.reactivex.Observable;

import javax.inject.Inject;

@FragmentScope
public class EditProfileImgTutorialModel extends BaseModel implements EditProfileImgTutorialContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public EditProfileImgTutorialModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<GetTutorialImgsResponse> getTutorialImgs() {
        // Hands back the service observable as is, without the RxCache step that CameraBackModel
        // adds, so this model keeps no cached copy of the response.
        return mRepositoryManager.obtainRetrofitService(RetrofitService.class)
                .getTutorialImgs();
    }

    @Override
    public void onDestroy() {
        // The base class is torn down before the injected references are released.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
