/*
 * Publishes a later page of messages. Items from the nested data list go to publishRange with the
 * original load params, and an empty page also sets the network state to loaded. Failures are
 * posted to the network state, which MessageListDataSource set to loading for this page.
 */
package com.ralvito.supplier.crm.paging;

import androidx.paging.PageKeyedDataSource.LoadCallback;
import androidx.paging.PageKeyedDataSource.LoadParams;
import com.bramerel.paging.NetworkState;
import com.ralvito.supplier.crm.base.ResultCallback;
import com.ralvito.supplier.crm.bean.MessageItem;
import com.ralvito.supplier.crm.bean.MessageListBean;
import com.ralvito.supplier.crm.util.LiveDataKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MessageSearchCallback extends ResultCallback<MessageListBean> {

    final BaseListDataSource dataSource;

    final LoadParams<Integer> params;

    final LoadCallback<Integer, MessageItem> callback;

    public MessageSearchCallback(BaseListDataSource dataSource, LoadParams<Integer> params, LoadCallback callback) {

        this.dataSource = dataSource;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void onSuccess(MessageListBean response) {
        // A null data wrapper or list is treated as an empty page and falls into the branch below.
        // Otherwise the list is copied before publishing.
        List<MessageItem> items = (response.getData() != null && response.getData().getList() != null) ?
                new ArrayList<MessageItem>(response.getData().getList()) : Collections.<MessageItem>emptyList();
        dataSource.publishRange(items, params, callback);
        // This callback sets loaded only for an empty page. For a non-empty page it leaves the
        // network state alone.
        if (items.isEmpty()) {
            LiveDataKt.asMutableLiveData(dataSource.getNetworkState()).setValue(NetworkState.Companion.getLoaded());
        }
    }

    @Override
    public void onError(String msg, Throwable err) {
        // Range failures go to the network state, not the initial state, so the first page's state
        // is not affected.
        dataSource.postNetworkError(LiveDataKt.asMutableLiveData(dataSource.getNetworkState()), msg, err);
    }

}
