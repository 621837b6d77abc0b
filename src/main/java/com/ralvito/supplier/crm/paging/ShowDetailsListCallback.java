/*
 * Turns the first-page show details response into the initial page. Here the response's data is
 * the item list itself, not a wrapper. The items are published through the data source, and loaded
 * is posted to both the initial state and the network state. Failures go to the initial state.
 */
package com.ralvito.supplier.crm.paging;

import androidx.paging.PageKeyedDataSource.LoadInitialCallback;
import com.bramerel.paging.NetworkState;
import com.ralvito.supplier.crm.base.ResultCallback;
import com.ralvito.supplier.crm.bean.ShowDetails;
import com.ralvito.supplier.crm.bean.ShowDetailsItem;
import com.ralvito.supplier.crm.util.LiveDataKt;

import java.util.Collections;
import java.util.List;

public final class ShowDetailsListCallback extends ResultCallback<ShowDetails> {

    final BaseListDataSource dataSource;

    final LoadInitialCallback<Integer, ShowDetailsItem> callback;

    public ShowDetailsListCallback(BaseListDataSource dataSource, LoadInitialCallback<Integer, ShowDetailsItem> callback) {

        this.dataSource = dataSource;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ShowDetails response) {
        // A null response or null data gives the shared empty list. Otherwise the response's own
        // list is published without copying.
        List<ShowDetailsItem> items = (response == null || response.getData() == null) ?
                Collections.EMPTY_LIST : response.getData();
        dataSource.publishInitial(items, callback);

        LiveDataKt.asMutableLiveData(dataSource.getInitialState()).postValue(NetworkState.Companion.getLoaded());
        // An empty first page loads no later page, so the list reads as loaded here too.
        LiveDataKt.asMutableLiveData(dataSource.getNetworkState()).postValue(NetworkState.Companion.getLoaded());
    }

    @Override
    public void onError(String msg, Throwable err) {
        // The error is posted on the initial state, which ShowDetailsDataSource set to loading for
        // this request.
        dataSource.postNetworkError(LiveDataKt.asMutableLiveData(dataSource.getInitialState()), msg, err);
    }

}
