/*
 * Shows a selectable, paged list in a RecyclerView and reports its loading, empty and error
 * states. newInstance stores the adapter, an optional start page and a DataSourceProvider.
 * onCreateView then attaches the adapter in initRecyclerView, and onViewCreated builds a
 * PagedViewModel whose factory asks that provider for data sources. Each data source gets the
 * preselected items and the adapter's strategy as its selection listener. The view model's paged
 * lists flow into the adapter, while its network and refresh states close the loading indicator
 * and drive the ErrorOrEmptyView.
 */
package com.ralvito.supplier.crm.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.d.a.view.DividerItemDecoration
import com.bramerel.paging.NetworkState
import com.bramerel.paging.PagedViewModel
import com.bramerel.paging.PagingDataSource2
import com.util.DisplayUtils
import com.common.util.NetworkUtils
import com.ralvito.supplier.crm.R
import com.ralvito.supplier.crm.ResourceIds
import com.ralvito.supplier.crm.bean.Selection
import com.ralvito.supplier.crm.paging.SelectionPagingDataSource
import com.ralvito.supplier.crm.ui.activity.BrandSelectActivity
import com.ralvito.supplier.crm.ui.activity.VisitingObjectActivity
import com.ralvito.supplier.crm.ui.view.ErrorOrEmptyView

open class PagingFragment<ItemData : Selection, DataSource : SelectionPagingDataSource<ItemData>> : BaseFragment() {
    /**
     * Must be set before onViewCreated, because the factory dereferences it with !!, so a data
     * source requested while it is null throws.
     */
    private var dataSourceProvider: (() -> DataSource)? = null
    protected var adapter: SelectionAdapter<ItemData>? = null
        private set
    private lateinit var viewmodel: PagedViewModel<ItemData>
    private var emptyView: ErrorOrEmptyView? = null
    /**
     * Read only when onViewCreated builds the factory, so setStartPage has an effect only before
     * that point; it defaults to 1.
     */
    private var page = 1

    fun setDataSourceProvider(provider: (() -> DataSource)) {
        this.dataSourceProvider = provider
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ViewModelProviders keeps the view model for this fragment across view recreation, so the
        // factory, and with it page, is used only when no view model exists yet.
        viewmodel = ViewModelProviders.of(this, object :
                PagedViewModel.Factory<ItemData, DataSource>(
                        page
                ) {
            override fun createDataSource(): DataSource {
                return dataSourceProvider!!.invoke()
            }
        }).get(PagedViewModel::class.java) as PagedViewModel<ItemData>

        observeViewModel()
    }

    /**
     * Delegates to the view model; the observers registered in observeViewModel then receive the
     * new list and states.
     */
    fun refresh() {
        viewmodel.refresh()
    }

    fun getPagedList(): PagedList<ItemData>? {
        return adapter?.currentList
    }

