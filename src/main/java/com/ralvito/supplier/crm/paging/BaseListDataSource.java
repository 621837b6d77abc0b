/*
 * Gives the paging list screens a page-keyed base whose pages are numbered from 1. The framework's
 * loadInitial and loadAfter are final and pass straight to the overridable onLoadInitial and
 * onLoadRange hooks, which do nothing by default. A subclass runs its request in a hook. When the
 * request returns, it calls publishInitial or publishRange to hand over the items with the next
 * page number, or postNetworkError to report a failure on the state holder it picks.
 */
package com.ralvito.supplier.crm.paging;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PageKeyedDataSource.LoadCallback;
import androidx.paging.PageKeyedDataSource.LoadInitialCallback;
import androidx.paging.PageKeyedDataSource.LoadInitialParams;
import androidx.paging.PageKeyedDataSource.LoadParams;
import com.bramerel.paging.NetworkState;
import com.bramerel.paging.PagingDataSource2;
import com.ralvito.supplier.crm.app.App;
import com.ralvito.supplier.crm.base.ErrorMessages;

import java.util.List;

/**
 * 通用的分页加载数据源
 *
 */
public class BaseListDataSource<ItemData> extends PagingDataSource2<ItemData> {

    /**
     * The caller's message wins. A null or empty msg falls back to the text ErrorMessages builds
     * from err, using the App instance as context.
     */
    protected final void postNetworkError(MutableLiveData<NetworkState> networkState, String msg, Throwable err) {
        boolean b = msg == null || msg.length() == 0;
        postNetworkState(networkState, b ? ErrorMessages.getMessage(App.getInstance(), err) : msg);
    }


    /**
     * By default this does nothing, so the callback is left unanswered unless a subclass overrides
     * it.
     */
    public void onLoadInitial(@NonNull LoadInitialParams<Integer> loadInitialParams,
                              @NonNull LoadInitialCallback<Integer, ItemData> loadInitialCallback) {

    }

    /**
     * Final so that subclasses plug in through onLoadInitial; the params and callback pass through
     * unchanged.
     */
    @Override
    public final void loadInitial(@NonNull LoadInitialParams<Integer> params,
                                  @NonNull LoadInitialCallback<Integer, ItemData> callback) {

        onLoadInitial(params, callback);
    }

    /**
     * By default no later page is produced, because the callback is never answered here.
     */
    public void onLoadRange(@NonNull LoadParams<Integer> loadRangeParams,
                            @NonNull LoadCallback<Integer, ItemData> loadRangeCallback) {

    }

    @Override
    public final void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, ItemData> callback) {
        onLoadRange(params, callback);
    }

    /**
     * Publishes the first page with previous key 1 and next key 2, so the first loadAfter asks for
     * key 2. The cast only changes the list's element type.
     */
    protected void publishInitial(List<? extends ItemData> result, @NonNull LoadInitialCallback<Integer, ItemData> callback) {
        callback.onResult((List<ItemData>) result, 1, 2);
    }

    /**
     * The next key is the requested key plus one: loading key 2 publishes next key 3.
     */
    protected void publishRange(List<? extends ItemData> result, @NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, ItemData> callback) {
        callback.onResult((List<ItemData>) result, params.key + 1);
    }
}
