// Stand-in for RxCache's EvictDynamicKey (io.rx_cache2): when true, only the data of the call's DynamicKey is dropped.
package io.rx_cache2;

public class EvictDynamicKey extends EvictProvider {

    public EvictDynamicKey(boolean evict) {
        super(evict);
    }
}
