/*
 * Shows a paged list of show details for the type passed in the launching intent, which falls back
 * to the first type. onCreate reads that type before it wires the RecyclerView and the paged view
 * model, so the data source factory captures it. The view model's paged list feeds the adapter,
 * and its refresh state is handed to the adapter. Its network state decides, once loading
 * finishes, which message view is shown.
 */
package com.ralvito.supplier.crm.ui.activity

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.util.DisplayUtils
import com.common.util.IntentUtils
import com.common.util.NetworkUtils
import com.bramerel.paging.NetworkState
import com.bramerel.paging.PagingDataSource2
import com.bramerel.paging.PagedViewModel
import com.d.a.view.DividerItemDecoration
import com.ralvito.supplier.crm.R
import com.ralvito.supplier.crm.ResourceIds
import com.ralvito.supplier.crm.bean.ShowDetailsItem
import com.ralvito.supplier.crm.bean.ShowParameter
import com.ralvito.supplier.crm.paging.ShowDetailsDataSource
import com.ralvito.supplier.crm.ui.adapter.ShowDetailsAdapter
import com.ralvito.supplier.crm.ui.view.ErrorOrEmptyView

class ShowDetailsActivity : ToolbarBaseActivity() {

    /**
     * Type codes 1, 2 and 3 are private and reachable only through the read-only getters below;
     * callers pass one of them to start.
     */
    companion object {
        private var TYPE_FIRST = 1
        private var TYPE_SECOND = 2
        private var TYPE_THIRD = 3

        val defaultType: Int
            get() = TYPE_FIRST

        val typeSecond: Int
            get() = TYPE_SECOND

        val typeThird: Int
            get() = TYPE_THIRD

        fun start(ctx: Context, type: Int) {
            ctx.startActivity(IntentUtils.createIntent(ctx, ShowDetailsActivity::class.java, Pair("type", type)))
        }
    }

    private var pagingViewModel: PagedViewModel<ShowDetailsItem>? = null
    private var adapter: ShowDetailsAdapter = ShowDetailsAdapter {}
    private var type = TYPE_FIRST
    private var pageSize = 10

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val title = getString(R.string.show_datails)
        setToolbarTitle(title)
        setContentView(R.layout.activity_show_details)
        // This must run before setupPagingViewModel, because createDataSource reads type when the
        // factory builds a data source.
        type = intent.getIntExtra("type", ShowDetailsActivity.defaultType)
        setupRecyclerView()
        setupPagingViewModel()
    }

    private fun setupRecyclerView() {
        val recyclerView = findViewById<RecyclerView>(ResourceIds.ViewIds.showList)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(DividerItemDecoration(DisplayUtils.getDimensionPixelSize2(this, R.dimen.list_divider_height), true))
        recyclerView.adapter = adapter
    }

    private fun setupPagingViewModel() {
        // Keeps the observers from being registered twice on the same activity instance.
        if (pagingViewModel != null) {
            return
        }
        (ViewModelProviders.of(this, object : PagedViewModel.Factory<ShowDetailsItem, PagingDataSource2<ShowDetailsItem>>(pageSize) {
            public override fun createDataSource(): PagingDataSource2<ShowDetailsItem> {
                return ShowDetailsDataSource(ShowParameter(type, 1, pageSize))
            }
        }).get(PagedViewModel::class.java) as PagedViewModel<ShowDetailsItem>).apply {
            this@ShowDetailsActivity.pagingViewModel = this

            // The observers are bound to this activity's lifecycle, and the null-safe calls skip
            // any LiveData the view model leaves null.
            pagedList?.observe(this@ShowDetailsActivity, Observer<PagedList<ShowDetailsItem>> { adapter.submitList(it) })
            networkState?.observe(this@ShowDetailsActivity, Observer<NetworkState?> { it ->
                it?.let {
                    // Only the LOADED state is handled. With no items in the adapter, the message
                    // view is chosen by network availability; otherwise it stops refreshing and
                    // hides.
                    if (it == NetworkState.getLOADED()) {
                        if (adapter.itemCount == 0) {
                            if (NetworkUtils.isNetworkAvailable(this@ShowDetailsActivity)) {
                                findViewById<ErrorOrEmptyView>(ResourceIds.ViewIds.msgView).showError("展示列表为空")
                            } else {
                                findViewById<ErrorOrEmptyView>(ResourceIds.ViewIds.msgView).showEmpty()
                            }
                        } else {
                            findViewById<ErrorOrEmptyView>(ResourceIds.ViewIds.msgView).stopRefreshingAndHide()
                        }
                    }
                }
            });
            refreshState?.observe(this@ShowDetailsActivity, Observer<NetworkState> { adapter.setNetworkState(it) })
        }
    }
}
