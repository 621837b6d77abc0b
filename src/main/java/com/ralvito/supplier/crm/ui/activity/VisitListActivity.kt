/*
 * Shows a paged list of visits with a search box and up to three drop-down filter panels, and
 * reloads the list whenever a filter, the search text or an edit event changes. Every filter and
 * the search write into one shared VisitListParameter. The view model's data source is built
 * around that same instance, so each refresh loads with the current values. Filter bars in
 * filterItems and their panels in fragments are matched by index: panels are added to the fragment
 * manager tagged "0", "1", "2". toggleFilter uses those tags and filterFragment to keep at most
 * one panel open at a time.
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
import com.ralvito.supplier.crm.R
import com.ralvito.supplier.crm.bean.CompanyBean
import com.ralvito.supplier.crm.bean.EventVisitEdit
import com.ralvito.supplier.crm.bean.Selection
import com.ralvito.supplier.crm.bean.VisitFilterTime
import com.ralvito.supplier.crm.bean.VisitList
import com.ralvito.supplier.crm.bean.VisitListParameter
import com.ralvito.supplier.crm.paging.CompanyDataSource
import com.ralvito.supplier.crm.paging.SelectionPagingDataSource
import com.ralvito.supplier.crm.paging.VisitFilterTimeDataSource
import com.ralvito.supplier.crm.paging.VisitListDataSource
import com.ralvito.supplier.crm.ui.adapter.InterviewAdapter
import com.ralvito.supplier.crm.ui.adapter.SelectionAdapter
import com.ralvito.supplier.crm.ui.fragment.PagingFragment as FilterSelectionFragment
import com.ralvito.supplier.crm.ui.fragment.PagingFragment
import com.ralvito.supplier.crm.ui.fragment.SelectionAdapter as PagingFragmentAdapter
import com.ralvito.supplier.crm.ui.view.FilterItem
import com.ralvito.supplier.crm.ui.view.setItemText
import com.ralvito.supplier.crm.util.AndroidUtils
import com.user.session.dispatchByRole
import com.util.EmojiInputFilter
import com.util.DisplayUtils
import com.common.util.NetworkUtils
import com.util.StringUtils
import com.bramerel.paging.NetworkState
import com.bramerel.paging.PagedViewModel
import com.d.a.view.DividerItemDecoration
import com.d.a.view.hide
import com.d.a.view.makeInvisible
import com.d.a.view.show
import kotlinx.android.synthetic.main.b8.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VisitListActivity : ToolbarBaseActivity() {
    /**
     * Choices for the first filter bar; the first entry starts selected and its selectionId "1"
     * becomes the default time filter in initDefaultFilters.
     */
    private val timeOptions = listOf(VisitFilterTime("本周拜访", "1", true), VisitFilterTime("本月拜访", "2", false), VisitFilterTime("本日拜访", "3", false))

    /**
     * Status choices start with none selected, which the status handler treats as no status
     * filter.
     */
    private val statusOptions = listOf(VisitFilterTime("未完成", "1", false), VisitFilterTime("已完成", "2", false), VisitFilterTime("已关闭", "3", false))

    private val visitTypeOptions = listOf(VisitFilterTime("全部拜访", "1", true), VisitFilterTime("我的拜访", "2", false), VisitFilterTime("他人拜访", "3", false))

    /**
     * Filter panels, in the same order as their bars in filterItems; toggleFilter, hideFilter and
     * the selection handlers rely on matching indices.
     */
    private val fragments = arrayListOf<Fragment>()

    private val filterItems = arrayListOf<FilterItem>()

    /**
     * Shared query state, mutated in place by the filters and the search and read by the data
     * source.
     */
    private val parameter = VisitListParameter(1, 10)

    /**
     * The factory passes the same parameter object to every VisitListDataSource it creates, so no
     * query values are copied into the view model.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this, object : PagedViewModel.Factory<VisitList.InterviewsBean, VisitListDataSource>(parameter.pageSize) {
            override fun createDataSource() = VisitListDataSource(parameter)
        }).get(PagedViewModel::class.java) as PagedViewModel<VisitList.InterviewsBean>
    }

    /**
     * A row click opens the visit's details, passing interviewId as a string; the second callback
     * does nothing.
     */
    private val adapter = InterviewAdapter({
        VisitDetailsActivity.Companion.start(this, it.interviewId.toString())
    }, {})

    /**
     * The filter panel now shown, or null when all are hidden; toggleFilter decides whether to
     * show, hide or swap based on it.
     */
    private var filterFragment: Fragment? = null

    private var pagedList: PagedList<VisitList.InterviewsBean>? = null

    /**
     * Set from the "my" extra that startMine adds; when true the filter bar is hidden.
     */
    private var myVisitsOnly: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.b8)

        val intent = intent
        // Must run before initViews and setupFilterFragments, because both branch on myVisitsOnly.
        readIntentExtras(intent)

        // Registration lets onEvent reload the list after a visit is edited; it is undone in
        // onDestroy.
        EventBus.getDefault().register(this)

        initViews()
        setupFilterFragments()
        bindListeners()
        observeData()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventVisitEdit) {
        // The page is not reset to 1 here, unlike in refreshList.
        showProgressDialog()
        pagedList = null
        viewModel.refresh()
    }

    private fun initViews() {
        setRightImageRes(R.drawable.ev)
        if (myVisitsOnly) {
            setToolbarTitleRes(R.string.dh)
            searchInputView.hint = "搜索供应商名称"
        } else {
            setToolbarTitleRes(R.string.fg)
        }

        searchInputView.filters = arrayOf(EmojiInputFilter())

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(DividerItemDecoration(DisplayUtils.getDimensionPixelSize2(this, R.dimen.h0), true))
        recyclerView.adapter = adapter

        // The bars are added in the same order as their panels, so index 0 is time, 1 is status
        // and 2 is the third filter.
        filterItems += flFilterOne
        filterItems += flFilterTwo
        filterItems += flFilterThree
    }

    private fun readIntentExtras(intent: Intent) {
        myVisitsOnly = intent.getBooleanExtra("my", false)
    }

    /**
     * For the own-visits screen no panels are created, so fragments stays empty and toggleFilter
     * ignores every bar. The type is fixed to the second visit-type option's id "2".
     */
    private fun setupFilterFragments() {
        if (myVisitsOnly) {
            llFilter.hide()
            parameter.type = visitTypeOptions[1].selectionId
            return
        }

        // Exactly one of the three branches runs, chosen by dispatchByRole. Each one adds the time
        // and status panels first, so the third panel, if any, lands at index 2.
        dispatchByRole(
                AndroidUtils.getAppComponent(this),
                {
                    initDefaultFilters()

                    flFilterThree.setItemText("所属公司")
                    flFilterThree.show()
                    fragments += createCompanyFragment()

                    commitFragments()
                },
                {
                    initDefaultFilters()

                    flFilterThree.setItemText(visitTypeOptions[0].text)
                    flFilterThree.isSelected = visitTypeOptions[0].isSelected
                    flFilterThree.show()
                    flFilterThree.setImageLevel(3)

                    parameter.type = visitTypeOptions[0].selectionId
                    fragments += createVisitTypeFragment()

                    commitFragments()
                },
                {
                    initDefaultFilters()

                    // Only two panels exist in this branch, so the position check in toggleFilter
                    // ignores clicks on the third bar.
                    flFilterThree.makeInvisible()

                    commitFragments()
                }
        )
    }

    /**
     * Marks the time bar as selected and closed (level 3) because a time value is always applied.
     * It also appends panels 0 and 1.
     */
    private fun initDefaultFilters() {
        flFilterOne.setItemText(timeOptions[0].text)
        flFilterTwo.setItemText("全部状态")

        flFilterOne.isSelected = true
        flFilterOne.setImageLevel(3)

        flFilterOne.show()
        flFilterTwo.show()

        fragments += createTimeFragment()
        fragments += createStatusFragment()

        parameter.time = timeOptions[0].selectionId
    }

    private fun createTimeFragment():
            FilterSelectionFragment<VisitFilterTime, VisitFilterTimeDataSource> {
        val adapter = SelectionAdapter<VisitFilterTime>(Selection.Type.SINGLE(false))
        adapter.setOnItemClickListener(onTimeSelected)

        // The page size equals the option count, so all options load in one page.
        return createFilterFragment(timeOptions.size, adapter, createListProvider(timeOptions))
    }

    private fun createListProvider(list: List<VisitFilterTime>): () -> VisitFilterTimeDataSource {
        return { VisitFilterTimeDataSource(list) }
    }

    private fun <ItemData : Selection, DataSource : SelectionPagingDataSource<ItemData>>
            createFilterFragment(pageSize: Int, adapter: PagingFragmentAdapter<ItemData>,
                                 dataSourceProvider: () -> DataSource)
            : FilterSelectionFragment<ItemData, DataSource> {

        return PagingFragment.newInstance(dataSourceProvider, null, adapter, pageSize)
    }

    private fun createStatusFragment(): FilterSelectionFragment<VisitFilterTime, VisitFilterTimeDataSource> {
        val adapter = SelectionAdapter<VisitFilterTime>(Selection.Type.SINGLE(true))
        adapter.setOnItemClickListener(onStatusSelected)

        return createFilterFragment(statusOptions.size, adapter, createListProvider(statusOptions))
    }

    private fun createCompanyFragment()
            : FilterSelectionFragment<CompanyBean, CompanyDataSource> {
        val adapter = SelectionAdapter<CompanyBean>(Selection.Type.SINGLE(true))
        adapter.setOnItemClickListener(onCompanySelected)

        // Int.MAX_VALUE as page size asks the data source for every company in one page.
        return createFilterFragment(Int.MAX_VALUE, adapter, { CompanyDataSource() })
    }

    private fun createVisitTypeFragment(): FilterSelectionFragment<VisitFilterTime, VisitFilterTimeDataSource> {
        val adapter = SelectionAdapter<VisitFilterTime>(Selection.Type.SINGLE(false))
        adapter.setOnItemClickListener(onTypeSelected)

        return createFilterFragment(visitTypeOptions.size, adapter, createListProvider(visitTypeOptions))
    }

    /**
     * Closes the time panel by toggling its own bar, which is the open one, and then reloads from
     * page 1.
     */
    private val onTimeSelected = { t: VisitFilterTime, i: Int ->
        parameter.time = t.selectionId

        flFilterOne.setItemText(t.text)
        toggleFilter(flFilterOne)

        refreshList()
    }

    /**
     * Looks up the status panel through the bar's index and checks whether any item is still
     * selected. An empty selection clears the status filter and restores the default label.
     */
    private val onStatusSelected = { t: VisitFilterTime, i: Int ->
        val position = filterItems.indexOf(flFilterTwo)
        val fragment =
                fragments[position] as FilterSelectionFragment<VisitFilterTime, VisitFilterTimeDataSource>
        val selected = fragment.getSelectedItems().isNotEmpty()
        if (selected) {
            parameter.status = t.selectionId
            flFilterTwo.setItemText(t.text)

        } else {
            parameter.status = ""
            flFilterTwo.setItemText("全部状态")
        }

        flFilterTwo.isSelected = selected
        toggleFilter(flFilterTwo)

        refreshList()
    }

    private val onCompanySelected = { t: CompanyBean, _: Int ->
        val position = filterItems.indexOf(flFilterThree)
        val fragment =
                fragments[position] as FilterSelectionFragment<CompanyBean, CompanyDataSource>
        val selected = fragment.getSelectedItems().isNotEmpty()
        if (selected) {
            // The company filter is sent as the company's display text, not an id.
            parameter.company = t.text
            flFilterThree.setItemText(t.text)

        } else {
            parameter.company = ""
            flFilterThree.setItemText("所属公司")
        }

        flFilterThree.isSelected = selected
        toggleFilter(flFilterThree)

        refreshList()
    }

    /**
     * Like the time handler, this one does not check whether a selection remains.
     */
    private val onTypeSelected = { t: VisitFilterTime, _: Int ->
        parameter.type = t.selectionId

        flFilterThree.setItemText(t.text)
        toggleFilter(flFilterThree)

        refreshList()
    }

    private fun toggleFilter(item: FilterItem) {
        // Image levels: 1 closed, 2 opened, 3 selected and closed, 4 selected and opened
        fun imageLevel(filterItem: FilterItem, open: Boolean) {
            val selected = filterItem.isSelected
            filterItem.setImageLevel(if (open) {
                if (selected) 4 else 2
            } else {
                if (selected) 3 else 1
            })
        }

        // Maps a panel back to its bar through the shared index and draws that bar as closed.
        fun hideFilter(f: Fragment) {
            val hideIndex = fragments.indexOf(f)
            val filterItem = filterItems[hideIndex]
            imageLevel(filterItem, false)
        }

        val position = filterItems.indexOf(item)
        // Bars without a panel, such as the hidden third bar or any bar on the own-visits screen,
        // fall outside this range and do nothing.
        if (position in 0 until fragments.size) {
            // Relies on commitFragments having tagged each panel with its index.
            var fragment: Fragment? = supportFragmentManager.findFragmentByTag(position.toString())

            val ft = supportFragmentManager.beginTransaction()
            // Example: the status panel (tag "1") is open and the time bar is tapped. Position is
            // 0, so the else branch runs: the status bar goes to level 1 or 3, the time bar to 2
            // or 4, and both panels swap in one transaction.
            when (filterFragment) {
                null -> {
                    ft.show(fragment!!)
                    ft.commit()

                    filterFragment = fragment
                    imageLevel(item, true)
                }
                // Tapping the bar of the panel already open closes it.
                fragment -> {
                    ft.hide(fragment!!).commit()

                    hideFilter(fragment)

                    filterFragment = null
                }
                else -> {
                    hideFilter(filterFragment!!)
                    imageLevel(item, true)

                    ft.hide(filterFragment!!).show(fragment!!).commit()
                    filterFragment = fragment
                }
            }
        }
    }

    private fun bindListeners() {
        flFilterOne.setOnClickListener { toggleFilter(flFilterOne) }
        flFilterTwo.setOnClickListener { toggleFilter(flFilterTwo) }
        flFilterThree.setOnClickListener { toggleFilter(flFilterThree) }

        setRightImageClickListener(View.OnClickListener {
            NewVisitActivity.start(this)
        })

        // Pull-to-refresh reloads with the current parameter values unchanged.
        eeView.setOnRefreshListener {
            viewModel.refresh()
        }

        bindSearchInput()
    }

    private fun bindSearchInput() {
        // Returns true for every action, so the editor action is always consumed.
        searchInputView.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val text = searchInputView.text.toString().trim()

                // Blank or whitespace-only input is not searched.
                if (text.isNotEmpty()) {
                    // Closes any open filter panel before the search reloads.
                    restoreSelection()

                    pagedList = adapter.currentList
                    parameter.keywords = text

                    showProgressDialog()

                    viewModel.refresh()
                }
            }

            true
        }

        searchInputView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val text = s.toString()

                // Text that StringUtils.isWhitespaceOnly flags leaves the current keywords in
                // place.
                if (StringUtils.isWhitespaceOnly(text)) {
                    return
                }

                val trimmed = text.trim()
                // Only when a keyword search is active does clearing the box reset the keywords
                // and reload the full list.
                if (trimmed.isEmpty() && !parameter.keywords.isNullOrEmpty()) {
                    parameter.keywords = trimmed

                    viewModel.refresh()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
    }

    private fun observeData() {
        viewModel.pagedList.observe(this, Observer {
            // finally dismisses the progress dialog shown by the filter, search and event paths,
            // even if submitList throws.
            try {
                adapter.submitList(it)
            } finally {
                dismissProgressDialog()
            }
        })

        viewModel.networkState.observe(this, Observer {
            // Every other network state is ignored; only a finished load updates the empty or
            // error view.
            val complete = it == NetworkState.getLOADED()
            if (!complete) {
                return@Observer
            }

            if (adapter.itemCount == 0) {
                // An empty result shows an error message when online, with different wording for a
                // keyword search; offline it shows the empty view instead.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    if (parameter.keywords.isNullOrEmpty()) {
                        eeView.showError("暂无拜访")
                    } else {
                        eeView.showError("暂无相关拜访")
                    }
                } else {
                    eeView.showEmpty()
                }
            } else {
                eeView.stopRefreshingAndHide()
            }
        })

        viewModel.refreshState.observe(this, Observer { })
    }

    /**
     * Everything is done in one transaction. A panel already registered under the same tag is
     * removed before the new one is added hidden into R.id.e9, so tags stay unique.
     */
    private fun commitFragments() {
        val ft = supportFragmentManager.beginTransaction()
        fragments.forEachIndexed { index, f ->
            supportFragmentManager.findFragmentByTag("$index")?.let { ft.remove(it) }
            ft.add(R.id.e9, f, "$index").hide(f)
        }
        ft.commit()
    }

    /**
     * Toggling the open panel's own bar takes the branch in toggleFilter that hides it and clears
     * filterFragment.
     */
    private fun restoreSelection() {
        filterFragment?.let { currentFragment ->
            val position = fragments.indexOfFirst { it == currentFragment }
            if (position != -1) {
                toggleFilter(filterItems[position])
            }
        }
    }

    /**
     * Starts again from the first page so a changed filter never resumes mid-list.
     */
    private fun refreshList() {
        showProgressDialog()

        parameter.page = 1
        viewModel.refresh()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, VisitListActivity::class.java))
        }

        /**
         * Adds the "my" extra that readIntentExtras reads, which opens the screen in own-visits
         * mode with the filter bar hidden.
         */
        fun startMine(context: Context) {
            val intent = Intent(context, VisitListActivity::class.java)

            intent.putExtra("my", true)

            context.startActivity(intent)
        }
    }
}
