/*
 * Loads the company list as one first page for a selection list. onLoadInitial marks the initial
 * state as loading and sends the request through HttpHelper. On success, CompanyCallback builds a
 * new list holding fresh CompanyBean objects, each with a position-based id and the server item's
 * name. It publishes that list and marks both states loaded. On failure it posts the error on the
 * initial state. This class requests no later page.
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
import com.ralvito.supplier.crm.bean.CompanyBean;
import com.ralvito.supplier.crm.bean.MockCompanyList;
import com.ralvito.supplier.crm.util.LiveDataKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class CompanyDataSource extends SelectionPagingDataSource<CompanyBean> {
    @Override
    public void onLoadInitial(@NonNull LoadInitialParams<Integer> loadInitialParams,
                              @NonNull LoadInitialCallback<Integer, CompanyBean> callback) {
        Observable companyRequest = ApiClient.INSTANCE.getService().getCompanyList();
        // Loading is posted before the request goes out, so the callback's later value replaces
        // it.
        LiveDataKt.asMutableLiveData(getInitialState()).postValue(NetworkState.Companion.getLoading());
        HttpHelper.Companion.getInstance().request(companyRequest, new CompanyCallback(this, callback), true);
    }

    /**
     * Holds the source and the framework callback so the copied list can be published after the
     * asynchronous request ends.
     */
    public final static class CompanyCallback extends ResultCallback<MockCompanyList> {
        final BaseListDataSource dataSource;
        final LoadInitialCallback<Integer, CompanyBean> callback;

        public CompanyCallback(BaseListDataSource dataSource, LoadInitialCallback<Integer, CompanyBean> callback) {
            this.dataSource = dataSource;
            this.callback = callback;
        }

        @Override
        public void onSuccess(MockCompanyList response) {
            List result;
            if (response.getData() == null) {
                // A null data list becomes an empty page.
                result = Collections.emptyList();
            } else {
                // Copies each company with its position as id
                List refs = new ArrayList();
                // Ids count from 0 in response order, so three companies become "0", "1" and "2",
                // whatever ids the server sent.
                int i = 0;
                Iterator it = response.getData().iterator();
                while (it.hasNext()) {
                    CompanyBean item = (CompanyBean) it.next();
                    // Only the name is copied over; every other field stays as a new CompanyBean
                    // leaves it.
                    CompanyBean copy = new CompanyBean();
                    copy.setId(String.valueOf(i));
                    copy.setName(item.getName());
                    refs.add(copy);
                    i++;
                }
                result = refs;
            }

            // The paging list receives the copies, not the server's objects.
            dataSource.publishInitial(result, callback);
            LiveDataKt.asMutableLiveData(dataSource.getInitialState()).postValue(NetworkState.Companion.getLoaded());
            // An empty first page loads no later page, so the list reads as loaded here too.
            LiveDataKt.asMutableLiveData(dataSource.getNetworkState()).postValue(NetworkState.Companion.getLoaded());
        }

        @Override
        public void onError(String msg, Throwable err) {
            // Only the initial state gets the error; the paging state keeps its last value.
            dataSource.postNetworkError(LiveDataKt.asMutableLiveData(dataSource.getInitialState()), msg, err);
        }
    }
}
