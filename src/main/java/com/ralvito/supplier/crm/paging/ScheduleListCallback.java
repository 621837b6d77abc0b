/*
 * Turns the first-page schedule response into the initial page. It reads the items from the
 * response's nested data list, publishes them through the data source and posts loaded to both the
 * initial state and the network state. A failure is posted only to the initial state, which
 * ScheduleDataSource set to loading before the request.
 */
package com.ralvito.supplier.crm.paging;

import androidx.paging.PageKeyedDataSource.LoadInitialCallback;
import com.bramerel.paging.NetworkState;
import com.ralvito.supplier.crm.base.ResultCallback;
import com.ralvito.supplier.crm.bean.NewScheduleListBean;
import com.ralvito.supplier.crm.bean.ScheduleItem;
import com.ralvito.supplier.crm.util.LiveDataKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ScheduleListCallback extends ResultCallback<NewScheduleListBean> {

    final BaseListDataSource dataSource;

    final LoadInitialCallback<Integer, ScheduleItem> callback;

    public ScheduleListCallback(BaseListDataSource dataSource, LoadInitialCallback<Integer, ScheduleItem> callback) {

        this.dataSource = dataSource;
        this.callback = callback;
    }

    @Override
    public void onSuccess(NewScheduleListBean response) {
        // A null data wrapper or a null list gives an empty list. A present list is copied into a
        // new ArrayList so the published page is its own list object.
        List<ScheduleItem> items = (response.getData() != null && response.getData().getList() != null) ?
                new ArrayList<ScheduleItem>(response.getData().getList()) : Collections.<ScheduleItem>emptyList();
        dataSource.publishInitial(items, callback);

        LiveDataKt.asMutableLiveData(dataSource.getInitialState()).postValue(NetworkState.Companion.getLoaded());
        // An empty first page loads no later page, so the list reads as loaded here too.
        LiveDataKt.asMutableLiveData(dataSource.getNetworkState()).postValue(NetworkState.Companion.getLoaded());
    }

    @Override
    public void onError(String msg, Throwable err) {
        // Errors from the first load go to the initial state, leaving the network state unchanged.
        dataSource.postNetworkError(LiveDataKt.asMutableLiveData(dataSource.getInitialState()), msg, err);
    }

}
