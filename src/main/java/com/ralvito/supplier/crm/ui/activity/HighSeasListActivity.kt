/*
 * Shows a paged list of high-seas clues that the user can filter by company and category, search
 * by keyword, open, or claim. Every query input lives in one shared mutable VisitListParameter;
 * filter taps, search and events change its fields and then call refresh on the paging view model,
 * whose data source reads that object. Filter panels are fragments kept in a list that runs in
 * parallel with the filter header views and are shown or hidden by index through toggleFilter. The
 * progress dialog is shown before each load or claim and dismissed by the LiveData observers when
 * a result arrives. onCreate must fill the header list before the role callbacks create and attach
 * the panels.
 */
package com.ralvito.supplier.crm.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.user.session.dispatchByRole
import com.util.EmojiInputFilter as TextInputFilter
import com.util.DisplayUtils
import com.common.util.NetworkUtils.isNetworkAvailable as isNetworkConnected
import com.util.StringUtils.isWhitespaceOnly
import com.bramerel.paging.NetworkState
import com.bramerel.paging.PagedViewModel as PagingViewModel
import com.d.a.view.DividerItemDecoration
import com.d.a.view.hide
import com.d.a.view.show
import com.ralvito.supplier.crm.R
import com.ralvito.supplier.crm.base.ErrorMessages
import com.ralvito.supplier.crm.bean.CategoryBean
import com.ralvito.supplier.crm.bean.CompanyBean
import com.ralvito.supplier.crm.bean.EventTrailEdit
import com.ralvito.supplier.crm.bean.HighSeasItem
import com.ralvito.supplier.crm.bean.Selection
import com.ralvito.supplier.crm.bean.VisitListParameter
import com.ralvito.supplier.crm.paging.CategoryDataSource
import com.ralvito.supplier.crm.paging.CompanyDataSource
import com.ralvito.supplier.crm.paging.HighSeasDataSource
import com.ralvito.supplier.crm.paging.SelectionPagingDataSource as SelectionDataSource
import com.ralvito.supplier.crm.ui.adapter.SelectionAdapter as FilterSelectionAdapter
import com.ralvito.supplier.crm.ui.adapter.HighSeasAdapter
import com.ralvito.supplier.crm.ui.fragment.PagingFragment as FilterSelectionFragment
import com.ralvito.supplier.crm.ui.fragment.SelectionAdapter
import com.ralvito.supplier.crm.ui.fragment.PagingFragment
import com.ralvito.supplier.crm.ui.view.ConfirmDialog
import com.ralvito.supplier.crm.ui.view.ErrorOrEmptyView
import com.ralvito.supplier.crm.ui.view.FilterItem
import com.ralvito.supplier.crm.ui.view.setItemText
import com.ralvito.supplier.crm.util.AndroidUtils
import com.ralvito.supplier.crm.util.ToastUtils
import com.ralvito.supplier.crm.viewmodel.ClaimClueViewModel as HighSeasViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus

