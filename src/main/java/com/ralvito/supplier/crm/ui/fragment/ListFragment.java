/*
 * Shows a paged list of Selection items in a vertical RecyclerView whose adapter comes from the
 * PagingFragment base through getAdapter(). onCreateView inflates layout cd and configures the
 * list through initRecyclerView before returning the view. findCachedView and clearCache keep an
 * id-to-view map that onDestroyView empties.
 */
package com.ralvito.supplier.crm.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.d.a.view.DividerItemDecoration;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.ResourceIds;
import com.ralvito.supplier.crm.bean.Selection;
import com.ralvito.supplier.crm.paging.SelectionPagingDataSource;

import java.util.HashMap;

public final class ListFragment<ItemData extends Selection, DataSource extends SelectionPagingDataSource<ItemData>> extends PagingFragment<ItemData, DataSource> {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cd, container, false);
        // getView() is still null inside onCreateView, so the list is configured on the freshly
        // inflated view passed in rather than through findCachedView.
        initRecyclerView(view);
        return view;
    }

    private HashMap viewCache;

    @Override
    public void clearCache() {
        if (viewCache != null) viewCache.clear();
    }

    @Override
    protected void initRecyclerView(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(ResourceIds.ViewIds.recyclerView);
        recyclerView.setLayoutManager((RecyclerView.LayoutManager) new LinearLayoutManager(getContext()));
        RecyclerView recyclerView2 = (RecyclerView) view.findViewById(ResourceIds.ViewIds.recyclerView);
        // A null item animator turns off RecyclerView's default add, remove and change animations.
        recyclerView2.setItemAnimator((RecyclerView.ItemAnimator) null);
        ((RecyclerView) view.findViewById(ResourceIds.ViewIds.recyclerView))
                .addItemDecoration((RecyclerView.ItemDecoration) new DividerItemDecoration(1, false, Color.parseColor("#ededed")));
        RecyclerView recyclerView3 = (RecyclerView) view.findViewById(ResourceIds.ViewIds.recyclerView);
        // The adapter is attached last, once the layout manager, animator and divider are in
        // place.
        recyclerView3.setAdapter((RecyclerView.Adapter) getAdapter());
    }

    @Override
    public View findCachedView(int repeatedViewId) {
        View childAt;
        if (viewCache == null)
            viewCache = new HashMap();

        // A stored null is a miss and triggers another search, and nothing is stored while
        // getView() is null.
        childAt = (View) viewCache.get(Integer.valueOf(repeatedViewId));
        if (childAt == null) {
            View it = getView();
            if (it == null) return null;

            childAt = it.findViewById(repeatedViewId);
            viewCache.put(repeatedViewId, childAt);
        }
        return childAt;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views are dropped after super.onDestroyView() so later lookups search getView() again.
        clearCache();
    }
}
