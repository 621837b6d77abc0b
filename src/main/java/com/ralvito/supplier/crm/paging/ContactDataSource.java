/*
 * Loads contacts for a caller-supplied set of query parameters as one first page for a selection
 * list. onLoadInitial marks the initial state as loading and sends the request through HttpHelper.
 * ContactCallback then either publishes the items through publishInitial and marks both the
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
import com.ralvito.supplier.crm.bean.Contact;
import com.ralvito.supplier.crm.bean.ContactResponse;
import com.ralvito.supplier.crm.util.LiveDataKt;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 联系人数据源
 *
 */
public final class ContactDataSource extends SelectionPagingDataSource<Contact> {
    /**
     * Stored by reference and passed to the request as is, so changes the caller makes before the
     * load runs are sent too.
     */
    private final Map<String, String> requestParams;

    public ContactDataSource(Map<String, String> requestParams) {
        this.requestParams = requestParams;

    }

    @Override
    public void onLoadInitial(@NonNull LoadInitialParams<Integer> loadInitialParams,
                              @NonNull LoadInitialCallback<Integer, Contact> callback) {
        Observable contactRequest = ApiClient.INSTANCE.getService().getContactList(requestParams);
        // Loading is posted before the request is sent, so the callback's loaded or error value
        // comes after it.
        LiveDataKt.asMutableLiveData(getInitialState()).postValue(NetworkState.Companion.getLoading());
        HttpHelper.Companion.getInstance().request(contactRequest, new ContactCallback(this, callback), true);
    }

    /**
     * Carries the source and the framework callback across the asynchronous request.
     */
    public static final class ContactCallback extends ResultCallback<ContactResponse> {
        final BaseListDataSource dataSource;
        final LoadInitialCallback<Integer, Contact> callback;

        public ContactCallback(BaseListDataSource dataSource, LoadInitialCallback callback) {
            this.dataSource = dataSource;
            this.callback = callback;
        }


        @Override
        public void onSuccess(ContactResponse response) {
            // A null data list is published as an empty page, and both states still turn to
            // loaded.
            List<Contact> result = response.getData() == null ? Collections.emptyList() : response.getData();
            dataSource.publishInitial(result, callback);
            LiveDataKt.asMutableLiveData(dataSource.getInitialState()).postValue(NetworkState.Companion.getLoaded());
            // An empty first page loads no later page, so the list reads as loaded here too.
            LiveDataKt.asMutableLiveData(dataSource.getNetworkState()).postValue(NetworkState.Companion.getLoaded());
        }

        @Override
        public void onError(String msg, Throwable err) {
            // The error is posted on the initial state only; the paging state keeps its last
            // value.
            dataSource.postNetworkError(LiveDataKt.asMutableLiveData(dataSource.getInitialState()), msg, err);
        }
    }
}
