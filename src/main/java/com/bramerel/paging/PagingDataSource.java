package com.bramerel.paging;

import kotlin.jvm.internal.Intrinsics;

public abstract class PagingDataSource<ItemData> extends androidx.k.f<Integer, ItemData> {

    public abstract static class Factory<Data> extends androidx.k.d.a_2<Integer, Data> {
    }

    // Intentionally loads nothing.
    @Override
    public void a(androidx.k.f.f_2<Integer> params, androidx.k.f.a_2<Integer, ItemData> callback) {
        Intrinsics.checkParameterIsNotNull(params, "params");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
    }
}
