/*
 * Shows a paged, searchable list of clues with up to three dropdown filters, each held in its own
 * hidden child fragment. The search keyword, the filter choices and the scope all go into one
 * shared ClueListParameter, which each new ClueDataSource reads. Every change then calls
 * viewModel.refresh() to reload the list. dispatchByRole picks one of three filter setups.
 * filterItems and filterFragments must stay in the same order, because toggleFilterFragment maps a
 * header to its fragment by list position and by fragment tag. Confirming a transfer on a row
 * posts a status change; its result observer and any EventTrailEdit bus event can both reload the
 * list.
 */
package com.ralvito.supplier.crm.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.user.session.dispatchByRole
import com.util.EmojiInputFilter
import com.common.util.NetworkUtils
import com.util.StringUtils
import com.util.DisplayUtils
import com.bramerel.paging.NetworkState
import com.bramerel.paging.PagedViewModel
import com.d.a.view.DividerItemDecoration
import com.d.a.view.hide
import com.d.a.view.makeInvisible
import com.d.a.view.show
import com.ralvito.supplier.crm.R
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
import com.ralvito.supplier.crm.ui.adapter.ClueAdapter
import com.ralvito.supplier.crm.ui.adapter.SelectionAdapter
import com.ralvito.supplier.crm.ui.fragment.PagingFragment
import com.ralvito.supplier.crm.ui.fragment.PagingFragment as FilterSelectionFragment
import com.ralvito.supplier.crm.ui.activity.ClueListActivity
import com.ralvito.supplier.crm.ui.activity.TrailDetailActivity
import com.ralvito.supplier.crm.ui.view.ConfirmDialog
import com.ralvito.supplier.crm.ui.view.ErrorOrEmptyView
import com.ralvito.supplier.crm.ui.view.FilterItem
import com.ralvito.supplier.crm.ui.view.setItemText
import com.ralvito.supplier.crm.util.ToastUtils
import com.ralvito.supplier.crm.util.AndroidUtils.getAppComponent
import com.ralvito.supplier.crm.viewmodel.SupplierCrmViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ClueListFragment : BaseFragment() {
    /**
     * Fixed scope options; the first starts selected, and in the second role branch its
     * selectionId "1" is written into listParameter.type before the first load.
     */
    private val visitFilterTimes = listOf(
        VisitFilterTime("全部线索", "1", true),
        VisitFilterTime("我的线索", "2", false),
        VisitFilterTime("他人线索", "3", false)
    )

    /**
     * Index i holds the dropdown for header filterItems[i] and is added under tag i.toString(); it
     * holds two or three entries depending on the role branch, or none when the filter bar is
     * hidden.
     */
    private var filterFragments = ArrayList<Fragment>()
    private var filterItems = ArrayList<FilterItem>()
    /**
     * The dropdown fragment now shown, or null when every dropdown is closed.
     */
    private var currentFragment: Fragment? = null

    /**
     * Lazy because listParameter is declared below; by first access in onViewCreated it exists.
     * Every data source the factory creates gets that same listParameter instance, so fields
     * changed before refresh() apply to the next load.
     */
    private val viewModel by lazy {
        ViewModelProviders
            .of(this, object : PagedViewModel.Factory<ClueItem, ClueDataSource>(listParameter.pageSize) {
                override fun createDataSource() = ClueDataSource(listParameter)
            })
            .get(PagedViewModel::class.java) as PagedViewModel<ClueItem>
    }

    private var pagedList: PagedList<ClueItem>? = null

    private val transferSupplierViewModel by lazy {
        ViewModelProviders.of(this).get(SupplierCrmViewModel::class.java)
    }

    /**
     * Set when a transfer is confirmed, read by the changeTrailStatusBean2 observer, and cleared
     * there after a success.
     */
    private var transferSupplierId: String? = null

    /**
     * Mutable query state shared with every ClueDataSource; the filters, the search and refresh()
     * write into it instead of building new parameters.
     */
    private val listParameter = ClueListParameter(1, 10)
    /**
     * Read once in setupRecyclerView, so showTopView() must be called before the view is created;
     * when true, the top view is hidden.
     */
    private var topViewVisible: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.cb, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with unregister in onDestroyView so a recreated view does not register twice,
        // which EventBus rejects.
        EventBus.getDefault().register(this)

        // Order matters: setupRecyclerView fills filterItems before setupLoginState builds
        // filterFragments in the same order, and the click listeners depend on both lists.
        setupRecyclerView()
        setupLoginState()
        setupClickListeners()
        observeViewModels()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    private fun setupRecyclerView() {
        if (topViewVisible) {
            requireView().findViewById<LinearLayout>(R.id.topView).hide()
        }

        requireView().findViewById<EditText>(R.id.searchInputView).filters = arrayOf(EmojiInputFilter())
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
            DividerItemDecoration(DisplayUtils.getFragmentDimensionPixelSize(this, R.dimen.h0), true)
        )
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = clueAdapter
        // Headers go in as indices 0, 1, 2, matching the fragment order company, category, visit
        // time.
        filterItems.add(requireView().findViewById(R.id.flFilterOne))
        filterItems.add(requireView().findViewById(R.id.flFilterTwo))
        filterItems.add(requireView().findViewById(R.id.flFilterThree))
    }

    private fun setupClickListeners() {
        requireView().findViewById<FilterItem>(R.id.flFilterOne).setOnClickListener { toggleFilterFragment(requireView().findViewById(R.id.flFilterOne)) }
        requireView().findViewById<FilterItem>(R.id.flFilterTwo).setOnClickListener { toggleFilterFragment(requireView().findViewById(R.id.flFilterTwo)) }
        requireView().findViewById<FilterItem>(R.id.flFilterThree).setOnClickListener { toggleFilterFragment(requireView().findViewById(R.id.flFilterThree)) }
        // The retry action on the error/empty view reloads with the current parameters.
        requireView().findViewById<ErrorOrEmptyView>(R.id.eeView).setOnRefreshListener { viewModel.refresh() }

        setupSearchInput()
    }

    private fun setupSearchInput() {
        // Handles only the IME search action with a non-empty trimmed keyword: it closes any open
        // dropdown, stores the keyword and shows loading. The listener returns true, so every
        // editor action is consumed.
        requireView().findViewById<EditText>(R.id.searchInputView).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val keyword = requireView().findViewById<EditText>(R.id.searchInputView).text.toString().trim()
                if (keyword.isNotEmpty()) {
                    restoreFilterSelection()
                    pagedList = clueAdapter.getCurrentList()
                    listParameter.keywords = keyword
                    showLoading()
                    viewModel.refresh()
                }
            }

            true
        }

        requireView().findViewById<EditText>(R.id.searchInputView).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Typing never searches by itself. The list reloads here only when the trimmed text is
            // empty while a keyword is still applied, which drops the keyword and returns to the
            // unfiltered list without a loading indicator.
            override fun afterTextChanged(s: Editable) {
                val inputText = s.toString()
                if (StringUtils.isWhitespaceOnly(inputText)) {
                    return
                }

                val keyword = inputText.trim()
                if (keyword.isEmpty() && !listParameter.keywords.isNullOrEmpty()) {
                    listParameter.keywords = keyword
                    viewModel.refresh()
                }
            }
        })
    }

    private fun observeViewModels() {
        // The finally block dismisses the loading indicator even if submitList throws.
        viewModel.pagedList.observe(viewLifecycleOwner, Observer { pagedList ->
            try {
                clueAdapter.submitList(pagedList)
            } finally {
                dismissLoading()
            }
        })

        // Only the LOADED state updates the error/empty view. With no rows and network available,
        // showError gets a tip: the keyword-specific text when the host is ClueListActivity and a
        // keyword is set, otherwise the general one. With no network, showEmpty is used instead.
        viewModel.networkState.observe(viewLifecycleOwner, Observer { networkState ->
            if (networkState != NetworkState.getLOADED()) {
                return@Observer
            }

            if (clueAdapter.itemCount == 0) {
                if (NetworkUtils.isNetworkAvailable(activity!!)) {
                    val emptyTip = if (activity is ClueListActivity && !listParameter.keywords.isNullOrEmpty())
                        "暂无相关线索"
                    else
                        "暂无线索"
                    requireView().findViewById<ErrorOrEmptyView>(R.id.eeView).showError(emptyTip)
                } else {
                    requireView().findViewById<ErrorOrEmptyView>(R.id.eeView).showEmpty()
                }
            } else {
                requireView().findViewById<ErrorOrEmptyView>(R.id.eeView).stopRefreshingAndHide()
            }
        })

        viewModel.refreshState.observe(viewLifecycleOwner, Observer<NetworkState> { })

        // Handles the result of changeTrailStatus from the transfer dialog. A null result or a
        // non-zero errCode shows the error toast. On errCode 0, the success toast appears only if
        // the supplier is still in the loaded list, and that check also triggers refresh().
        // Loading is dismissed in every case.
        transferSupplierViewModel.changeTrailStatusBean2.observe(viewLifecycleOwner, Observer { mockBean ->
            try {
                if (mockBean == null) {
                    ToastUtils.showToast(this, "出错了")
                    return@Observer
                }

                if (mockBean.errCode == 0) {
                    if (transferSupplierId != null && isSupplierInList(transferSupplierId!!)) {
                        ToastUtils.showToast(this, "成功")
                    }
                    transferSupplierId = null
                } else {
                    ToastUtils.showToast(this, "出错了")
                }
            } finally {
                dismissLoading()
            }
        })
    }

    /**
     * Item count the adapter holds right now; it is 0 until the first page is submitted.
     */
    val clueCount: Int get() = clueAdapter.itemCount

    /**
     * The first branch sets up company and category only; the third header is made invisible, so
     * toggleFilterFragment ignores it. The second branch adds the scope filter with the first
     * option preselected. The third branch hides the whole filter bar and adds no fragments.
     */
    private fun setupLoginState() {
        val appComponent = getAppComponent(context!!)

        dispatchByRole(appComponent,
            {
                applyFilterLabels()
                requireView().findViewById<FilterItem>(R.id.flFilterThree).makeInvisible()
                attachFilterFragments()
            },
            {
                applyFilterLabels()
                requireView().findViewById<FilterItem>(R.id.flFilterThree).apply {
                    setItemText(visitFilterTimes[0].text)
                    isSelected = visitFilterTimes[0].isSelected
                    show()
                    // Level 3 is closed and selected, because the preselected scope counts as an
                    // active filter.
                    setImageLevel(1 + 2)
                }
                listParameter.type = visitFilterTimes[0].selectionId
                filterFragments.add(createVisitTimeFilter())
                attachFilterFragments()
            },
            { requireView().findViewById<LinearLayout>(R.id.llFilter).hide() })
    }

    private fun applyFilterLabels() {
        requireView().findViewById<FilterItem>(R.id.flFilterOne).setItemText(getString(R.string.bm))
        requireView().findViewById<FilterItem>(R.id.flFilterTwo).setItemText(getString(R.string.d9))

        requireView().findViewById<FilterItem>(R.id.flFilterOne).show()
        requireView().findViewById<FilterItem>(R.id.flFilterTwo).show()

        filterFragments.add(createCompanyFilter())
        filterFragments.add(createCategoryFilter())
    }

    /**
     * Fragments are added hidden and tagged by index; toggleFilterFragment looks them up with
     * findFragmentByTag(index.toString()).
     */
    private fun attachFilterFragments() {
        val transaction = childFragmentManager.beginTransaction()
        filterFragments.forEachIndexed { index, f ->
            transaction.add(R.id.e9, f, index.toString()).hide(f)
        }
        transaction.commit()
    }

    /**
     * When the flag is true, a confirm dialog opens; only the button whose text equals R.string.bs
     * records the supplier id and requests status "1" for the clue. When it is false, the trail
     * detail screen for the supplier opens.
     */
    private val clueAdapter = ClueAdapter({ itemData: ClueItem, isCheck: Boolean ->
        if (isCheck) {
            ConfirmDialog(activity!!, R.string.fd, R.string.aq, R.string.b6, R.string.bs, false) { text ->
                if (text == getString(R.string.bs)) {
                    transferSupplierId = itemData.supplierId.toString()
                    showLoading()
                    transferSupplierViewModel.changeTrailStatus(itemData.clueId.toString(), "1", "")
                }
            }.show()
        } else {
            TrailDetailActivity.Companion.start(activity!!, itemData.supplierId.toString())
        }
    }, { })

    /**
     * Has an effect only if called before onViewCreated runs setupRecyclerView.
     */
    fun showTopView() {
        topViewVisible = true
    }

    /**
     * Resets the page to 1 so a changed filter or keyword reloads from the first page.
     */
    fun refresh() {
        showLoading()
        listParameter.page = 1
        viewModel.refresh()
    }

    /**
     * Passes Int.MAX_VALUE as the page size, so the company list is requested without a practical
     * page limit.
     */
    private fun createCompanyFilter(): FilterSelectionFragment<CompanyBean, CompanyDataSource> {
        val adapter = SelectionAdapter<CompanyBean>(Selection.Type.SINGLE(true)).apply {
            setOnItemClickListener(onCompanySelected)
        }
        return createFilterFragment(Int.MAX_VALUE, adapter) { CompanyDataSource() }
    }

    /**
     * Runs after the adapter updates its selection, so the fragment's selected items show whether
     * the click selected or deselected. A selection sets company and the label to the item text; a
     * deselection clears company and restores the default label. Both paths close the dropdown and
     * reload.
     */
    private val onCompanySelected: (CompanyBean, Int) -> Unit = { itemData, _ ->
        val index = filterItems.indexOf(requireView().findViewById<FilterItem>(R.id.flFilterOne))
        val fragment = filterFragments[index] as FilterSelectionFragment<CompanyBean, CompanyDataSource>
        val selected = fragment.getSelectedItems().isNotEmpty()

        if (selected) {
            listParameter.company = itemData.text
            requireView().findViewById<FilterItem>(R.id.flFilterOne).setItemText(itemData.text)
        } else {
            listParameter.company = ""
            requireView().findViewById<FilterItem>(R.id.flFilterOne).setItemText(getString(R.string.bm))
        }

        requireView().findViewById<FilterItem>(R.id.flFilterOne).isSelected = selected
        toggleFilterFragment(requireView().findViewById(R.id.flFilterOne))
        refresh()
    }

    /**
     * Same setup as the company filter, but with a SINGLE() selection type.
     */
    private fun createCategoryFilter(): FilterSelectionFragment<CategoryBean, CategoryDataSource> {
        val adapter = SelectionAdapter<CategoryBean>(Selection.Type.SINGLE()).apply {
            setOnItemClickListener(onCategorySelected)
        }
        return createFilterFragment(Int.MAX_VALUE, adapter) { CategoryDataSource() }
    }

    /**
     * The query stores the category id while the header shows the item text; the other steps match
     * onCompanySelected.
     */
    private val onCategorySelected: (CategoryBean, Int) -> Unit = { itemData, _ ->
        val index = filterItems.indexOf(requireView().findViewById<FilterItem>(R.id.flFilterTwo))
        val fragment = filterFragments[index] as FilterSelectionFragment<CompanyBean, CompanyDataSource>
        val selected = fragment.getSelectedItems().isNotEmpty()

        if (selected) {
            listParameter.category = itemData.getcategoryId()
            requireView().findViewById<FilterItem>(R.id.flFilterTwo).setItemText(itemData.text)
        } else {
            listParameter.category = ""
            requireView().findViewById<FilterItem>(R.id.flFilterTwo).setItemText(getString(R.string.d9))
        }

        requireView().findViewById<FilterItem>(R.id.flFilterTwo).isSelected = selected
        toggleFilterFragment(requireView().findViewById(R.id.flFilterTwo))
        refresh()
    }

    /**
     * The page size equals the three fixed options, so they load in one page.
     */
    private fun createVisitTimeFilter(): FilterSelectionFragment<VisitFilterTime, VisitFilterTimeDataSource> {
        val adapter = SelectionAdapter<VisitFilterTime>(Selection.Type.SINGLE(false)).apply {
            setOnItemClickListener(onVisitTimeSelected)
        }
        return createFilterFragment(visitFilterTimes.size, adapter, visitTimeProvider(visitFilterTimes))
    }

    private fun visitTimeProvider(visitFilterTimes: List<VisitFilterTime>): () -> VisitFilterTimeDataSource =
        { VisitFilterTimeDataSource(visitFilterTimes) }

    /**
     * Unlike the other two filters, this does not check the selection state: every click sets type
     * and the label, then closes the dropdown and reloads.
     */
    private val onVisitTimeSelected: (VisitFilterTime, Int) -> Unit = { itemData, _ ->
        listParameter.type = itemData.selectionId
        requireView().findViewById<FilterItem>(R.id.flFilterThree).setItemText(itemData.text)

        toggleFilterFragment(requireView().findViewById(R.id.flFilterThree))
        refresh()
    }

    /**
     * Wraps PagingFragment.newInstance, passing null as its second argument.
     */
    private fun <ItemData : Selection, DataSource : SelectionPagingDataSource<ItemData>> createFilterFragment(
        pageSize: Int,
        adapter: SelectionAdapter<ItemData>,
        dataSourceProvider: () -> DataSource
    ): FilterSelectionFragment<ItemData, DataSource> {
        return PagingFragment.newInstance(dataSourceProvider, null, adapter, pageSize)
    }

    // Image levels: 1 closed, 2 open, 3 closed and selected, 4 open and selected.
    private fun toggleFilterFragment(view: FilterItem) {
        // Computes the closed image level for the header whose fragment is being closed, using the
        // same index as filterFragments.
        val hide = { oldFragment: Fragment ->
            with(filterFragments.indexOf(oldFragment).let { filterItems[it] }) {
                setImageLevel(1 + if (isSelected) 2 else 0)
            }
        }

        val index = filterItems.indexOf(view)
        // Ignores headers that have no fragment, such as the invisible third header or a hidden
        // filter bar.
        if (index < 0 || index >= filterFragments.size) return

        val fragment = childFragmentManager.findFragmentByTag(index.toString())
        val transaction = childFragmentManager.beginTransaction()

        // With nothing open, this shows the dropdown. Example: a selected header gets level 1 + 3
        // = 4 (open and selected), an unselected one 1 + 1 = 2.
        if (currentFragment == null) {
            transaction.show(fragment!!)
            transaction.commit()

            currentFragment = fragment
            view.setImageLevel(1 + if (view.isSelected) 3 else 1)
            return
        }

        val oldFragment = currentFragment!!
        // Clicking the open header closes its dropdown; clicking another header closes the old one
        // and opens the new one in a single transaction.
        if (fragment == oldFragment) {
            transaction.hide(fragment!!).commit()
            hide(fragment)
            currentFragment = null
        } else {
            hide(oldFragment)
            view.setImageLevel(1 + if (view.isSelected) 3 else 1)
            transaction.hide(oldFragment).show(fragment!!).commit()
            currentFragment = fragment

        }
    }

    /**
     * Closes any open dropdown by toggling its own header, so the image level is updated too.
     */
    private fun restoreFilterSelection() {
        if (currentFragment == null) return

        val index = filterFragments.indexOf(currentFragment)
        if (index != -1) {
            toggleFilterFragment(filterItems[index])
        }
    }

    /**
     * Checks only the adapter's current list; when the supplier is found, it also reloads the list
     * as a side effect.
     */
    private fun isSupplierInList(supplierId: String): Boolean {
        val index = clueAdapter.getCurrentList()?.indexOfFirst { it.supplierId.toString() == supplierId } ?: -1

        if (index != -1) {
            refresh()
            return true
        }

        return false
    }

    /**
     * Called on the main thread; after a trail edit elsewhere, it drops the saved list snapshot
     * and reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventTrailEdit) {
        this@ClueListFragment.pagedList = null
        refresh()
    }

    companion object
}
