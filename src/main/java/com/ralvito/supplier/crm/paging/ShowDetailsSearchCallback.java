/*
 * Publishes a later page of show details. The response's data list goes to publishRange with the
 * load params, and an empty page also sets the network state to loaded. A failed request is posted
 * to the network state, which ShowDetailsDataSource set to loading for this page.
 */
package com.ralvito.supplier.crm.paging;

import androidx.paging.PageKeyedDataSource.LoadCallback;
import androidx.paging.PageKeyedDataSource.LoadParams;
import com.bramerel.paging.NetworkState;
import com.ralvito.supplier.crm.base.ResultCallback;
import com.ralvito.supplier.crm.bean.ShowDetails;
import com.ralvito.supplier.crm.bean.ShowDetailsItem;
import com.ralvito.supplier.crm.util.LiveDataKt;

import java.util.Collections;
import java.util.List;

public final class ShowDetailsSearchCallback extends ResultCallback<ShowDetails> {

    final BaseListDataSource dataSource;

    final LoadParams<Integer> params;

    final LoadCallback<Integer, ShowDetailsItem> callback;

    public ShowDetailsSearchCallback(BaseListDataSource dataSource, LoadParams<Integer> params, LoadCallback callback) {

        this.dataSource = dataSource;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ShowDetails response) {
        // A null response or null data is treated as an empty page. A present list is published as
        // received.
        List<ShowDetailsItem> items = (response == null || response.getData() == null) ?
                Collections.EMPTY_LIST : response.getData();
        dataSource.publishRange(items, params, callback);
        // Loaded is set here only for an empty page. Otherwise the network state is not touched by
        // this callback.
        if (items.isEmpty()) {
            LiveDataKt.asMutableLiveData(dataSource.getNetworkState()).setValue(NetworkState.Companion.getLoaded());
        }
    }

    @Override
    public void onError(String msg, Throwable err) {
        // Range failures go to the network state, leaving the initial state as it was.
        dataSource.postNetworkError(LiveDataKt.asMutableLiveData(dataSource.getNetworkState()), msg, err);
    }

}
