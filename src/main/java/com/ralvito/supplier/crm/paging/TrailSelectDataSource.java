package com.ralvito.supplier.crm.paging;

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
     * Stored without copying, so changes the caller makes to this map show up in the next load.
     */
    private final Map<String, String> requestParameters;

    public TrailSelectDataSource(Map<String, String> requestParameter) {
        this.requestParameters = requestParameter;
    }

    @Override
    public void onLoadInitial(androidx.k.f.e<Integer> params, androidx.k.f.c_2<Integer, TrailSelectBean> callback) {
        // No page number is set here; the request carries only the caller's parameters.
        io.a.l observable = ApiClient.Companion.getInstance().getTrailSelect(requestParameters);
        // Loading is marked before the request starts, so the loaded or error state set by the
        // callback comes after it.
        LiveDataKt.asMutableLiveData(getInitialState()).a(NetworkState.Companion.getLOADING());
        HttpHelper.Companion.getInstance().request(observable, new TrailSelectCallback(this, callback), true);
    }

    //初始化请求结果回调
    public static final class TrailSelectCallback extends ResultCallback<MockTrailSelect> {

        final BaseListDataSource dataSource;

        final androidx.k.f.c_2 callback;

        public TrailSelectCallback(BaseListDataSource dataSource, androidx.k.f.c_2 callback) {
            this.dataSource = dataSource;
            this.callback = callback;
        }

        @Override
        public void onSuccess(MockTrailSelect response) {
            final List<TrailSelectBean> items;
            // A null data field is never passed to publishInitial; the other branch supplies the
            // list instead.
            if (response.getData() == null) {
                items = a.a.h.a();
            } else {
                items = (List<TrailSelectBean>) response.getData();
            }
            // Items are published before the state changes to loaded.
            dataSource.publishInitial(items, callback);
            LiveDataKt.asMutableLiveData(dataSource.getInitialState()).a(NetworkState.Companion.getLOADED());
        }

        @Override
        public void onError(String errCode, Throwable err) {
            dataSource.postNetworkError(LiveDataKt.asMutableLiveData(dataSource.getInitialState()), errCode, err);
        }
    }
}