class HighSeasListActivity : ToolbarBaseActivity() {
    /**
     * Built lazily on first use, so the factory captures visitParameter, which is already set when
     * the activity is constructed; each data source created on refresh reads that same object and
     * sees the latest filter and keyword values.
     */
    private val viewModel: PagingViewModel<HighSeasItem>
            by lazy {
                ViewModelProviders.of(this, object : PagingViewModel.Factory<HighSeasItem, HighSeasDataSource>(visitParameter.pageSize) {
                    override fun createDataSource() = HighSeasDataSource(visitParameter)
                })[PagingViewModel::class.java] as PagingViewModel<HighSeasItem>
            }
    /**
     * Runs claim requests; its result arrives through claimClueLiveData, which is observed in
     * observeViewModels.
     */
    private val highSeasViewModel: HighSeasViewModel by lazy {
        ViewModelProviders.of(this)[HighSeasViewModel::class.java]
    }
    /**
     * Only ever written here: set to null on an edit event and to the adapter's current list on a
     * search.
     */
    private var pagedList: PagedList<HighSeasItem>? = null
    /**
     * The first callback receives the row and a flag: with the flag set it asks for confirmation
     * and claims; otherwise it opens the detail screen for the row's supplier.
     */
    private val adapter: HighSeasAdapter =
        HighSeasAdapter({ itemData: HighSeasItem, claim: Boolean ->
            if (claim) ConfirmDialog(this, R.string.ba, R.string.ap, R.string.b6, R.string.bs, false) {
                // The dialog passes back the text of the chosen button, so only the R.string.bs
                // button starts a claim; the id is kept so the claim observer knows which supplier
                // to open.
                if (it == getString(R.string.bs)) {
                    selectedSupplierId = itemData.supplierId.toString()
                    showProgressDialog()
                    highSeasViewModel.claimClue(itemData.supplierId.toString())
                }
            }.show()
            else TrailDetailActivity.Companion.start(this, itemData.supplierId.toString())
        }, {})
    /**
     * Header views, indexed the same way as filterFragments: index 0 is company, 1 is category and
     * 2 is the third header, which has no panel.
     */
    private val filterFrameLayouts = mutableListOf<FilterItem>()
    private val filterFragments: MutableList<Fragment> = ArrayList()
    private var currentFilterFragment: Fragment? = null
    /**
     * Set just before a claim request and read when its result arrives.
     */
    private var selectedSupplierId: String? = null
    /**
     * Constructed with 1 and 10; pageSize, page, company, category and keywords are read or
     * changed in place throughout this class.
     */
    private val visitParameter = VisitListParameter(1, 10)
    /**
     * Builds the company panel with a single-selection adapter whose clicks go to
     * onCompanySelected.
     */
    private fun createCompanyFilter(): FilterSelectionFragment<CompanyBean, CompanyDataSource> {
        val multiSelectionCallback =
            FilterSelectionAdapter<CompanyBean>(Selection.Type.SINGLE(true))
        multiSelectionCallback.setOnItemClickListener(onCompanySelected)
        return createFilterFragment(Int.MAX_VALUE, multiSelectionCallback) { CompanyDataSource() }
    }

    /**
     * Looks up the company panel through the index of its header, so it depends on
     * filterFrameLayouts being filled before any click. After the click, the panel's selection
     * state decides whether the filter is applied or cleared, then the panel is closed and the
     * list reloads from page 1.
     */
    private val onCompanySelected = { itemData: CompanyBean, position: Int ->
        //公司
            val companiesCategoryFragment=filterFragments[filterFrameLayouts.indexOf(findViewById(R.id.flFilterOne))] as FilterSelectionFragment<CompanyBean, CompanyDataSource>
        val selected = companiesCategoryFragment.getSelectedItems().isNotEmpty()
        if (selected) {
            visitParameter.company = itemData.text
            findViewById<FilterItem>(R.id.flFilterOne).setItemText(itemData.text)
        } else {
            // Clearing the selection empties the company field and restores the header's default
            // label.
            visitParameter.company = ""
            findViewById<FilterItem>(R.id.flFilterOne).setItemText(getString(R.string.bm))
        }
        findViewById<FilterItem>(R.id.flFilterOne).isSelected = selected

        toggleFilter(findViewById(R.id.flFilterOne))
        reloadData()
    }

    /**
     * Same shape as the company panel, but for categories, with clicks routed to
     * onCategorySelected.
     */
    private fun createCategoryFilter(): FilterSelectionFragment<CategoryBean, CategoryDataSource> {
        val multiSelectionCallback =
            FilterSelectionAdapter<CategoryBean>(Selection.Type.SINGLE())
        multiSelectionCallback.setOnItemClickListener(onCategorySelected)
        return createFilterFragment(Int.MAX_VALUE, multiSelectionCallback) { CategoryDataSource() }
    }

