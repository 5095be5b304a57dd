// Stand-in for RxCache's EvictProvider (io.rx_cache2): when true, the provider's cached data is dropped before the call.
package io.rx_cache2;

public class EvictProvider {

    private final boolean evict;

    public EvictProvider(boolean evict) {
        this.evict = evict;
    }

    public boolean evict() {
        return evict;
    }
}
