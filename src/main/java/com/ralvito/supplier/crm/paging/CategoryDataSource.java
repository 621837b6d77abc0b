/*
 * Loads the full category list as one first page for a selection list. onLoadInitial takes no
 * filter: it marks the initial state as loading and sends the request through HttpHelper.
 * CategoryCallback then either publishes the items through publishInitial and marks both the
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
import com.ralvito.supplier.crm.bean.CategoryBean;
import com.ralvito.supplier.crm.bean.MockCategoryList;
import com.ralvito.supplier.crm.util.LiveDataKt;

import java.util.Collections;
import java.util.List;

public final class CategoryDataSource extends SelectionPagingDataSource<CategoryBean> {
    @Override
    public void onLoadInitial(@NonNull LoadInitialParams<Integer> loadInitialParams,
                              @NonNull LoadInitialCallback<Integer, CategoryBean> callback) {
        Observable categoryRequest = ApiClient.INSTANCE.getService().getCategoryList();
        // Loading is posted before the request goes out, so the later loaded or error value
        // replaces it.
        LiveDataKt.asMutableLiveData(getInitialState()).postValue(NetworkState.Companion.getLoading());
        HttpHelper.Companion.getInstance().request(categoryRequest, new CategoryCallback(this, callback), true);
    }

    /**
     * Carries the source and the framework callback across the asynchronous request, so the
     * response can be published once it arrives.
     */
    public static final class CategoryCallback extends ResultCallback<MockCategoryList> {
        final BaseListDataSource dataSource;
        final LoadInitialCallback<Integer, CategoryBean> callback;

        public CategoryCallback(BaseListDataSource dataSource, LoadInitialCallback callback) {
            this.dataSource = dataSource;
            this.callback = callback;
        }

        @Override
        public void onSuccess(MockCategoryList response) {
            // A null data list is published as an empty page, and the states below still turn to
            // loaded.
            List<CategoryBean> result = response.getData() == null ? Collections.emptyList() : response.getData();
            dataSource.publishInitial(result, callback);
            LiveDataKt.asMutableLiveData(dataSource.getInitialState()).postValue(NetworkState.Companion.getLoaded());
            // An empty first page loads no later page, so the list reads as loaded here too.
            LiveDataKt.asMutableLiveData(dataSource.getNetworkState()).postValue(NetworkState.Companion.getLoaded());
        }

        @Override
        public void onError(String msg, Throwable err) {
            // Only the initial state gets the error; the paging state is left as it was.
            dataSource.postNetworkError(LiveDataKt.asMutableLiveData(dataSource.getInitialState()), msg, err);
        }
    }
}
