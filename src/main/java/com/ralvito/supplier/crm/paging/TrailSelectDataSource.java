/*
 * Loads a selection list of trail records in one request and no more. onLoadInitial posts LOADING
 * to the initial state and sends the stored query map through the shared HttpHelper.
 * TrailSelectCallback later publishes the returned items and marks the initial and network states
 * loaded, or reports a failure on the initial state. The code here defines no later-page load.
 */
package com.ralvito.supplier.crm.paging;

import androidx.paging.PageKeyedDataSource.LoadInitialParams;
import androidx.paging.PageKeyedDataSource.LoadInitialCallback;
import kotlin.collections.CollectionsKt;
import io.reactivex.Observable;
import com.bramerel.paging.NetworkState;
import com.ralvito.supplier.crm.api.ApiClient;
import com.ralvito.supplier.crm.bean.MockTrailSelect;
import com.ralvito.supplier.crm.bean.TrailSelectBean;
import com.ralvito.supplier.crm.base.HttpHelper;
import com.ralvito.supplier.crm.base.ResultCallback;
import com.ralvito.supplier.crm.util.LiveDataKt;

import java.util.List;
import java.util.Map;

/**
 * 轨迹挑选
 */
public final class TrailSelectDataSource extends SelectionPagingDataSource<TrailSelectBean> {

    /**
     * Query sent with every initial request. The constructor stores the caller's map reference, so
     * later changes the caller makes to that map show up in the next load.
     */
    private final Map<String, String> requestParameters;

    public TrailSelectDataSource(Map<String, String> requestParameter) {
        this.requestParameters = requestParameter;
    }

    @Override
    public void onLoadInitial(LoadInitialParams<Integer> params, LoadInitialCallback<Integer, TrailSelectBean> callback) {
        Observable observable = ApiClient.INSTANCE.getService().getTrailSelect(requestParameters);
        // LOADING is posted before the request is handed to HttpHelper, so it comes ahead of any
        // LOADED or error state the callback posts for this request.
        LiveDataKt.asMutableLiveData(getInitialState()).postValue(NetworkState.getLOADING());
        // The callback keeps this source and the paging callback, so the response is published
        // back into the source that asked for it.
        HttpHelper.Companion.getInstance().request(observable, new TrailSelectCallback(this, callback), true);
    }

    //初始化请求结果回调
    public static final class TrailSelectCallback extends ResultCallback<MockTrailSelect> {

        final BaseListDataSource dataSource;

        final LoadInitialCallback callback;

        public TrailSelectCallback(BaseListDataSource dataSource, LoadInitialCallback callback) {
            this.dataSource = dataSource;
            this.callback = callback;
        }

        @Override
        public void onSuccess(MockTrailSelect response) {
            final List<TrailSelectBean> items;
            // Null data becomes an empty list, so publishInitial always gets a non-null list.
            // Non-null data is taken as the item list by an unchecked cast.
            if (response.getData() == null) {
                items = CollectionsKt.emptyList();
            } else {
                items = (List<TrailSelectBean>) response.getData();
            }
            dataSource.publishInitial(items, callback);
            LiveDataKt.asMutableLiveData(dataSource.getInitialState()).postValue(NetworkState.getLOADED());
            // An empty first page loads no later page, so the list reads as loaded here too.
            LiveDataKt.asMutableLiveData(dataSource.getNetworkState()).postValue(NetworkState.getLOADED());
        }

        @Override
        public void onError(String errCode, Throwable err) {
            // A failed first load is reported on the initial state, not the network state, and the
            // error code and throwable are passed on as received.
            dataSource.postNetworkError(LiveDataKt.asMutableLiveData(dataSource.getInitialState()), errCode, err);
        }
    }
}