    /**
     * Works like onCompanySelected but stores the category id in the query instead of the display
     * text.
     */
    private val onCategorySelected = { itemData: CategoryBean, position: Int ->
        //类型
        val categoryFragment =
            filterFragments[filterFrameLayouts.indexOf(findViewById(R.id.flFilterTwo))] as FilterSelectionFragment<CompanyBean, CompanyDataSource>
        val selected = categoryFragment.getSelectedItems().isNotEmpty()
        if (selected) {
            visitParameter.category = itemData.getcategoryId()
            findViewById<FilterItem>(R.id.flFilterTwo).setItemText(itemData.text)
        } else {
            visitParameter.category = ""
            //类型
            findViewById<FilterItem>(R.id.flFilterTwo).setItemText(getString(R.string.d9))
        }
        //类型
        findViewById<FilterItem>(R.id.flFilterTwo).isSelected = selected
        toggleFilter(findViewById(R.id.flFilterTwo))
        reloadData()
    }

    /**
     * Runs once the panels exist; all of them go into the R.id.e9 container in a single
     * transaction.
     */
    private fun attachFilterFragments() {
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        for (i in filterFragments.indices) {
            val fragment: Fragment = filterFragments[i]
            // Added hidden and tagged by index. toggleFilter later finds them by this tag and only
            // shows or hides them.
            // A panel the fragment manager restored after recreation gives way to the new one.
            supportFragmentManager.findFragmentByTag(i.toString())?.let { transaction.remove(it) }
            transaction.add(R.id.e9, fragment, i.toString()).hide(fragment)
        }
        transaction.commit()
    }

    /**
     * Closing is done by toggling the header that belongs to the open panel, which falls into the
     * hide branch of toggleFilter; it does nothing when no panel is open.
     */
    private fun closeCurrentFilter() {
        val fragment = currentFilterFragment ?: return
        val indexOfFirst = filterFragments.indexOfFirst { it == fragment }
        if (indexOfFirst != -1) {
            val filterItem = filterFrameLayouts[indexOfFirst]
            toggleFilter(filterItem)
        }
    }

    /**
     * The order matters: setupViews fills the header list that the role callbacks in
     * setupStatusCallbacks rely on when they create and attach panels.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.al)
        EventBus.getDefault().register(this)
        setupViews()
        setupStatusCallbacks()
        setupClickListeners()
        observeViewModels()
    }

    /**
     * Unregisters from EventBus to balance the register call in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Called on the main thread after a trail edit is posted; it drops the saved list and reloads
     * from page 1 with the current filters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventTrailEdit) {
        pagedList = null
        reloadData()
    }

    /**
     * Resets paging to page 1 before refreshing, so each filter change starts from the top. The
     * pagedList observer dismisses the dialog.
     */
    private fun reloadData() {
        showProgressDialog()
        visitParameter.page = 1
        viewModel.refresh()
    }

    /**
     * Forwards the data source factory, the selection adapter and the page value to
     * PagingFragment.newInstance.
     */
    private fun <ItemData : Selection, DataSource : SelectionDataSource<ItemData>> createFilterFragment(
        page: Int, selectionAdapter: SelectionAdapter<ItemData>, dataSourceProvider: () -> DataSource
    ): FilterSelectionFragment<ItemData, DataSource> {
        return PagingFragment.newInstance(dataSourceProvider, null, selectionAdapter, page)
    }

