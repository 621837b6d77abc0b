package com.bramerel.paging;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

/**
 * switchMap function mapping the current source to its ongoing-load state. It keeps no state, so
 * one shared instance serves every listing.
 */
final class NetworkStateMapper implements Function {
    public static final NetworkStateMapper INSTANCE = new NetworkStateMapper();

    NetworkStateMapper() {
    }

    public final LiveData getNetworkState(PagingDataSource2 source) {
        return source.getNetworkState();
    }

    @Override
    public Object apply(Object source) {
        return this.getNetworkState((PagingDataSource2) source);
    }
}
