/*
 * Serves a fixed list of visit-time filter choices. onLoadInitial publishes the list given to the
 * constructor in one step, with no request and no loading state.
 */
package com.ralvito.supplier.crm.paging;

import androidx.paging.PageKeyedDataSource.LoadInitialParams;
import androidx.paging.PageKeyedDataSource.LoadInitialCallback;
import com.ralvito.supplier.crm.bean.VisitFilterTime;

import java.util.List;

/**
 * 拜访查询拜访时间选择
 */
public final class VisitFilterTimeDataSource extends SelectionPagingDataSource<VisitFilterTime> {

    /**
     * Kept by reference, so the same list object is published on every initial load.
     */
    private final List<VisitFilterTime> items;

    public VisitFilterTimeDataSource(List<VisitFilterTime> items) {
        this.items = items;
    }

    @Override
    public void onLoadInitial(LoadInitialParams<Integer> params, LoadInitialCallback<Integer, VisitFilterTime> callback) {
        publishInitial(items, callback);
    }
}
