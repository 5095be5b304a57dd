// Stand-in for RxCache's runtime (io.rx_cache2.internal): implements a providers interface whose methods take the loading Observable, an optional DynamicKey and EvictProvider, and keeps their data in memory.
package io.rx_cache2.internal;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictDynamicKey;
import io.rx_cache2.EvictProvider;
import io.rx_cache2.LifeCache;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In this stub the data lives only in this object's memory and is gone with it. RxCache is built
 * through its Builder with a cache directory and also keeps the data on disk, so it outlives the
 * process.
 */
public final class RxCache {

    /**
     * Per provider method, the data of each dynamic key.
     */
    private final ConcurrentHashMap<Method, Map<Object, Record>> mRecords = new ConcurrentHashMap<>();

    /**
     * Each call returns the kept data while it is fresh, else the loader's data, which is kept.
     * Data without @LifeCache stays fresh until evicted.
     *
     * @throws IllegalArgumentException on a call without an Observable argument
     */
    @SuppressWarnings("unchecked")
    public <T> T using(Class<T> providers) {
        return (T) Proxy.newProxyInstance(providers.getClassLoader(), new Class<?>[]{providers},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    return call(method, args == null ? new Object[0] : args);
                });
    }

    private Observable<Object> call(Method method, Object[] args) {
        Observable<Object> loader = null;
        Object key = "";
        EvictProvider evictProvider = null;
        for (Object arg : args) {
            if (arg instanceof Observable) {
                @SuppressWarnings("unchecked")
                Observable<Object> observable = (Observable<Object>) arg;
                loader = observable;
            } else if (arg instanceof DynamicKey) {
                key = ((DynamicKey) arg).getDynamicKey();
            } else if (arg instanceof EvictProvider) {
                evictProvider = (EvictProvider) arg;
            }
        }
        if (loader == null) {
            throw new IllegalArgumentException(method.getName() + " was called without the Observable that loads its data");
        }
        LifeCache lifeCache = method.getAnnotation(LifeCache.class);
        long lifeMillis = lifeCache == null ? Long.MAX_VALUE : lifeCache.timeUnit().toMillis(lifeCache.duration());
        Map<Object, Record> records = mRecords.get(method);
        if (records == null) {
            records = new ConcurrentHashMap<>();
            Map<Object, Record> previous = mRecords.putIfAbsent(method, records);
            if (previous != null) {
                records = previous;
            }
        }
        final Map<Object, Record> methodRecords = records;
        final Object dataKey = key;
        final EvictProvider evict = evictProvider;
        final Observable<Object> source = loader;
        return Observable.defer(() -> {
            if (evict != null && evict.evict()) {
                if (evict instanceof EvictDynamicKey) {
                    methodRecords.remove(dataKey);
                } else {
                    methodRecords.clear();
                }
            }
            Record record = methodRecords.get(dataKey);
            if (record != null && System.currentTimeMillis() - record.savedAt < lifeMillis) {
                return Observable.just(record.data);
            }
            return source.doOnNext(data -> methodRecords.put(dataKey, new Record(data, System.currentTimeMillis())));
        });
    }

    private static final class Record {
        final Object data;
        final long savedAt;

        Record(Object data, long savedAt) {
            this.data = data;
            this.savedAt = savedAt;
        }
    }
}
