/*
 * Pages the message list by page number. Both loads write a page into the shared MsgListParameter,
 * turn its fields into a string map for getMessageList, and pass the Observable to HttpHelper with
 * a callback that publishes the items. The initial load always asks for page 1 and reports through
 * the initial state. Each range load asks for params.key, reports through the network state and
 * waits 300 ms before the request.
 */
package com.ralvito.supplier.crm.paging;

import androidx.paging.PageKeyedDataSource.LoadCallback;
import androidx.paging.PageKeyedDataSource.LoadInitialCallback;
import androidx.paging.PageKeyedDataSource.LoadInitialParams;
import androidx.paging.PageKeyedDataSource.LoadParams;
import com.bramerel.paging.NetworkState;
import com.d.a.reflect.ObjectFieldsKt;
import com.ralvito.supplier.crm.api.ApiClient;
import com.ralvito.supplier.crm.base.HttpHelper;
import com.ralvito.supplier.crm.bean.MessageItem;
import com.ralvito.supplier.crm.bean.MsgListParameter;
import com.ralvito.supplier.crm.util.AndroidUtils;
import com.ralvito.supplier.crm.util.LiveDataKt;
import io.reactivex.Observable;

/**
 * MessageItem Datasource
 */
public final class MessageListDataSource extends BaseListDataSource<MessageItem> {

    /**
     * Both loads share this parameter object, and setPage changes it in place, so each request
     * sends whatever page the latest load wrote.
     */
    private final MsgListParameter requestParameter;

    public MessageListDataSource(MsgListParameter requstParatmer) {
        super();
        this.requestParameter = requstParatmer;
    }

    @Override
    public void onLoadInitial(LoadInitialParams<Integer> params, LoadInitialCallback<Integer, MessageItem> callback) {
        // Resetting to page 1 makes a refresh start over instead of reusing the last key.
        requestParameter.setPage(1);
        Observable callList = ApiClient.INSTANCE.getService()
                .getMessageList(AndroidUtils.toStringMap(ObjectFieldsKt.fieldsToMap$default(requestParameter, false, 1, null)));

        LiveDataKt.asMutableLiveData(getInitialState()).postValue(NetworkState.Companion.getLoading());
        HttpHelper.Companion.getInstance().request(callList, new MessageListCallback(this, callback), true);
    }

    @Override
    public void onLoadRange(LoadParams<Integer> params, LoadCallback<Integer, MessageItem> callback) {
        try {
            // params.key is the page to fetch. For example, key 3 sends page 3 with the other
            // fields unchanged.
            requestParameter.setPage(params.key);
            Observable callList = ApiClient.INSTANCE.getService()
                    .getMessageList(AndroidUtils.toStringMap(ObjectFieldsKt.fieldsToMap$default(requestParameter, false, 1, null)));
            LiveDataKt.asMutableLiveData(getNetworkState()).postValue(NetworkState.Companion.getLoading());
            // short pause before requesting the next page
            Thread.sleep(300L);
            // MessageSearchCallback keeps params so it can hand them to publishRange along with
            // the items.
            HttpHelper.Companion.getInstance().request(callList, new MessageSearchCallback(this, params, callback), true);
        } catch (Throwable throwable) {
            // Thread.sleep can throw the checked InterruptedException. sneakyThrow rethrows it
            // unwrapped, so the override needs no throws clause.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The cast to T is erased at runtime, so the original Throwable is thrown unchanged. The
     * RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
