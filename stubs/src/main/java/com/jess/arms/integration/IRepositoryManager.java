// Stand-in for MVPArms' IRepositoryManager (com.jess.arms.integration): hands out the network services and the cache providers.
package com.jess.arms.integration;

import android.support.annotation.NonNull;

public interface IRepositoryManager {

    /**
     * One Retrofit implementation of {@code service} per manager.
     */
    @NonNull
    <T> T obtainRetrofitService(@NonNull Class<T> service);

    /**
     * One RxCache implementation of {@code cache} per manager.
     */
    @NonNull
    <T> T obtainCacheService(@NonNull Class<T> cache);
}
