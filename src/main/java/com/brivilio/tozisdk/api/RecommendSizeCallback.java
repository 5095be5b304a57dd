/*
 * A single-method callback taking the whole RecommendSizeData in one call.
 */
package com.brivilio.tozisdk.api;

import com.brivilio.tozisdk.entity.RecommendSizeData;

/**
 * Receives the recommended sizes once.
 */
public interface RecommendSizeCallback {
    void onGetRecomSize(RecommendSizeData recommendSizeData);
}
