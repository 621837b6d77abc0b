/*
 * Pages through high-seas items, sending a shared filter object whose page field is set before
 * each request. onLoadInitial sets page 1, while onLoadRange sets the requested key and waits 300
 * ms. Both build the request with getHttp and send it through HttpHelper. HighSeasCallback
 * publishes the first page with keys 1 and 2 and marks both states loaded. HighSeasRangeCallback
 * publishes later pages with next key key+1 and marks the paging state loaded when a page is
 * empty. Failures go to the initial state for the first page and to the paging state for later
 * ones.
 */
package com.ralvito.supplier.crm.paging;

import io.reactivex.Observable;
import androidx.annotation.NonNull;
import androidx.paging.PageKeyedDataSource.LoadCallback;
import androidx.paging.PageKeyedDataSource.LoadInitialCallback;
import androidx.paging.PageKeyedDataSource.LoadInitialParams;
import androidx.paging.PageKeyedDataSource.LoadParams;
import com.bramerel.paging.NetworkState;
import com.d.a.reflect.ObjectFieldsKt;
import com.ralvito.supplier.crm.api.ApiClient;
import com.ralvito.supplier.crm.base.HttpHelper;
import com.ralvito.supplier.crm.base.ResultCallback;
import com.ralvito.supplier.crm.bean.HighSeasItem;
import com.ralvito.supplier.crm.bean.HighSeasResponse;
import com.ralvito.supplier.crm.bean.VisitListParameter;
import com.ralvito.supplier.crm.util.AndroidUtils;
import com.ralvito.supplier.crm.util.LiveDataKt;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class HighSeasDataSource extends BaseListDataSource<HighSeasItem> {

    /**
     * Held by reference from the caller. Each load overwrites its page field before getHttp reads
     * it.
     */
    private final VisitListParameter parameter;

    public HighSeasDataSource(VisitListParameter param) {
        this.parameter = param;
    }

    @Override
    public void onLoadInitial(@NonNull LoadInitialParams<Integer> loadInitialParams,
                              @NonNull LoadInitialCallback<Integer, HighSeasItem> callback) {
        // This must come before getHttp, which reads the parameter's current fields into the
        // request.
        parameter.setPage(1);
        Observable request = getHttp();
        LiveDataKt.asMutableLiveData(getInitialState()).postValue(NetworkState.Companion.getLoading());
        HttpHelper.Companion.getInstance().request(request, new HighSeasCallback(this, callback), true);
    }

    /**
     * Publishes the first page through publishInitial, so the next load asks for key 2.
     */
    public static final class HighSeasCallback extends ResultCallback<HighSeasResponse> {
        final BaseListDataSource dataSource;
        final LoadInitialCallback<Integer, HighSeasItem> callback;

        public HighSeasCallback(BaseListDataSource dataSource, LoadInitialCallback callback) {
            this.dataSource = dataSource;
            this.callback = callback;
        }

        public void onSuccess( HighSeasResponse response) {
            // The items sit one level down, under data and then list. A missing data object or a
            // missing list is published as an empty page.
            List<HighSeasItem> result = (response.getData() != null && response.getData().getList() != null)
                    ? response.getData().getList() : Collections.emptyList();
            dataSource.publishInitial(result, callback);
            LiveDataKt.asMutableLiveData(dataSource.getInitialState()).postValue(NetworkState.Companion.getLoaded());
            // An empty first page loads no later page, so the list reads as loaded here too.
            LiveDataKt.asMutableLiveData(dataSource.getNetworkState()).postValue(NetworkState.Companion.getLoaded());
        }


        public void onError(String msg, Throwable err) {
            // An error on the first page is reported on the initial state, not the paging state.
            dataSource.postNetworkError(LiveDataKt.asMutableLiveData(dataSource.getInitialState()), msg, err);
        }
    }

    @Override
    public void onLoadRange(@NonNull LoadParams<Integer> loadRangeParams,
                            @NonNull LoadCallback<Integer, HighSeasItem> callback) {
        // The requested key becomes the page sent, for example 2 after the first load.
        parameter.setPage(loadRangeParams.key);
        Observable request = getHttp();
        LiveDataKt.asMutableLiveData(getNetworkState()).postValue(NetworkState.Companion.getLoading());
        // The request is already built when the thread pauses 300 ms, and it is only sent after
        // the pause. An interrupt is passed on through rethrow.
        try {
            Thread.sleep(300L);
        } catch (InterruptedException e) {
            throw rethrow(e);
        }
        HttpHelper.Companion.getInstance().request(request, new HighSeasRangeCallback(this, loadRangeParams, callback), true);
    }

    /**
     * Keeps the load params as well, because publishRange derives the next key from params.key.
     */
    public static final class HighSeasRangeCallback extends ResultCallback<HighSeasResponse> {
        final BaseListDataSource dataSource;
        final LoadParams params;
        final LoadCallback<Integer, HighSeasItem> callback;

        public HighSeasRangeCallback(BaseListDataSource dataSource, LoadParams loadRangeParams, LoadCallback callback) {
            this.dataSource = dataSource;
            this.params = loadRangeParams;
            this.callback = callback;
        }

        @Override
        public void onSuccess(HighSeasResponse response) {
            // Same unwrapping as for the first page: a missing data object or list gives an empty
            // page.
            List<HighSeasItem> result = (response.getData() != null && response.getData().getList() != null)
                    ? response.getData().getList() : Collections.emptyList();
            // Key 3 publishes next key 4, whatever the number of items.
            dataSource.publishRange(result, params, callback);
            // Only an empty page marks the paging state loaded here.
            if (result.isEmpty()) {
                LiveDataKt.asMutableLiveData(dataSource.getNetworkState()).setValue(NetworkState.Companion.getLoaded());
            }
        }


        @Override
        public void onError(String msg, Throwable err) {
            // Errors on later pages go to the paging state and leave the initial state untouched.
            dataSource.postNetworkError(LiveDataKt.asMutableLiveData(dataSource.getNetworkState()), msg, err);
        }
    }

    /**
     * Builds the request from the parameter's fields as they are at call time, converted to a
     * string map, so the page must already be set.
     */
    private Observable getHttp() {

        Map params = AndroidUtils.toStringMap(ObjectFieldsKt.fieldsToMap(parameter, true));
        return ApiClient.INSTANCE.getService().getHighSeasList(params);

    }

    // Rethrows a checked exception unchanged, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