    private fun observeViewModel() {
        // The observers are bound to viewLifecycleOwner, so they stop with the view and are
        // registered again on each onViewCreated.
        viewmodel.pagedList.observe(viewLifecycleOwner, Observer {
            adapter?.submitList(it)
        })

        viewmodel.networkState.observe(viewLifecycleOwner, Observer {
            dismissLoading()
            // Only the LOADED state touches emptyView; every other state just closes the loading
            // indicator.
            if (it == NetworkState.getLOADED()
            ) {
                val context = activity

                // When the adapter is null, itemCount is null, which is not 0, so that case takes
                // the hide branch.
                if (adapter?.itemCount == 0) {
                    // With a network connection, the message shown depends on the host activity,
                    // either brand selection or visiting object.
                    if (NetworkUtils.isNetworkAvailable(context)) {
                        emptyView?.showError(
                                when (context) {
                                    is BrandSelectActivity -> {
                                        "暂无搜到相关品牌"
                                    }
                                    is
                                    VisitingObjectActivity -> {
                                        "暂无相关拜访对象"
                                    }
                                    else -> {
                                        // Any other host returns from the observer, which leaves
                                        // emptyView as it was.
                                        return@Observer
                                    }
                                }
                        )

                    } else {
                        emptyView?.showEmpty()
                    }
                } else {
                    emptyView?.stopRefreshingAndHide()
                }
            }
        })

        // The refresh state's value is ignored; each emission only dismisses loading.
        viewmodel.refreshState.observe(viewLifecycleOwner, Observer {
            dismissLoading()
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // initRecyclerView runs here, before onViewCreated, so the adapter and emptyView are
        // already in place when the observers first fire.
        return inflater.inflate(R.layout.cj, container, false).apply {
            initRecyclerView(this)
        }
    }

    /**
     * A subclass that overrides this replaces the margins, layout manager, divider, adapter and
     * emptyView lookup unless it calls super.
     */
    protected open fun initRecyclerView(view: View) {
        (view.findViewById<RecyclerView>(ResourceIds.ViewIds.recyclerView).layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = DisplayUtils.dpToPx(view.context, 8f)
            leftMargin = DisplayUtils.dpToPx(view.context, 16f)
            rightMargin = DisplayUtils.dpToPx(view.context, 16f)
        }
        view.findViewById<RecyclerView>(ResourceIds.ViewIds.recyclerView).layoutManager = LinearLayoutManager(context)
        // With no item animator, list submissions update rows without change animations.
        view.findViewById<RecyclerView>(ResourceIds.ViewIds.recyclerView).itemAnimator = null
        view.findViewById<RecyclerView>(ResourceIds.ViewIds.recyclerView).addItemDecoration(DividerItemDecoration(1, false, Color.parseColor("#ededed")))
        view.findViewById<RecyclerView>(ResourceIds.ViewIds.recyclerView).adapter = adapter
        // This stays null if the layout lacks that id; every use goes through ?., so no state is
        // shown in that case.
        emptyView = view.findViewById(ResourceIds.ViewIds.eeView)
    }

    fun getSelectedItems(): List<ItemData> {
        // Only items in the current PagedList are checked; a null adapter or a null list gives an
        // empty list.
        return (adapter?.currentList ?: return emptyList()).filter { it.isSelected }
    }

    fun setStartPage(startPage: Int) {
        page = startPage
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Builds a fragment that pages data sources from provider, restores the selected items
         * onto them as pages load and shows them through adapter. pageSize, when given, is passed
         * to setStartPage, which sizes the view model's pages.
         */
        fun <ItemData : Selection, DataSource : SelectionPagingDataSource<ItemData>> newInstance(
                provider: () -> DataSource,
                selected: ArrayList<ItemData>?,
                adapter: SelectionAdapter<ItemData>,
                pageSize: Int? = null
        ): PagingFragment<ItemData, DataSource> = PagingFragment<ItemData, DataSource>().apply {
            this.adapter = adapter
            // Without pageSize, page keeps its default of 1.
            pageSize?.let { setStartPage(it) }
            // A null selection becomes a new empty list.
            setDataSourceProvider(DataSourceProvider(provider, selected ?: ArrayList(), adapter))
        }

        // Creates a fresh data source that starts with the given selection and the adapter's strategy.
        class DataSourceProvider<ItemData : Selection, DataSource : SelectionPagingDataSource<ItemData>>(
                private val provider: () -> DataSource,
                private val list: ArrayList<ItemData>,
                private val adapter: SelectionAdapter<ItemData>
        ) : () -> DataSource {
            override fun invoke(): DataSource {
                return createDataSource()
            }

            /**
             * This runs once per invoke, so every new data source is handed the same list object
             * and the same listener.
             */
            private fun createDataSource(): DataSource {
                val dataSource = provider.invoke()
                dataSource.setSelectedItems(list)
                dataSource.setSelectionListener(adapter.strategy)
                return dataSource
            }
        }
    }
}
