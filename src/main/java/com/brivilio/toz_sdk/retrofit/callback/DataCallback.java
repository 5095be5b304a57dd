/*
 * ApiClient.enqueue calls onDataLoaded with a non-empty, accepted reply and calls onDataLoadFailed
 * when the reply body is empty.
 */
package com.brivilio.toz_sdk.retrofit.callback;

import java.util.List;

/**
 * Outcome of one request, called on the main thread. Refusals by the server and network failures
 * are posted as events instead.
 */
public interface DataCallback<T> {
    void onDataLoaded(T info);

    void onDataListLoaded(List list);

    void onDataLoadFailed();

    void onDataEmpty();
}
