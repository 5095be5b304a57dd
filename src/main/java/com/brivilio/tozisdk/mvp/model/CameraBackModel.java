/*
 * Provides the tutorial image list for a fragment-scoped screen behind CameraBackContract. The
 * constructor hands the repository manager to BaseModel, the members injector then fills mGson and
 * mApplication, getTutorialImgs builds a Retrofit request and routes it through the RxCache cache
 * service, and onDestroy releases the injected references when the screen is done.
 */
package com.brivilio.tozisdk.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.brivilio.tozisdk.mvp.contract.CameraBackContract;
import com.brivilio.tozisdk.mvp.model.api.cache.RxCache;
import com.brivilio.tozisdk.mvp.model.api.service.RetrofitService;
import com.brivilio.tozisdk.mvp.model.entity.GetTutorialImgsResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictDynamicKey;

import javax.inject.Inject;

@FragmentScope
public class CameraBackModel extends BaseModel implements CameraBackContract.Model {
    @Inject
    Gson mGson;
    @Inject
    Application mApplication;

    @Inject
    public CameraBackModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<GetTutorialImgsResponse> getTutorialImgs() {
        // Only builds the network observable; nothing is sent until the observable returned by
        // this method is subscribed.
        Observable<GetTutorialImgsResponse> observable = mRepositoryManager.obtainRetrofitService(RetrofitService.class)
                .getTutorialImgs();
        // All responses share DynamicKey 1, and EvictDynamicKey(true) makes RxCache drop that
        // entry first, so the request goes to the network and its answer replaces the cached copy.
        return mRepositoryManager.obtainCacheService(RxCache.class)
                .getTutorialImgs(observable, new DynamicKey(1), new EvictDynamicKey(true))
                .flatMap((Function<GetTutorialImgsResponse, ObservableSource<GetTutorialImgsResponse>>) data ->
                        Observable.just(data)
                );
    }

    @Override
    public void onDestroy() {
        // Base teardown runs before the injected fields are cleared, and the model should not be
        // used afterwards.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
