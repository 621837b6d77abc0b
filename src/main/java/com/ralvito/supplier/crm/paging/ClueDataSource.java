/*
 * Pages through clues using a filter object whose page field is rewritten before each request.
 * loadInitial sets page 1, turns the parameter's fields into a string map and requests the list,
 * publishing it with keys 1 and 2. loadAfter sets the page to the requested key, waits 300 ms,
 * requests again and publishes next key key+1. The first load reports on the initial state and
 * later loads report on the paging state; failures go through postNetworkError. Both loads write
 * to the same parameter object.
 */
package com.ralvito.supplier.crm.paging;

import io.reactivex.Observable;
import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PageKeyedDataSource.LoadCallback;
import androidx.paging.PageKeyedDataSource.LoadInitialCallback;
import androidx.paging.PageKeyedDataSource.LoadInitialParams;
import androidx.paging.PageKeyedDataSource.LoadParams;
import com.bramerel.paging.NetworkState;
import com.bramerel.paging.PagingDataSource2;
import com.d.a.reflect.ObjectFieldsKt;
import com.ralvito.supplier.crm.api.ApiClient;
import com.ralvito.supplier.crm.app.App;
import com.ralvito.supplier.crm.base.ErrorMessages;
import com.ralvito.supplier.crm.base.HttpHelper;
import com.ralvito.supplier.crm.base.ResultCallback;
import com.ralvito.supplier.crm.bean.ClueItem;
import com.ralvito.supplier.crm.bean.ClueListParameter;
import com.ralvito.supplier.crm.bean.ClueResponse;
import com.ralvito.supplier.crm.util.AndroidUtils;
import com.ralvito.supplier.crm.util.LiveDataKt;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 线索信息
 *
 */
public final class ClueDataSource extends PagingDataSource2<ClueItem> {

    /**
     * Held by reference from the caller. Both loads overwrite its page field, so the caller's
     * object carries the last page that was requested.
     */
    private final ClueListParameter parameter;

    public ClueDataSource(ClueListParameter parameter) {
        this.parameter = parameter;
    }


    /**
     * Same fallback as in the base class: a null or empty msg is replaced by the ErrorMessages
     * text for err.
     */
    private void postNetworkError(MutableLiveData<NetworkState> networkState, String msg, Throwable err) {
        boolean b = msg == null || msg.length() == 0;
        postNetworkState(networkState, b ? ErrorMessages.getMessage(App.getInstance(), err) : msg);
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> loadInitialParams,
                            @NonNull LoadInitialCallback<Integer, ClueItem> callback) {

        LiveDataKt.asMutableLiveData(getInitialState()).postValue(NetworkState.Companion.getLoading());
        // This must run before the fields are read into the request map below, or the request
        // would carry the previous page.
        parameter.setPage(1);
        Map refs = AndroidUtils.toStringMap(ObjectFieldsKt.fieldsToMap(parameter, true));
        Observable http = ApiClient.INSTANCE.getService().getClueList(refs);

        HttpHelper.Companion.getInstance().request(http, new ResultCallback<ClueResponse>() {

            @Override
            public void onSuccess(ClueResponse response) {

                // A null data list is published as an empty page.
                List<ClueItem> list = response.getData() == null ? Collections.EMPTY_LIST : response.getData();
                // With page 1 set above, this publishes previous key 1 and next key 2, so the
                // first loadAfter receives key 2.
                callback.onResult(list, parameter.getPage(), parameter.getPage() + 1);
                LiveDataKt.asMutableLiveData(getInitialState()).postValue(NetworkState.Companion.getLoaded());
                // An empty first page loads no later page, so the list reads as loaded here too.
                LiveDataKt.asMutableLiveData(getNetworkState()).postValue(NetworkState.Companion.getLoaded());
            }

            @Override
            public void onError(String msg, Throwable err) {
                postNetworkError(LiveDataKt.asMutableLiveData(getInitialState()), msg, err);
            }
        }, true);
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, ClueItem> callback) {

        // Later pages are tracked on the paging state, not the initial state.
        LiveDataKt.asMutableLiveData(getNetworkState()).postValue(NetworkState.Companion.getLoading());
        // The key is the page being asked for, for example 2 after the first load.
        parameter.setPage(params.key);
        try {
            // The loading thread pauses 300 ms before the request is built and sent. An interrupt
            // is passed on unchanged through rethrow.
            Thread.sleep(300L);
        } catch (InterruptedException e) {
            throw rethrow(e);
        }
        Map refs = AndroidUtils.toStringMap(ObjectFieldsKt.fieldsToMap(parameter, true));
        Observable http = ApiClient.INSTANCE.getService().getClueList(refs);

        HttpHelper.Companion.getInstance().request(http, new ResultCallback<ClueResponse>() {

            @Override
            public void onSuccess(ClueResponse response) {
                List<ClueItem> list = response.getData() == null ? Collections.emptyList() : response.getData();
                // The next key grows by one whatever the page size: key 3 publishes next key 4.
                callback.onResult(list, params.key + 1);
                // Loaded is posted here only when the page comes back empty.
                if (list.isEmpty()) {
                    LiveDataKt.asMutableLiveData(getNetworkState()).postValue(NetworkState.Companion.getLoaded());
                }
            }

            @Override
            public void onError(String msg, Throwable err) {
                // A failure on a later page goes to the paging state and leaves the initial state
                // untouched.
                postNetworkError(LiveDataKt.asMutableLiveData(getNetworkState()), msg, err);
            }

        }, true);
    }

    // Rethrows a checked exception unchanged, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
