/*
 * Declares an RxCache provider for the tutorial-images request: the passed observable loads the
 * data, the DynamicKey keeps a separate cache entry per key value, and the EvictProvider can force
 * a fresh load.
 */
package com.brivilio.tozisdk.mvp.model.api.cache;

import com.brivilio.tozisdk.mvp.model.entity.GetTutorialImgsResponse;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictProvider;
import io.rx_cache2.LifeCache;

import java.util.concurrent.TimeUnit;

public interface RxCache {

    /**
     * A cached entry expires two minutes after it is stored; after that the wrapped observable is
     * subscribed again.
     */
    @LifeCache(duration = 2, timeUnit = TimeUnit.MINUTES)
    Observable<GetTutorialImgsResponse> getTutorialImgs(Observable<GetTutorialImgsResponse> getTutorialImgsResponseObservable
            , DynamicKey idLastUserQueried
            , EvictProvider evictProvider);
}