    /**
     * At most one panel is open, tracked in currentFilterFragment. With none open, the tapped
     * panel is shown. Tapping the open one hides it. Tapping another swaps them in one
     * transaction. Headers get image levels to match.
     */
    private fun toggleFilter(filterItem: FilterItem) {
        fun updateIndicator(filterItem: FilterItem, needUpdate: Boolean) = filterItem
            .apply {
                val selected = isSelected
                // Level comes from two flags: open and selected gives 4, open and unselected 2,
                // closed and selected 3, and closed and unselected 1.
                setImageLevel(if (needUpdate)
                    if (selected) 4
                    else 2
                else if (selected) 3
                else 1)
            }

        // Moves the header of a panel that is being hidden to its closed level.
        fun hideAction(f: Fragment) {
            val hideIndex = filterFragments.indexOf(f)
            val hideItem = filterFrameLayouts[hideIndex]
            updateIndicator(hideItem, false)
        }

        val index = filterFrameLayouts.indexOf(filterItem)
        // Headers without a panel, such as the third one, return here, so tapping them has no
        // effect.
        if (index < 0 || index >= filterFragments.size) return
        // Panels are found by the index tag given in attachFilterFragments, not through the list.
        val toggleFilterFragment = supportFragmentManager.findFragmentByTag(index.toString())
        val transaction = supportFragmentManager.beginTransaction()
        if (currentFilterFragment == null) {
            transaction.show(toggleFilterFragment!!).commit()
            currentFilterFragment = toggleFilterFragment
            updateIndicator(filterItem, true)
        } else {
            if (toggleFilterFragment == currentFilterFragment) {
                transaction.hide(toggleFilterFragment!!).commit()
                hideAction(toggleFilterFragment)
                currentFilterFragment = null
            } else {
                hideAction(currentFilterFragment!!)
                updateIndicator(filterItem, true)
                transaction.hide(currentFilterFragment!!)
                    .show(toggleFilterFragment!!).commit()
                currentFilterFragment = toggleFilterFragment
            }
        }
    }

    /**
     * All three role callbacks passed here run the same steps: reset the labels, create the
     * panels, hide the third header and attach the panels.
     */
    private fun setupStatusCallbacks() {
        dispatchByRole(
            AndroidUtils.getAppComponent(this),
            {
                resetFilterLabels()
                findViewById<FilterItem>(R.id.flFilterThree).hide()
                attachFilterFragments()
            },
            {
                resetFilterLabels()
                findViewById<FilterItem>(R.id.flFilterThree).hide()
                attachFilterFragments()
            },
            {
                resetFilterLabels()
                findViewById<FilterItem>(R.id.flFilterThree).hide()
                attachFilterFragments()
            }
        )
    }

