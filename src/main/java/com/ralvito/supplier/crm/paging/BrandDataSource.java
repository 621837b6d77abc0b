/*
 * Loads the brands matching a keyword as a single first page for a selection list. onLoadInitial
 * marks the initial state as loading and sends the request through HttpHelper. BrandCallback then
 * either publishes the items through publishInitial and marks both the initial and the paging
 * state loaded, or posts the failure on the initial state. This class requests no later page.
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
import com.ralvito.supplier.crm.bean.BrandBean;
import com.ralvito.supplier.crm.bean.MockBrandList;
import com.ralvito.supplier.crm.util.LiveDataKt;

import java.util.Collections;
import java.util.List;

public final class BrandDataSource extends SelectionPagingDataSource<BrandBean> {
    /**
     * Sent unchanged with the brand request. It is fixed for the life of this source, so a
     * different keyword needs a new source.
     */
    private final String keyword;

    public BrandDataSource(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void onLoadInitial(@NonNull LoadInitialParams<Integer> loadInitialParams,
                              @NonNull LoadInitialCallback<Integer, BrandBean> callback) {
        Observable brandRequest = ApiClient.INSTANCE.getService().getBrandList(keyword);
        // Loading is posted before the request is sent, so a result that is posted later replaces
        // it.
        LiveDataKt.asMutableLiveData(getInitialState()).postValue(NetworkState.Companion.getLoading());
        HttpHelper.Companion.getInstance().request(brandRequest, new BrandCallback(this, callback), true);
    }

    /**
     * Keeps the source and the framework callback so that the result can be published after the
     * asynchronous request ends. The source is held as BaseListDataSource to reach its publish and
     * error helpers.
     */
    public static final class BrandCallback extends ResultCallback<MockBrandList> {
        final BaseListDataSource dataSource;
        final LoadInitialCallback<Integer, BrandBean> callback;

        public BrandCallback(BaseListDataSource dataSource, LoadInitialCallback callback) {
            this.dataSource = dataSource;
            this.callback = callback;
        }

        @Override
        public void onSuccess(MockBrandList response) {
            // A null data list becomes an empty page instead of failing, so the screen shows an
            // empty list that is loaded.
            List<BrandBean> result = response.getData() == null ? Collections.emptyList() : response.getData();
            dataSource.publishInitial(result, callback);
            LiveDataKt.asMutableLiveData(dataSource.getInitialState()).postValue(NetworkState.Companion.getLoaded());
            // An empty first page loads no later page, so the list reads as loaded here too.
            LiveDataKt.asMutableLiveData(dataSource.getNetworkState()).postValue(NetworkState.Companion.getLoaded());
        }


        @Override
        public void onError(String msg, Throwable err) {
            // The failure is reported on the initial state only; the paging state keeps its last
            // value.
            dataSource.postNetworkError(LiveDataKt.asMutableLiveData(dataSource.getInitialState()), msg, err);
        }
    }
}
