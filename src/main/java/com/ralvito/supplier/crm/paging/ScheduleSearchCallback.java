/*
 * Publishes a later page of the schedule list. The items from the nested data list go to
 * publishRange with the load params that asked for them, and an empty page also sets the network
 * state to loaded. A failed request is posted to the network state, which ScheduleDataSource set
 * to loading for this page.
 */
package com.ralvito.supplier.crm.paging;

import androidx.paging.PageKeyedDataSource.LoadCallback;
import androidx.paging.PageKeyedDataSource.LoadParams;
import com.bramerel.paging.NetworkState;
import com.ralvito.supplier.crm.base.ResultCallback;
import com.ralvito.supplier.crm.bean.NewScheduleListBean;
import com.ralvito.supplier.crm.bean.ScheduleItem;
import com.ralvito.supplier.crm.util.LiveDataKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ScheduleSearchCallback extends ResultCallback<NewScheduleListBean> {

    final BaseListDataSource dataSource;

    final LoadParams<Integer> params;

    final LoadCallback<Integer, ScheduleItem> callback;

    public ScheduleSearchCallback(BaseListDataSource dataSource, LoadParams<Integer> params, LoadCallback callback) {

        this.dataSource = dataSource;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void onSuccess(NewScheduleListBean response) {
        // A null data wrapper or list is treated as an empty page. A present list is copied before
        // publishing.
        List<ScheduleItem> items = (response.getData() != null && response.getData().getList() != null) ?
                new ArrayList<ScheduleItem>(response.getData().getList()) : Collections.<ScheduleItem>emptyList();
        dataSource.publishRange(items, params, callback);
        // Loaded is set here only when the page is empty. A non-empty page leaves the network
        // state as it was.
        if (items.isEmpty()) {
            LiveDataKt.asMutableLiveData(dataSource.getNetworkState()).setValue(NetworkState.Companion.getLoaded());
        }
    }

    @Override
    public void onError(String msg, Throwable err) {
        // The error is posted on the network state, the one this range load reports through.
        dataSource.postNetworkError(LiveDataKt.asMutableLiveData(dataSource.getNetworkState()), msg, err);
    }

}