    /**
     * The input filter is applied to every character typed into the search box; the list uses a
     * vertical layout with a divider sized from R.dimen.h0.
     */
    private fun setupViews() {
        setToolbarTitleRes(R.string.cu)
        setRightImageRes(R.drawable.ev)
        findViewById<EditText>(R.id.searchInputView).filters = arrayOf<InputFilter>(TextInputFilter())
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
            DividerItemDecoration(DisplayUtils.getDimensionPixelSize2(
                this, R.dimen.h0), true))
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // The order of these adds sets the indices that toggleFilter and the selection callbacks
        // use to match headers with panels.
        filterFrameLayouts.add(findViewById(R.id.flFilterOne))
        filterFrameLayouts.add(findViewById(R.id.flFilterTwo))
        filterFrameLayouts.add(findViewById(R.id.flFilterThree))
    }

    private fun setupClickListeners() {
        findViewById<FilterItem>(R.id.flFilterOne)
            .setOnClickListener { toggleFilter(findViewById(R.id.flFilterOne)) }
        findViewById<FilterItem>(R.id.flFilterTwo)
            .setOnClickListener { toggleFilter(findViewById(R.id.flFilterTwo)) }
        findViewById<FilterItem>(R.id.flFilterThree)
            .setOnClickListener { toggleFilter(findViewById<FilterItem>(R.id.flFilterThree)) }
        setRightImageClickListener {
            NewTrailActivity.start(this)
        }
        // Retrying from the error or empty view refreshes with the current query and does not
        // reset the page.
        findViewById<ErrorOrEmptyView>(R.id.eeView).setOnRefreshListener {
            viewModel.refresh()
        }
        setupSearch()
    }

    /**
     * Search runs on the keyboard's search action, and clearing the box drops the keyword filter.
     */
    private fun setupSearch() {
        findViewById<EditText>(R.id.searchInputView).setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val search = findViewById<EditText>(R.id.searchInputView).text.toString()
                val key = search.trim()
                // A blank query is ignored, so the previous results and keyword stay.
                if (!key.isNullOrEmpty()) {
                    // An open panel is closed before the search results load.
                    closeCurrentFilter()
                    pagedList = adapter.currentList
                    visitParameter.keywords = key
                    showProgressDialog()
                    viewModel.refresh()
                }
            }
            // Returning true consumes every editor action, not only search.
            true
        }
        findViewById<EditText>(R.id.searchInputView).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // Unlike a submitted search, clearing the box refreshes without showing the progress
            // dialog.
            override fun afterTextChanged(s: Editable) {
                if (isWhitespaceOnly(s.toString())) return
                val searchText: String = s.toString().trim()
                // clearing the search box resets an active keyword search
                if (searchText.isEmpty() && !visitParameter.keywords.isNullOrEmpty()) {
                    visitParameter.keywords = searchText
                    viewModel.refresh()
                }
            }
        })
    }

    /**
     * The paged list and network state drive the list and the error view; the claim result drives
     * toasts and navigation.
     */
    private fun observeViewModels() {
        viewModel.pagedList.observe(
            this,
            {
                // The progress dialog is dismissed even if submitList throws.
                try {
                    adapter.submitList(it)
                } finally {
                    dismissProgressDialog()
                }
            })
        viewModel.networkState.observe(
            this,
            {
                val isLoaded = it == NetworkState.getLOADED()
                // Only the LOADED state is handled, and every other state returns here.
                if (!isLoaded)return@observe
                // An empty result shows the error view with a message that depends on whether a
                // keyword search is active, or the empty view when no network is available;
                // otherwise the view is hidden.
                if (adapter.itemCount == 0) {
                    if (isNetworkConnected(this)) findViewById<ErrorOrEmptyView>(R.id.eeView)
                        .showError(if (visitParameter.keywords.isNullOrEmpty()) "公海暂无线索" else "暂无相关线索")
                    else
                        findViewById<ErrorOrEmptyView>(R.id.eeView).showEmpty()
                }else findViewById<ErrorOrEmptyView>(R.id.eeView).stopRefreshingAndHide()
            })
        // Observed with an empty body; refresh state changes have no effect on the screen.
        viewModel.refreshState.observe(this, { })
        // A null result or a failure shows a toast. On success the detail screen opens only if the
        // claimed supplier is still in the shown list. For example, claiming supplier 42 while row
        // 42 is visible reloads the list and opens detail for 42.
        highSeasViewModel.claimClueLiveData.observe(this, {
            try {
                if (it == null) ToastUtils.showToast(this, "出错了")
                else {
                    if (it.isFailure) ToastUtils.showToast(this, ErrorMessages.getMessage(this, it.err))
                    else if (!selectedSupplierId.isNullOrEmpty()) {
                        if (containsSupplierId(selectedSupplierId!!)) {
                            ToastUtils.showToast(this, "成功")
                            TrailDetailActivity.Companion.start(this, selectedSupplierId!!)
                        }
                    } else ToastUtils.showToast(this, "出错了")
                }
            } finally {
                dismissProgressDialog()
            }
        })
    }

    // Reloads the list when the supplier is among the currently shown items.
    private fun containsSupplierId(supplierId: String): Boolean {
        // Ids are compared as strings because selectedSupplierId was stored with toString(); a
        // null current list counts as not found.
        val index = adapter.currentList?.indexOfFirst { it.supplierId.toString() == supplierId }
        if (index != null && index != -1) {
            reloadData()
            return true
        }
        return false
    }

    /**
     * Panels are appended here, so company gets index 0 and category gets index 1, matching the
     * first two headers.
     */
    private fun resetFilterLabels() {
        findViewById<FilterItem>(R.id.flFilterOne).setItemText(getString(R.string.bm))
        findViewById<FilterItem>(R.id.flFilterTwo).setItemText(getString(R.string.d9))
        findViewById<FilterItem>(R.id.flFilterOne).show()
        findViewById<FilterItem>(R.id.flFilterTwo).show()
        filterFragments.add(createCompanyFilter())
        filterFragments.add(createCategoryFilter())
    }

    companion object {
        /**
         * Opens this screen from any Context with a plain intent that carries no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, HighSeasListActivity::class.java))
        }
    }
}
