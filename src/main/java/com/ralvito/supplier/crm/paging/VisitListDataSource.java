/*
 * Pages the visit list from the server by page number. Both load paths write the page into the
 * shared VisitListParameter, turn its fields into a string map and send that map through
 * HttpHelper. The initial load always asks for page 1 and reports on the initial state. Later
 * ranges use the key from the paging library and report on the network state.
 * VisitListInitialCallback and VisitListPageCallback unpack the interviews from each response and
 * publish them back through this source.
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
import com.ralvito.supplier.crm.bean.VisitList;
import com.ralvito.supplier.crm.bean.VisitListParameter;
import com.ralvito.supplier.crm.bean.VisitListResponse;
import com.ralvito.supplier.crm.base.HttpHelper;
import com.ralvito.supplier.crm.base.ResultCallback;
import com.ralvito.supplier.crm.util.AndroidUtils;
import com.ralvito.supplier.crm.util.LiveDataKt;

import java.util.List;

/**
 * 拜访访问列表数据资源
 */
public final class VisitListDataSource extends BaseListDataSource<VisitList.InterviewsBean> {
    /**
     * Mutable request object shared by both load paths. Its page field is overwritten before each
     * request, so each request carries the page that was set last.
     */
    private final VisitListParameter parameter;

    public VisitListDataSource(VisitListParameter parameter) {
        this.parameter = parameter;
    }

    @Override
    public void onLoadInitial(LoadInitialParams<Integer> params, LoadInitialCallback<Integer, VisitList.InterviewsBean> callback) {
        // Resetting to page 1 makes a fresh initial load start from the first page, even after
        // range loads have set a higher number.
        parameter.setPage(1);
        Observable observable = ApiClient.INSTANCE.getService()
                .getVisitList(AndroidUtils.toStringMap(ObjectFieldsKt.fieldsToMap$default(parameter, false, 1, null)));
        LiveDataKt.asMutableLiveData(getInitialState()).postValue(NetworkState.getLOADING());
        HttpHelper.Companion.getInstance().request(observable, new VisitListInitialCallback(this, callback), true);
    }

    @Override
    public void onLoadRange(LoadParams<Integer> params, LoadCallback<Integer, VisitList.InterviewsBean> callback) {
        // params.key is the page for this range, so key 3 makes the map carry page 3. setPage must
        // run before the fields are read into the map below.
        parameter.setPage(params.key);
        Observable observable = ApiClient.INSTANCE.getService()
                .getVisitList(AndroidUtils.toStringMap(ObjectFieldsKt.fieldsToMap$default(parameter, false, 1, null)));
        // Range loads report on the network state rather than the initial state, so first-load
        // progress and page progress are tracked apart.
        LiveDataKt.asMutableLiveData(getNetworkState()).postValue(NetworkState.getLOADING());
        try {
            // Blocks the calling thread for 300 ms before the request is sent. An interrupt during
            // the wait ends the load with the InterruptedException itself.
            Thread.sleep(300L);
        } catch (InterruptedException e) {
            throw sneakyThrow(e);
        }
        HttpHelper.Companion.getInstance().request(observable, new VisitListPageCallback(this, params, callback), true);
    }

    // rethrows the original throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the checked exception leaves without a throws clause at
        // the call site. The RuntimeException return type only lets callers write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }

    /**
     * 拜访列表分页数据回调
     */
    public static final class VisitListPageCallback extends ResultCallback<VisitListResponse> {

        /**
         * Held together with the range's params and callback, so the response is published into
         * the source and range that issued the request.
         */
        final BaseListDataSource dataSource;
        final LoadParams params;
        final LoadCallback callback;

        public VisitListPageCallback(BaseListDataSource dataSource, LoadParams params, LoadCallback callback) {
            this.dataSource = dataSource;
            this.params = params;
            this.callback = callback;
        }

        @Override
        public void onSuccess(VisitListResponse response) {
            List<VisitList.InterviewsBean> items;
            // Both the data object and its interviews list are null-checked, and either being null
            // gives an empty page. Otherwise the interviews are copied into a new list with toList
            // before they are published.
            if (response.getData() != null && response.getData().getInterviews() != null) {
                items = CollectionsKt.toList((Iterable<VisitList.InterviewsBean>) response.getData().getInterviews());
            } else {
                items = CollectionsKt.emptyList();
            }
            dataSource.publishRange(items, params, callback);
            // An empty page is the end signal. A non-empty page does not change the network state
            // here.
            if (items.isEmpty()) {
                // we're done
                LiveDataKt.asMutableLiveData(dataSource.getNetworkState()).setValue(NetworkState.getLOADED());
            }
        }

        @Override
        public void onError(String errCode, Throwable err) {
            // Page failures go to the network state, which keeps them apart from first-load
            // failures on the initial state.
            dataSource.postNetworkError(LiveDataKt.asMutableLiveData(dataSource.getNetworkState()), errCode, err);
        }
    }

    /**
     * 初始化拜访列表请求回调
     */
    public static final class VisitListInitialCallback extends ResultCallback<VisitListResponse> {

        final BaseListDataSource dataSource;
        final LoadInitialCallback callback;

        public VisitListInitialCallback(BaseListDataSource dataSource, LoadInitialCallback callback) {
            this.dataSource = dataSource;
            this.callback = callback;
        }

        @Override
        public void onSuccess(VisitListResponse response) {
            List<VisitList.InterviewsBean> items;
            // Unpacks the response the same way as the page callback, so missing data or
            // interviews give an empty first page.
            if (response.getData() != null && response.getData().getInterviews() != null) {
                items = CollectionsKt.toList((Iterable<VisitList.InterviewsBean>) response.getData().getInterviews());
            } else {
                items = CollectionsKt.emptyList();
            }
            dataSource.publishInitial(items, callback);
            LiveDataKt.asMutableLiveData(dataSource.getInitialState()).postValue(NetworkState.getLOADED());
            // An empty first page loads no later page, so the list reads as loaded here too.
            LiveDataKt.asMutableLiveData(dataSource.getNetworkState()).postValue(NetworkState.getLOADED());
        }

        @Override
        public void onError(String errCode, Throwable err) {
            // A failed first load is reported on the initial state, with the error code and
            // throwable passed on.
            dataSource.postNetworkError(LiveDataKt.asMutableLiveData(dataSource.getInitialState()), errCode, err);
        }
    }
}
