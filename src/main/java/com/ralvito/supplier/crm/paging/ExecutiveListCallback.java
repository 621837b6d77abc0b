/*
 * Receives the single response for ExecutiveDataSource. On success it passes the list to the data
 * source's publishInitial and then posts loaded to both the initial state and the network state.
 * On error it posts only to the initial state. When the source is an ExecutiveDataSource,
 * publishInitial runs in SelectionPagingDataSource, which marks earlier selections before the page
 * reaches the paging callback.
 */
package com.ralvito.supplier.crm.paging;

import androidx.paging.PageKeyedDataSource.LoadInitialCallback;
import com.bramerel.paging.NetworkState;
import com.ralvito.supplier.crm.base.ResultCallback;
import com.ralvito.supplier.crm.bean.ExecutiveOrCoordinator;
import com.ralvito.supplier.crm.bean.ExecutiveOrCoordinatorResponse;
import com.ralvito.supplier.crm.util.LiveDataKt;

import java.util.Collections;
import java.util.List;

public final class ExecutiveListCallback extends ResultCallback<ExecutiveOrCoordinatorResponse> {

    final BaseListDataSource dataSource;

    final LoadInitialCallback<Integer, ExecutiveOrCoordinator> callback;

    public ExecutiveListCallback(BaseListDataSource dataSource, LoadInitialCallback<Integer, ExecutiveOrCoordinator> callback) {

        this.dataSource = dataSource;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ExecutiveOrCoordinatorResponse response) {
        // A null data list becomes an empty list, so publishInitial is never given null. An empty
        // result still counts as a successful load.
        List<ExecutiveOrCoordinator> items = (response.getData() == null) ? Collections.<ExecutiveOrCoordinator>emptyList() : response.getData();
        dataSource.publishInitial(items, callback);

        LiveDataKt.asMutableLiveData(dataSource.getInitialState()).postValue(NetworkState.Companion.getLoaded());
        // An empty first page loads no later page, so the list reads as loaded here too.
        LiveDataKt.asMutableLiveData(dataSource.getNetworkState()).postValue(NetworkState.Companion.getLoaded());
    }

    @Override
    public void onError(String msg, Throwable err) {
        // The error goes to the initial state, which was set to loading before the request. The
        // network state is left unchanged.
        dataSource.postNetworkError(LiveDataKt.asMutableLiveData(dataSource.getInitialState()), msg, err);
    }

}
