/*
 * Loads the distribute entries for a key and a supplier id as one first page for a selection list.
 * onLoadInitial marks the initial state as loading and sends the request through HttpHelper.
 * DistributeCallback then either publishes the items through publishInitial and marks both the
 * initial and the paging state loaded, or posts the failure on the initial state. This class
 * requests no later page.
 */
package com.ralvito.supplier.crm.paging;

import io.reactivex.Observable;
import androidx.annotation.NonNull;
import androidx.paging.PageKeyedDataSource.LoadInitialCallback;
import androidx.paging.PageKeyedDataSource.LoadInitialParams;
import com.bramerel.paging.NetworkState;
import com.ralvito.supplier.crm.api.ApiClient;
import com.ralvito.supplier.crm.base.HttpHelper;
import com.ralvito.supplier.crm.base.ResultCallback;
import com.ralvito.supplier.crm.bean.DistributeBean;
import com.ralvito.supplier.crm.bean.MockDistributeList;
import com.ralvito.supplier.crm.util.LiveDataKt;

import java.util.Collections;
import java.util.List;

public final class DistributeDataSource extends SelectionPagingDataSource<DistributeBean> {

    /**
     * Passed first in the request, with supplierId second; both are fixed for the life of this
     * source.
     */
    private final String key;

    private final String supplierId;

    public DistributeDataSource(String key, String supplierId) {
        this.key = key;
        this.supplierId = supplierId;
    }

    @Override
    public void onLoadInitial(@NonNull LoadInitialParams<Integer> loadInitialParams,
                              @NonNull LoadInitialCallback<Integer, DistributeBean> callback) {
        // The two values go to the request in the order key, then supplierId.
        Observable distributeRequest = ApiClient.INSTANCE.getService().getDistributeList(key, supplierId);
        // Loading is posted before the request is sent, so the callback's later value replaces it.
        LiveDataKt.asMutableLiveData(getInitialState()).postValue(NetworkState.Companion.getLoading());
        HttpHelper.Companion.getInstance().request(distributeRequest, new DistributeCallback(this, callback), true);

    }

    /**
     * Holds the source and the framework callback so the result can be published after the
     * asynchronous request ends.
     */
    public final static class DistributeCallback extends ResultCallback<MockDistributeList> {
        final BaseListDataSource dataSource;
        final LoadInitialCallback<Integer, DistributeBean> callback;

        public DistributeCallback(BaseListDataSource dataSource, LoadInitialCallback callback) {
            this.dataSource = dataSource;
            this.callback = callback;
        }

        @Override
        public void onSuccess(MockDistributeList response) {
            // A null data list becomes an empty page, and both states still turn to loaded.
            List result = response.getData() == null ? Collections.emptyList() : response.getData();
            dataSource.publishInitial(result, callback);
            LiveDataKt.asMutableLiveData(dataSource.getInitialState()).postValue(NetworkState.Companion.getLoaded());
            // An empty first page loads no later page, so the list reads as loaded here too.
            LiveDataKt.asMutableLiveData(dataSource.getNetworkState()).postValue(NetworkState.Companion.getLoaded());
        }


        @Override
        public void onError(String msg, Throwable err) {
            // The failure is reported on the initial state only; the paging state is left as it
            // was.
            dataSource.postNetworkError(LiveDataKt.asMutableLiveData(dataSource.getInitialState()), msg, err);
        }
    }
}
