/*
 * Turns the first-page response of the message list into the initial page. It takes the items from
 * the response's nested data list, publishes them through the data source and posts loaded to both
 * the initial state and the network state. A failed request is posted to the initial state
 * instead.
 */
package com.ralvito.supplier.crm.paging;

import androidx.paging.PageKeyedDataSource.LoadInitialCallback;
import com.bramerel.paging.NetworkState;
import com.ralvito.supplier.crm.base.ResultCallback;
import com.ralvito.supplier.crm.bean.MessageItem;
import com.ralvito.supplier.crm.bean.MessageListBean;
import com.ralvito.supplier.crm.util.LiveDataKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MessageListCallback extends ResultCallback<MessageListBean> {

    final BaseListDataSource dataSource;

    final LoadInitialCallback<Integer, MessageItem> callback;

    public MessageListCallback(BaseListDataSource dataSource, LoadInitialCallback<Integer, MessageItem> callback) {

        this.dataSource = dataSource;
        this.callback = callback;
    }

    @Override
    public void onSuccess(MessageListBean response) {
        // Either a null data wrapper or a null list gives an empty list. A non-null list is copied
        // into a new ArrayList, so the published page does not share the response's list object.
        List<MessageItem> items = (response.getData() != null && response.getData().getList() != null) ?
                new ArrayList<MessageItem>(response.getData().getList()) : Collections.<MessageItem>emptyList();
        dataSource.publishInitial(items, callback);

        LiveDataKt.asMutableLiveData(dataSource.getInitialState()).postValue(NetworkState.Companion.getLoaded());
        // An empty first page loads no later page, so the list reads as loaded here too.
        LiveDataKt.asMutableLiveData(dataSource.getNetworkState()).postValue(NetworkState.Companion.getLoaded());
    }

    @Override
    public void onError(String msg, Throwable err) {
        // Only the initial state, which MessageListDataSource set to loading for this request,
        // gets the error.
        dataSource.postNetworkError(LiveDataKt.asMutableLiveData(dataSource.getInitialState()), msg, err);
    }

}
