/*
 * Shows a supplier's contact records as a paged list that loads more on scroll. initViews reads
 * supplierId from the launching intent and asks the view model for page 1, at 20 records a page.
 * observeRecords then appends each page it receives to items and refreshes the adapter. A
 * load-more raises page and requests again, a short page turns load-more off, and a failed load
 * moves page back and shows a toast. viewModel must be set in initViews before loadRecords or
 * observeRecords runs, or they throw.
 */
package com.ralvito.supplier.crm.ui.activity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralvito.supplier.crm.adapter.TrailRecordAdapter;
import com.ralvito.dataanalysis.widget.LoadMoreRecyclerView;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.ResourceIds;
import com.ralvito.supplier.crm.bean.MockTrailRecord;
import com.ralvito.supplier.crm.bean.TrailRecordBean;
import com.ralvito.supplier.crm.util.AndroidUtils;
import com.ralvito.supplier.crm.util.ToastUtils;
import com.ralvito.supplier.crm.viewmodel.SupplierCrmViewModel;

import java.util.HashMap;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * description: 联系记录界面
 *
 */
public final class RecordListActivity extends ToolbarBaseActivity {

    public final static Companion Companion = new Companion(null);
    /**
     * viewModel
     */
    private SupplierCrmViewModel viewModel;

    /**
     * A multi-type adapter backed by items; it draws each TrailRecordBean with TrailRecordAdapter.
     */
    private MultiTypeAdapter adapter = new MultiTypeAdapter();

    private Items items = new Items();

    private String supplierId = "";

    /**
     * The page number sent to the view model, starting at 1. Only load-more raises it, and only a
     * failed load of a page above 1 lowers it.
     */
    private int page = 1;
    private HashMap viewCache24;

    /**
     * 初始化组件
     */
    private void initViews() {
        ViewModel model = ViewModelProviders.of((androidx.fragment.app.FragmentActivity) this).get(SupplierCrmViewModel.class);
        Intrinsics.checkExpressionValueIsNotNull(model, "ViewModelProviders.of(th\u2026ailViewModel::class.java)");
        this.viewModel = (SupplierCrmViewModel) model;
        // The extra must be present: a null value makes the next check throw. start below always
        // puts it.
        String stringExtra = getIntent().getStringExtra("supplierId");
        Intrinsics.checkExpressionValueIsNotNull(stringExtra, "intent.getStringExtra(\"supplierId\")");
        this.supplierId = stringExtra;

        this.adapter.register(TrailRecordBean.class, new TrailRecordAdapter());

        // items is handed over by reference, so appending to it and then calling
        // notifyDataSetChanged is enough to show new rows.
        this.adapter.setItems(items);

        LoadMoreRecyclerView loadMoreRecyclerView = (LoadMoreRecyclerView) findCachedView(ResourceIds.ViewIds.rvList);
        loadMoreRecyclerView.setLayoutManager(new LinearLayoutManager(loadMoreRecyclerView.getContext(), 1, false));
        loadMoreRecyclerView.setAdapter(this.adapter);
        // the next page once the list is scrolled near its end
        loadMoreRecyclerView.setOnLoadMoreListener(() -> { page++; loadRecords(); });
        // This first request is for page 1.
        loadRecords();
    }

    private final void observeRecords() {
        SupplierCrmViewModel supplierCrmViewModel = viewModel;
        if (supplierCrmViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewmodel");
        }
        // One observer handles the first page and every load-more page. It first ends the progress
        // dialog and the list's loading state, so a failure does not leave the list stuck in
        // loading.
        supplierCrmViewModel.getTrailRecordBean2().observe((LifecycleOwner) this, (Observer) new Observer<MockTrailRecord>() {
            @Override
            public void onChanged(MockTrailRecord mockTrailRecord) {
                dismissProgressDialog();
                ((LoadMoreRecyclerView) findCachedView(ResourceIds.ViewIds.rvList)).finishLoading();
                // A null result, a non-zero error code or missing data all count as failure.
                if (mockTrailRecord == null || mockTrailRecord.getErrCode() != 0 || mockTrailRecord.getData() == null) {
                    // Undoing the increment makes the next scroll retry the same page. For
                    // example, load-more moves page from 1 to 2 and the load fails; page goes back
                    // to 1, and the next load-more asks for page 2 again.
                    if (page > 1) {
                        page--;
                    }
                    CharSequence charSequence = mockTrailRecord != null ? mockTrailRecord.getMessage() : null;
                    // A missing or empty message falls back to a fixed string resource, so the
                    // toast is never blank.
                    if (charSequence == null || charSequence.length() == 0) {
                        ToastUtils.showToast(RecordListActivity.this, AndroidUtils.getStringRes(RecordListActivity.this, R.string.cq));
                        return;
                    } else {
                        ToastUtils.showToast(RecordListActivity.this, mockTrailRecord.getMessage());
                        return;
                    }
                }
                // 20 is the page size sent in loadRecords. A page of 7 records turns further
                // load-more off, while a full page of 20 leaves it on.
                if (((List) mockTrailRecord.getData()).size() < 20) {
                    LoadMoreRecyclerView loadMoreRecyclerView = (LoadMoreRecyclerView) findCachedView(ResourceIds.ViewIds.rvList);
                    Intrinsics.checkExpressionValueIsNotNull(loadMoreRecyclerView, "rvList");
                    loadMoreRecyclerView.setNoMore(true);
                }
                // Appends rather than replaces, so earlier pages stay in the list.
                getItems(RecordListActivity.this).addAll(mockTrailRecord.getData());
                getAdapter(RecordListActivity.this).notifyDataSetChanged();
            }
        });
    }

    private final void loadRecords() {
        SupplierCrmViewModel supplierCrmViewModel = this.viewModel;
        if (supplierCrmViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewmodel");
        }
        // Page and size are sent as strings. The size is fixed at "20", which matches the
        // short-page check in the observer.
        supplierCrmViewModel.fetchTrailRecords(supplierId, String.valueOf(this.page), "20");
    }

    public static final class Companion {
        private Companion(){}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Puts supplierId under the same key that initViews reads back.
         */
        public static void start(Context context, String supplierId) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(supplierId, "supplierId");
            Intent intent = new Intent(context, RecordListActivity.class);
            intent.putExtra("supplierId", supplierId);
            context.startActivity(intent);
        }
    }

    /**
     * The anonymous observer uses these static accessors to reach the private list and adapter.
     */
    public static final Items getItems(RecordListActivity instance) {
        return instance.items;
    }

    public static final MultiTypeAdapter getAdapter(RecordListActivity instance) {
        return instance.adapter;
    }

    @Override
    public View findCachedView(int i) {
        if (viewCache24 == null) {
            viewCache24 = new HashMap();
        }
        View view = (View) viewCache24.get(i);
        if (view == null) {
            view = findViewById(i);
            viewCache24.put(i, view);
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aw);
        // The toolbar already exists here, because ToolbarBaseActivity.onCreate inflates it before
        // this layout is added below it.
        setToolbarTitleRes(R.string.dl);
        initViews();
        // This must come after initViews, because it needs the viewModel set there.
        observeRecords();
    }
}
