/*
 * Pages the schedule list by page number. Each load first runs the base class's own onLoadInitial
 * or onLoadRange, then writes a page into the shared ScheduleParameter, turns its fields into a
 * string map for getScheduleList, and hands the Observable to HttpHelper. The first load always
 * asks for page 1 and is answered by ScheduleListCallback on the initial state. Later loads ask
 * for params.key, wait 300 ms, and are answered by ScheduleSearchCallback on the network state.
 */
package com.ralvito.supplier.crm.paging;

import androidx.paging.PageKeyedDataSource.LoadCallback;
import androidx.paging.PageKeyedDataSource.LoadInitialCallback;
import androidx.paging.PageKeyedDataSource.LoadInitialParams;
import androidx.paging.PageKeyedDataSource.LoadParams;
import com.bramerel.paging.NetworkState;
import com.d.a.reflect.ObjectFieldsKt;
import com.ralvito.supplier.crm.api.ApiClient;
import com.ralvito.supplier.crm.base.HttpHelper;
import com.ralvito.supplier.crm.bean.ScheduleItem;
import com.ralvito.supplier.crm.bean.ScheduleParameter;
import com.ralvito.supplier.crm.util.AndroidUtils;
import com.ralvito.supplier.crm.util.LiveDataKt;
import io.reactivex.Observable;

public final class ScheduleDataSource extends BaseListDataSource<ScheduleItem> {

    /**
     * Both loads share this object and change it in place through setPage. The field is not final,
     * but nothing in this class reassigns it.
     */
    private ScheduleParameter requestParameter;

    public ScheduleDataSource(ScheduleParameter requestParameter) {
        super();
        this.requestParameter = requestParameter;
    }

    @Override
    public void onLoadInitial(LoadInitialParams<Integer> params, LoadInitialCallback<Integer, ScheduleItem> callback) {
        // The base call runs before the page is set and the request is built.
        super.onLoadInitial(params, callback);
        // The page is set to 1 every time, so a refresh always restarts from the first page.
        requestParameter.setPage(1);
        Observable callList = ApiClient.INSTANCE.getService()
                .getScheduleList(AndroidUtils.toStringMap(ObjectFieldsKt.fieldsToMap$default(requestParameter, false, 1, null)));
        LiveDataKt.asMutableLiveData(getInitialState()).postValue(NetworkState.Companion.getLoading());
        // HttpHelper gets false as its last argument here, where the message list passes true.
        HttpHelper.Companion.getInstance().request(callList, new ScheduleListCallback(this, callback), false);

    }

    @Override
    public void onLoadRange(LoadParams<Integer> params, LoadCallback<Integer, ScheduleItem> callback) {
        try {
            super.onLoadRange(params, callback);
            // For example, params.key 2 sends page 2 with the same filter fields.
            requestParameter.setPage(params.key);
            Observable callList = ApiClient.INSTANCE.getService()
                    .getScheduleList(AndroidUtils.toStringMap(ObjectFieldsKt.fieldsToMap$default(requestParameter, false, 1, null)));
            // Loading is posted to the network state before the 300 ms pause, so the wait already
            // shows as loading.
            LiveDataKt.asMutableLiveData(getNetworkState()).postValue(NetworkState.Companion.getLoading());
            // short pause before requesting the next page
            Thread.sleep(300L);
            HttpHelper.Companion.getInstance().request(callList, new ScheduleSearchCallback(this, params, callback), false);
        } catch (Throwable throwable) {
            // InterruptedException from the sleep is rethrown unwrapped through sneakyThrow, so
            // the signature needs no throws clause.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Erasure makes the cast a no-op, so the original Throwable is thrown. The return type exists
     * only so callers can write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
