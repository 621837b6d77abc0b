/*
 * Shows a paged, searchable supplier list with up to three filter tabs, each opening a dropdown
 * paging fragment. Every filter, the search box and the page reset write into one shared mutable
 * ClueListParameter, which the view model's ClueDataSource reads on each refresh. onCreate fills
 * filterItems in setupViews and then fragments in setupFilters in the same order, and
 * commitFragments tags each fragment with its index. So index i in filterItems, in fragments, and
 * in the fragment tag "i" all refer to the same filter. Selection callbacks update the parameter
 * and tab text, close the panel through toggleFilter, then refresh.
 */
package com.ralvito.supplier.crm.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import com.util.DisplayUtils
import com.util.EmojiInputFilter
import com.common.util.NetworkUtils
import com.util.StringUtils
import com.bramerel.paging.NetworkState
import com.bramerel.paging.PagedViewModel
import com.d.a.view.DividerItemDecoration
import com.d.a.view.hide
import com.d.a.view.show
import com.user.session.dispatchByRole
import com.ralvito.supplier.crm.R
import com.ralvito.supplier.crm.base.ErrorMessages
import com.ralvito.supplier.crm.bean.CategoryBean
import com.ralvito.supplier.crm.bean.ClueItem
import com.ralvito.supplier.crm.bean.ClueListParameter
import com.ralvito.supplier.crm.bean.CompanyBean
import com.ralvito.supplier.crm.bean.EventTrailEdit
import com.ralvito.supplier.crm.bean.Selection
import com.ralvito.supplier.crm.bean.VisitFilterTime
import com.ralvito.supplier.crm.paging.CategoryDataSource
import com.ralvito.supplier.crm.paging.ClueDataSource
import com.ralvito.supplier.crm.paging.CompanyDataSource
import com.ralvito.supplier.crm.paging.SelectionPagingDataSource
import com.ralvito.supplier.crm.paging.VisitFilterTimeDataSource
import com.ralvito.supplier.crm.ui.adapter.ClueAdapter2
import com.ralvito.supplier.crm.ui.adapter.SelectionAdapter
import com.ralvito.supplier.crm.ui.fragment.PagingFragment as FilterSelectionFragment
import com.ralvito.supplier.crm.ui.fragment.PagingFragment
import com.ralvito.supplier.crm.ui.fragment.SelectionAdapter as SelectionListAdapter
import com.ralvito.supplier.crm.ui.view.FilterItem
import com.ralvito.supplier.crm.ui.view.FilterItemKt.setItemText
import com.ralvito.supplier.crm.util.ToastUtils
import com.ralvito.supplier.crm.util.AndroidUtils
import com.ralvito.supplier.crm.viewmodel.ClaimClueViewModel
import kotlinx.android.synthetic.main.b4.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SupplierListActivity : ToolbarBaseActivity() {
    /**
     * Snapshot of the adapter's list taken when a search starts; onEvent clears it back to null.
     */
    private var clueItemList: PagedList<ClueItem>? = null
    /**
     * Index-aligned with filterItems: fragments[i] is the dropdown panel for filterItems[i],
     * committed under tag i.
     */
    private val fragments = ArrayList<Fragment>()
    private val filterItems = ArrayList<FilterItem>()
    /**
     * Three visit options, the first preselected; each selectionId is copied into
     * clueListParameter.type when chosen.
     */
    private val visitFilterTimes = listOf(VisitFilterTime("全部供应商", "1", true),
            VisitFilterTime("我的供应商", "2", false),
            VisitFilterTime("他人供应商", "3", false))

    /**
     * Shared query state mutated in place by filters, search and refreshList; its pageSize also
     * sets the view model's page size.
     */
    private val clueListParameter = ClueListParameter(
        1,
        10,
        "1"
    )

    /**
     * The factory builds each new ClueDataSource on the same clueListParameter object, so a
     * refresh picks up whatever the filters last wrote.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this, object : PagedViewModel.Factory<ClueItem, ClueDataSource>(clueListParameter.pageSize) {
            override fun createDataSource() = ClueDataSource(clueListParameter)
        }).get(PagedViewModel::class.java) as PagedViewModel<ClueItem>
    }
    private val highSeasViewModel by lazy {
        ViewModelProviders.of(this).get(ClaimClueViewModel::class.java)
    }

    /**
     * Item clicks open the trail detail screen, passing supplierId as a string.
     */
    private val clueAdapter: ClueAdapter2 = ClueAdapter2({ itemData ->
        TrailDetailActivity.Companion.start(this, itemData.supplierId.toString())
    }, {

    })

    /**
     * Whether a company is still chosen is read from the panel's fragment, not from item. When
     * nothing is selected, the company filter is cleared and the tab shows R.string.bm again.
     */
    private val companyCallback: (CompanyBean, Int) -> Unit = { item, _ ->

        val index = filterItems.indexOf(flFilterOne)
        val fragment = fragments[index] as FilterSelectionFragment<CompanyBean, CompanyDataSource>
        val selected = fragment.getSelectedItems().isNotEmpty()
        if (selected) {
            clueListParameter.company = item.text
            setItemText(flFilterOne, item.text)
        } else {
            clueListParameter.company = ""
            setItemText(flFilterOne, getString(R.string.bm))
        }
        flFilterOne.isSelected = selected
        toggleFilter(flFilterOne)
        refreshList()
    }
    /**
     * The category panel sits in the first tab when userRole is "3" and in the second otherwise.
     * This must match the tab layout setupFilters built, or the wrong fragment is read.
     */
    private val categoryCallback: (CategoryBean, Int) -> Unit = { item, _ ->
        val pos = filterItems.indexOf(if (AndroidUtils.getAppComponent(this).userRole == "3") flFilterOne else flFilterTwo)
        val filterItem = filterItems[pos]
        val fragment = fragments[pos] as FilterSelectionFragment<CompanyBean, CompanyDataSource>
        val selected = fragment.getSelectedItems().isNotEmpty()
        setItemText(filterItem, if (selected) {
            clueListParameter.category = item.getcategoryId()
            item.text
        } else {
            clueListParameter.category = ""
            getString(R.string.d9)
        })
        filterItem.isSelected = selected
        toggleFilter(filterItem)
        refreshList()
    }
    /**
     * There is no deselect branch: a chosen visit option always overwrites type, and the tab's
     * selected state is left as set up.
     */
    private val visitCallback: (VisitFilterTime, Int) -> Unit = { item, _ ->
        clueListParameter.type = item.selectionId
        setItemText(flFilterThree, item.text)
        toggleFilter(flFilterThree)
        refreshList()
    }

    /**
     * The order matters: the views must register filterItems before setupFilters adds fragments,
     * and listeners rely on both lists being filled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.b4)
        EventBus.getDefault().register(this)

        setupViews()
        setupFilters()
        setupListeners()
        observeViewModel()
    }

    private fun setupViews() {
        setToolbarTitleRes(R.string.f_)
        setRightImageRes(R.drawable.ev)

        searchInputView.filters = arrayOf(
                EmojiInputFilter()
        )

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(DividerItemDecoration(
                DisplayUtils.getDimensionPixelSize2(this, R.dimen.h0), true))
        recyclerView.adapter = clueAdapter

        // This insertion order defines the tab indices used by toggleFilter and the fragment tags.
        filterItems.add(flFilterOne)
        filterItems.add(flFilterTwo)
        filterItems.add(flFilterThree)
    }

    /**
     * Each role branch adds fragments in the order of its visible tabs and then commits them. In
     * the last branch only one fragment exists, at index 0, so clicks on the hidden tabs fall
     * outside toggleFilter's range check.
     */
    private fun setupFilters() {
        val user = AndroidUtils.getAppComponent(this)

        dispatchByRole(user,
                {
                    initFilterOne()
                    flFilterThree.hide()
                    commitFragments()
                }, {
            initFilterOne()
            setItemText(flFilterThree, visitFilterTimes[0].text)
            flFilterThree.show()
            flFilterThree.isSelected = visitFilterTimes[0].isSelected
            // Level 3 is the collapsed-and-selected image in toggleFilter's scheme, matching the
            // preselected first visit option.
            flFilterThree.setImageLevel(3)
            fragments.add(createVisitFragment())
            commitFragments()
        }, {
            initCategoryFilter()
            flFilterTwo.hide()
            filterVertical2.hide()
            flFilterThree.hide()
            commitFragments()
        })
    }

    private fun setupListeners() {
        flFilterOne.setOnClickListener { toggleFilter(flFilterOne) }
        flFilterTwo.setOnClickListener { toggleFilter(flFilterTwo) }
        flFilterThree.setOnClickListener { toggleFilter(flFilterThree) }

        setRightImageClickListener(View.OnClickListener { NewTrailActivity.start(this) })
        // Pull-to-refresh re-queries with the current parameter and does not reset page to 1.
        eeView.setOnRefreshListener { viewModel.refresh() }
        setupSearch()
    }

    private var searchKeyword: String? = null
    private fun setupSearch() {
        // On the IME search action with a non-blank keyword, any open panel is closed, the list is
        // snapshotted, the keyword is stored, and the list refreshes. The listener returns true
        // even for other actions or empty input, so those are consumed and ignored.
        searchInputView.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val keyword = searchInputView.text.toString().trim()
                if (keyword.isNotEmpty()) {
                    restoreCurrentFilter()
                    clueItemList = clueAdapter.currentList
                    clueListParameter.keywords = keyword
                    showProgressDialog()
                    viewModel.refresh()
                }
            }
            true
        }
        // Clearing a previously searched keyword reloads the unfiltered list. The refresh fires
        // only when the trimmed text is empty while a keyword is still set, so normal typing never
        // queries.
        searchInputView.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val target = s.toString()
                if (!StringUtils.isWhitespaceOnly(target)) {
                    target.trim().also {
                        if (it.isEmpty() && !clueListParameter.keywords.isNullOrEmpty()) {
                            clueListParameter.keywords = it
                            viewModel.refresh()
                        }
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    private var currentFragment: Fragment? = null
    /**
     * Keeps at most one panel open, tracked in currentFragment and found by its index tag.
     * Example: with panel 0 open, tapping tab 1 collapses tab 0, expands tab 1, and swaps the
     * fragments. Tapping tab 1 again hides it and sets currentFragment to null.
     */
    private fun toggleFilter(filterItem: FilterItem) {
        // Image level reflects whether the panel is open and whether a value is selected
        fun updateState(item: FilterItem, expanded: Boolean) {
            val selected = item.isSelected
            // Image levels: 1 collapsed and empty, 2 expanded and empty, 3 collapsed and selected,
            // 4 expanded and selected.
            item.setImageLevel(if (expanded) {
                if (selected) 4 else 2
            } else {
                if (selected) 3 else 1
            })
        }
        val hidePanel: (Fragment) -> Unit = {
            fragments.indexOf(it).also { pos ->
                updateState(filterItems[pos], false)
            }
        }
        val pos = filterItems.indexOf(filterItem)
        // Tabs with no fragment, such as hidden ones, fall outside this range and are ignored.
        if (pos in 0 until fragments.size) {
            var showing = supportFragmentManager.findFragmentByTag(pos.toString())
            val current = currentFragment
            supportFragmentManager.beginTransaction().run {
                if (current == null) {
                    show(showing!!)
                    commit()
                    currentFragment = showing
                    updateState(filterItem, true)
                } else {
                    if (showing == current) {
                        hide(showing!!)
                        commit()
                        hidePanel(showing!!)
                        showing = null
                    } else {
                        hidePanel(current)
                        updateState(filterItem, true)
                        hide(current)
                        show(showing!!)
                        commit()
                    }
                    // After closing the same panel, showing was set to null, so no panel is
                    // recorded as open.
                    currentFragment = showing
                }
            }
        }
    }

    /**
     * Closes whichever panel is open by toggling its own tab, which also resets that tab's image
     * to the collapsed state.
     */
    private fun restoreCurrentFilter() {
        if (currentFragment != null) {
            val index = fragments.indexOfFirst { it == currentFragment }
            if (index != -1) {
                toggleFilter(filterItems[index])
            }
        }
    }

    private fun observeViewModel() {
        // The progress dialog started by refreshList or search is dismissed even if submitList
        // throws.
        viewModel.getPagedList().observe(this, Observer {
            try {
                clueAdapter.submitList(it)
            } finally {
                dismissProgressDialog()
            }
        })

        // Once loading finishes with no items, a reachable network shows an error text that
        // depends on whether a keyword is set. With no network, the empty view is shown instead;
        // with items, the refresh indicator stops.
        viewModel.getNetworkState().observe(this, Observer {
            if (it == NetworkState.getLOADED()) {
                if (clueAdapter.itemCount == 0) {
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        if (clueListParameter.keywords.isNullOrEmpty()) {
                            eeView.showError("暂无供应商信息")
                        } else {
                            eeView.showError("暂无相关供应商信息")
                        }
                    } else {
                        eeView.showEmpty()
                    }
                } else {
                    eeView.stopRefreshingAndHide()
                }
            }
        })
        viewModel.getRefreshState().observe(this, Observer { })

        // A null result and a failure each produce a toast. In every case the finally block
        // dismisses the dialog and stops the refresh indicator.
        highSeasViewModel.claimClueLiveData.observe(this, Observer {
            try {
                it?.run {
                    if (isFailure) {
                        ToastUtils.showToast(this@SupplierListActivity, ErrorMessages.getMessage(this@SupplierListActivity, err))
                    } else {
                        if (!searchKeyword.isNullOrEmpty()) {
                            if (tryJumpToSupplier(searchKeyword!!)) {
                                ToastUtils.showToast(this@SupplierListActivity, "成功")
                            }
                        } else {
                            ToastUtils.showToast(this@SupplierListActivity, "出错了")
                        }
                    }
                } ?: let {
                    ToastUtils.showToast(this@SupplierListActivity, "出错了")
                }
            } finally {
                dismissProgressDialog()
                eeView.stopRefreshing()
            }
        })
    }

    /**
     * Puts the company panel at index 0 and the category panel at index 1; the order of
     * fragments.add must match flFilterOne and flFilterTwo.
     */
    private fun initFilterOne() {
        setItemText(flFilterOne, getString(R.string.bm))
        fragments.add(createCompanyFragment())
        flFilterOne.show()
        setItemText(flFilterTwo, getString(R.string.d9))
        flFilterTwo.show()
        fragments.add(createCategoryFragment())
    }

    /**
     * Category-only layout: the category panel becomes index 0 under flFilterOne, with the
     * R.string.d9 label.
     */
    private fun initCategoryFilter() {
        setItemText(flFilterOne, getString(R.string.d9))
        flFilterOne.show()
        fragments.add(createCategoryFragment())
    }

    /**
     * Resets to the first page so a changed filter does not continue from a later page.
     */
    private fun refreshList() {
        showProgressDialog()
        clueListParameter.page = 1
        viewModel.refresh()
    }

    private fun createCompanyFragment(): FilterSelectionFragment<CompanyBean, CompanyDataSource> {
        return createFragment(Int.MAX_VALUE, SelectionAdapter<CompanyBean>(
                Selection.Type.SINGLE(true)).apply {
            setOnItemClickListener(companyCallback)

        }, { CompanyDataSource() })
    }

    private fun createCategoryFragment(): FilterSelectionFragment<CategoryBean, CategoryDataSource> {
        return createFragment(Int.MAX_VALUE, SelectionAdapter<CategoryBean>(
                Selection.Type.SINGLE()).apply {
            setOnItemClickListener(categoryCallback)
        }, { CategoryDataSource() })
    }

    /**
     * The panel's page argument is the option count, 3, instead of Int.MAX_VALUE as used for
     * company and category.
     */
    private fun createVisitFragment(): FilterSelectionFragment<VisitFilterTime, VisitFilterTimeDataSource> {
        return createFragment(visitFilterTimes.size, SelectionAdapter<VisitFilterTime>(
                Selection.Type.SINGLE(false)).apply {
            setOnItemClickListener(visitCallback)
        }, visitDataSourceCreator(visitFilterTimes))
    }

    private fun visitDataSourceCreator(list: List<VisitFilterTime>): () -> VisitFilterTimeDataSource = {
        VisitFilterTimeDataSource(list)
    }

    /**
     * Any fragment already under an index tag is removed before the new one is added hidden in
     * container R.id.e9. This keeps one fragment per tag, so toggleFilter's lookup by tag finds
     * the current instance.
     */
    private fun commitFragments() {
        supportFragmentManager.beginTransaction().run {
            fragments.forEachIndexed { index, fragment ->
                supportFragmentManager.findFragmentByTag(index.toString())?.let { remove(it) }
                add(R.id.e9, fragment, index.toString()).hide(fragment)
            }
            commit()
        }
    }

    /**
     * Delivered on the main thread, so the UI refresh below runs safely against the views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventTrailEdit) {
        // DELETE and SUPPLIER refresh only if the supplier is in the loaded list. All other edit
        // types always refresh.
        clueItemList = null
        when (event.editType) {
            EventTrailEdit.TrailEditType.DELETE, EventTrailEdit.TrailEditType.SUPPLIER -> {
                tryJumpToSupplier(event.supplierId())
            }
            else -> {
                refreshList()
            }
        }
    }

    /**
     * Refreshes the list only when a loaded row's supplierId, compared as a string, equals
     * supplierId. It returns false when the adapter has no list yet or no row matches.
     */
    private fun tryJumpToSupplier(supplierId: String): Boolean {
        val foundIndex = clueAdapter.currentList?.indexOfFirst { it.supplierId.toString() == supplierId }
        return if (foundIndex != null && foundIndex != -1) {
            refreshList()
            true
        } else {
            false
        }
    }

    /**
     * Pairs with the register call in onCreate so the bus drops this activity when it is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Thin wrapper over PagingFragment.newInstance that passes null as the second argument and
     * ties item and data-source types together.
     */
    private fun <ItemData : Selection, DataSource : SelectionPagingDataSource<ItemData>> createFragment(
        page: Int, adapter: SelectionListAdapter<ItemData>, creator: () -> DataSource
    ): FilterSelectionFragment<ItemData, DataSource> = PagingFragment.newInstance(creator, null, adapter, page)

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, SupplierListActivity::class.java))
        }
    }
}
