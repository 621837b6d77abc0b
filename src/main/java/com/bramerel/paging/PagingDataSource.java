/*
 * Base for page-keyed sources with Integer keys. Its loadBefore returns without calling its
 * callback, so no page earlier than the initial one ever arrives.
 */
package com.bramerel.paging;

import kotlin.jvm.internal.Intrinsics;

public abstract class PagingDataSource<ItemData> extends androidx.paging.PageKeyedDataSource<Integer, ItemData> {

    public abstract static class Factory<Data> extends androidx.paging.DataSource.Factory<Integer, Data> {
    }

    // Intentionally loads nothing.
    @Override
    public void loadBefore(LoadParams<Integer> params, LoadCallback<Integer, ItemData> callback) {
        Intrinsics.checkParameterIsNotNull(params, "params");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
    }
}
