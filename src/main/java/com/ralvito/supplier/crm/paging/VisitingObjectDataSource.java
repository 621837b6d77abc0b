/*
 * Pages the list of visiting objects for selection by page number. Each load writes its page into
 * the shared VisitingObjectParameter, turns the parameter's fields into a string map and sends
 * that map through HttpHelper. The initial load asks for page 1 and reports on the initial state,
 * and range loads use the paging key and report on the network state.
 * VisitingObjectInitialCallback and VisitingObjectPageCallback take the response data as the item
 * list and publish it back through this source.
 */
package com.ralvito.supplier.crm.paging;

import androidx.paging.PageKeyedDataSource.LoadInitialParams;
import androidx.paging.PageKeyedDataSource.LoadInitialCallback;
import androidx.paging.PageKeyedDataSource.LoadParams;
import androidx.paging.PageKeyedDataSource.LoadCallback;
import kotlin.collections.CollectionsKt;
import io.reactivex.Observable;
import com.bramerel.paging.NetworkState;
import com.d.a.reflect.ObjectFieldsKt;
import com.ralvito.supplier.crm.api.ApiClient;
import com.ralvito.supplier.crm.bean.VisitingObject;
import com.ralvito.supplier.crm.bean.VisitingObjectParameter;
import com.ralvito.supplier.crm.bean.VisitingObjectResponse;
import com.ralvito.supplier.crm.base.HttpHelper;
import com.ralvito.supplier.crm.base.ResultCallback;
import com.ralvito.supplier.crm.util.AndroidUtils;
import com.ralvito.supplier.crm.util.LiveDataKt;

import java.util.List;

/**
 * 拜访对象选择
 */
public final class VisitingObjectDataSource extends SelectionPagingDataSource<VisitingObject> {

    /**
     * One parameter object serves every request. Its page field changes before each call, so the
     * map always reflects the page set most recently.
     */
    private final VisitingObjectParameter parameter;

    public VisitingObjectDataSource(VisitingObjectParameter parameter) {
        this.parameter = parameter;
    }

    @Override
    public void onLoadInitial(LoadInitialParams<Integer> params, LoadInitialCallback<Integer, VisitingObject> callback) {
        // Forces page 1 so an initial load never keeps the page left by an earlier range load.
        parameter.setPage(1);
        Observable observable = ApiClient.INSTANCE.getService()
                .getVisitingObjects(AndroidUtils.toStringMap(ObjectFieldsKt.fieldsToMap$default(parameter, false, 1, null)));
        LiveDataKt.asMutableLiveData(getInitialState()).postValue(NetworkState.getLOADING());
        HttpHelper.Companion.getInstance().request(observable, new VisitingObjectInitialCallback(this, callback), true);
    }

    @Override
    public void onLoadRange(LoadParams<Integer> params, LoadCallback<Integer, VisitingObject> callback) {
        // The paging key becomes the page sent, so key 2 requests page 2. It must be set before
        // the fields are read into the map.
        parameter.setPage(params.key);
        Observable observable = ApiClient.INSTANCE.getService()
                .getVisitingObjects(AndroidUtils.toStringMap(ObjectFieldsKt.fieldsToMap$default(parameter, false, 1, null)));
        // Range progress goes to the network state, leaving the initial state for the first page.
        LiveDataKt.asMutableLiveData(getNetworkState()).postValue(NetworkState.getLOADING());
        try {
            // Waits 300 ms on the calling thread before the request is sent. An interrupt is
            // rethrown as the unchanged InterruptedException through sneakyThrow.
            Thread.sleep(300L);
        } catch (InterruptedException e) {
            throw sneakyThrow(e);
        }
        HttpHelper.Companion.getInstance().request(observable, new VisitingObjectPageCallback(this, params, callback), true);
    }

    // rethrows the original throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable escape without being declared. The
        // RuntimeException return type exists only so the call site can write throw.
        throw (T) thrown;
    }

    /**
     * 拜访对象分页数据请求回调
     */
    public static final class VisitingObjectPageCallback extends ResultCallback<VisitingObjectResponse> {

        /**
         * Holds the issuing source plus the range's params and callback, which publishRange needs
         * to deliver this page.
         */
        final BaseListDataSource dataSource;
        final LoadParams params;
        final LoadCallback callback;

        public VisitingObjectPageCallback(BaseListDataSource dataSource, LoadParams params, LoadCallback callback) {
            this.dataSource = dataSource;
            this.params = params;
            this.callback = callback;
        }

        @Override
        public void onSuccess(VisitingObjectResponse response) {
            List<VisitingObject> items;
            // The response data is the item list itself. Null gives an empty page, and non-null
            // data is cast unchecked without copying.
            if (response.getData() == null) {
                items = CollectionsKt.emptyList();
            } else {
                items = (List<VisitingObject>) response.getData();
            }
            dataSource.publishRange(items, params, callback);
            // An empty page marks the end of the list. Non-empty pages leave the network state
            // unchanged here.
            if (items.isEmpty()) {
                // we're done
                LiveDataKt.asMutableLiveData(dataSource.getNetworkState()).setValue(NetworkState.getLOADED());
            }
        }

        @Override
        public void onError(String errCode, Throwable err) {
            // Range failures are reported on the network state together with the error code and
            // throwable.
            dataSource.postNetworkError(LiveDataKt.asMutableLiveData(dataSource.getNetworkState()), errCode, err);
        }
    }

    /**
     * 初始化拜访对象请求回调
     */
    public static final class VisitingObjectInitialCallback extends ResultCallback<VisitingObjectResponse> {

        final BaseListDataSource dataSource;
        final LoadInitialCallback callback;

        public VisitingObjectInitialCallback(BaseListDataSource dataSource, LoadInitialCallback callback) {
            this.dataSource = dataSource;
            this.callback = callback;
        }

        @Override
        public void onSuccess(VisitingObjectResponse response) {
            List<VisitingObject> items;
            // Same handling as the page callback: null data gives an empty first page, and
            // otherwise the data is cast to the item list.
            if (response.getData() == null) {
                items = CollectionsKt.emptyList();
            } else {
                items = (List<VisitingObject>) response.getData();
            }
            dataSource.publishInitial(items, callback);
            LiveDataKt.asMutableLiveData(dataSource.getInitialState()).postValue(NetworkState.getLOADED());
            // An empty first page loads no later page, so the list reads as loaded here too.
            LiveDataKt.asMutableLiveData(dataSource.getNetworkState()).postValue(NetworkState.getLOADED());
        }

        @Override
        public void onError(String errCode, Throwable err) {
            // A failed first load is reported on the initial state, not the network state.
            dataSource.postNetworkError(LiveDataKt.asMutableLiveData(dataSource.getInitialState()), errCode, err);
        }
    }
}
