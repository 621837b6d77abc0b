/*
 * Shared stateless function for Transformations.switchMap that maps a PagingDataSource2 to its
 * initial-state LiveData. apply casts its argument, so any other type throws ClassCastException.
 */
package com.bramerel.paging;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;

final class InitialLoadMapper implements Function {
    public static final InitialLoadMapper INSTANCE = new InitialLoadMapper();

    InitialLoadMapper() {
    }

    public final LiveData getInitialLoad(PagingDataSource2 source) {
        return source.getInitialState();
    }

    @Override
    public Object apply(Object source) {
        return this.getInitialLoad((PagingDataSource2) source);
    }
}
