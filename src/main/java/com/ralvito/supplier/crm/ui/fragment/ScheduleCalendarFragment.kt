/*
 * Shows a month calendar whose days with schedules are marked and, under it, a paged list of the
 * schedules and visits for the selected day, with actions to open, create and delete them.
 * Selecting a day writes its time into the shared ScheduleParameter, which each ScheduleDataSource
 * built by the paging model reads, and then refreshes that model. A month change or a reload asks
 * ScheduleViewModel for that month's marked days, which come back through scheduleTimeData into
 * applySchemeDates. Views are wired in onViewCreated and observers and the first fetch in
 * onActivityCreated, but the paging model only in onLazyLoad, so calls through pagingViewModel?.
 * do nothing before that. Deletes go through two view models, and their results are shown as
 * toasts and posted on EventBus.
 */
package com.ralvito.supplier.crm.ui.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.format.Time
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.joe.calendarview.Calendar
import com.joe.calendarview.CalendarView
import com.bramerel.paging.NetworkState
import com.bramerel.paging.PagedViewModel as PagingViewModel
import com.bramerel.paging.PagingDataSource2
import com.d.a.view.DividerItemDecoration
import com.d.a.time.DateHelper
import com.util.DisplayUtils
import com.util.StatusBarUtils
import com.ralvito.supplier.crm.R
import com.ralvito.supplier.crm.ResourceIds
import com.ralvito.supplier.crm.base.ErrorMessages
import com.ralvito.supplier.crm.bean.DataWrapper
import com.ralvito.supplier.crm.bean.EventBusSchedule
import com.ralvito.supplier.crm.bean.EventVisitEdit
import com.ralvito.supplier.crm.bean.MockBase
import com.ralvito.supplier.crm.bean.ScheduleItem
import com.ralvito.supplier.crm.bean.ScheduleParameter
import com.ralvito.supplier.crm.bean.ScheduleTimeBean
import com.ralvito.supplier.crm.paging.ScheduleDataSource
import com.ralvito.supplier.crm.ui.activity.MainActivity
import com.ralvito.supplier.crm.ui.activity.NewVisitActivity
import com.ralvito.supplier.crm.ui.activity.ScheduleCreateAndEditActivity
import com.ralvito.supplier.crm.ui.activity.ScheduleDetilsActivity
import com.ralvito.supplier.crm.ui.activity.VisitDetailsActivity
import com.ralvito.supplier.crm.ui.adapter.ScheduleAdapter
import com.ralvito.supplier.crm.ui.view.MoreMenuPopup
import com.ralvito.supplier.crm.util.AndroidUtils
import com.ralvito.supplier.crm.util.DateUtils
import com.ralvito.supplier.crm.util.ToastUtils
import com.ralvito.supplier.crm.viewmodel.ScheduleViewModel
import com.ralvito.supplier.crm.viewmodel.VisitDetailsViewModel
import org.greenrobot.eventbus.EventBus
import java.util.HashMap

class ScheduleCalendarFragment : BaseListFragment(), CalendarView.OnCalendarSelectListener {

    /**
     * Both view models are scoped to this fragment and created on first use: viewMode serves
     * marked days and schedule deletion, and visitDetailsViewMode serves visit deletion.
     */
    private val viewMode by lazy { ViewModelProviders.of(this).get(ScheduleViewModel::class.java) }
    private val visitDetailsViewMode by lazy { ViewModelProviders.of(this).get(VisitDetailsViewModel::class.java) }
    private var viewType = 1
    /**
     * Tab type from the adapter: it is stored in viewType and in parameter.type, then the list is
     * reloaded so the next data source queries with it.
     */
    private val typeChangeListener: (Int) -> Unit = {
        viewType = it
        parameter.type = it
        pagingViewModel!!.refresh()
    }

    /**
     * Type 1 opens schedule details and any other type opens visit details; the third argument is
     * ignored.
     */
    private val itemClickListener: (Int, Int, Int) -> Unit = { id, type, _ ->
        if (type == 1) {
            ScheduleDetilsActivity.Companion.start(activity!!, id.toString())
        } else {
            VisitDetailsActivity.Companion.start(activity!!, id.toString())
        }
    }

    /**
     * Id of the last requested delete, read later by the visit-delete observer to tag the
     * EventVisitEdit it posts.
     */
    private var pendingDeleteId: Int? = null
    /**
     * Despite its name this handles deletion: it records the id first, then type 1 deletes a
     * schedule and any other type deletes a visit, with the result arriving in
     * observeDeleteResults.
     */
    private val dateChangeListener: (Int, Int, Int) -> Unit = { id, type: Int, _ ->
        pendingDeleteId = id
        if (type == 1) {
            viewMode.deleteSchedule(id.toString())
        } else {
            visitDetailsViewMode.deleteVisit(id.toString())
        }
    }
    private var selectedMonth = -1
    private var firstSelect = true
    lateinit var list: List<String>
    /**
     * Marked days for the loaded month, keyed by each Calendar's string form, so a day listed
     * twice keeps one entry.
     */
    private var schemeDates = HashMap<String, Calendar>()
    /**
     * Reused to read the current time in GMT+8, whatever the device zone is.
     */
    private var timeZoneTime = Time("GMT+8")
    private val mAdapter by lazy { ScheduleAdapter(typeChangeListener, itemClickListener, dateChangeListener) }
    /**
     * Start of the selected day once a day is picked, and the current time before that; read by
     * the menu's create actions and by reloadSchedules.
     */
    var selectedTimeMillis: Long = System.currentTimeMillis()
        private set
    private fun createScheme(year: Int, month: Int, day: Int, color: Int): Calendar {
        val scheme = Calendar()
        scheme.year = year
        scheme.month = month
        scheme.day = day
        scheme.schemeColor = color
        return scheme
    }

    private fun applySchemeDates(date: ScheduleTimeBean.DataBean) {
        // Today's day of month is taken in GMT+8. It only counts when the loaded month is the current one.
        timeZoneTime.setToNow()
        // Time counts months from 0, so month index 4 plus 1 matches a loaded month of 5; in any
        // other month no day gets the white mark.
        val today = if (timeZoneTime.year == date.year && timeZoneTime.month + 1 == date.month) timeZoneTime.monthDay else -1

        // Cleared so days from the previously loaded month do not stay marked.
        schemeDates.clear()
        for (i in date.date) {
            // 当天用白色标记，其余有日程的日期用橙色
            val color = if (i == today) "#ffffff" else "#f17706"
            val item = createScheme(date.year, date.month, i, Color.parseColor(color))
            schemeDates[item.toString()] = item
        }

        // The whole map replaces the calendar's marks in one call.
        view!!.findViewById<CalendarView>(ResourceIds.ViewIds.calendarView).setSchemeDate(schemeDates)
    }

    @SuppressLint("WrongConstant")
    private fun initViews() {
        fun getFragmentDimensionPixelSize(id: Int) = DisplayUtils.getFragmentDimensionPixelSize(this, id)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.VERTICAL
        // Inside with(view!!) findViewById resolves on the fragment's root view, so this must run
        // after onCreateView has returned it.
        with(view!!) {
            val rvSchedules = findViewById<RecyclerView>(ResourceIds.ViewIds.rvSchedules)
            rvSchedules.layoutManager = layoutManager
            rvSchedules.addItemDecoration(DividerItemDecoration(getFragmentDimensionPixelSize(R.dimen.h0)))
            rvSchedules.adapter = mAdapter

            findViewById<CalendarView>(ResourceIds.ViewIds.calendarView).setOnCalendarSelectListener(this@ScheduleCalendarFragment)
            findViewById<ImageView>(ResourceIds.ViewIds.ivPreMonth).setOnClickListener { findViewById<CalendarView>(ResourceIds.ViewIds.calendarView).scrollToPre() }
            findViewById<ImageView>(ResourceIds.ViewIds.ivNextMonth).setOnClickListener { findViewById<CalendarView>(ResourceIds.ViewIds.calendarView).scrollToNext() }
            findViewById<TextView>(ResourceIds.ViewIds.tvToday).setOnClickListener { findViewById<CalendarView>(ResourceIds.ViewIds.calendarView).scrollToCurrent() }
            // The popup hands back the chosen label, which is compared with the R.string.du and
            // R.string.ds texts; both paths start the new activity at selectedTimeMillis, and any
            // other label does nothing.
            findViewById<ImageView>(ResourceIds.ViewIds.imgMenu).setOnClickListener {
                MoreMenuPopup(findViewById<ImageView>(ResourceIds.ViewIds.imgMenu)) {
                    when (it) {
                        AndroidUtils.getStringRes(activity!!, R.string.du) -> NewVisitActivity.startWithTime(activity!!, selectedTimeMillis)
                        AndroidUtils.getStringRes(activity!!, R.string.ds) -> ScheduleCreateAndEditActivity.startWithDay(activity!!, ScheduleCreateAndEditActivity.getTypeAdd(), selectedTimeMillis)
                    }
                }.show()
            }
        }
    }

    private val pageSize = 10
    /**
     * One instance shared with every ScheduleDataSource; date and type are changed in place before
     * each refresh. Its type starts at 1 because viewType is initialized above it.
     */
    private val parameter = ScheduleParameter(System.currentTimeMillis(), viewType, 1, pageSize)
    private var pagingViewModel: PagingViewModel<ScheduleItem>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.cq, container, false)
    }
    /**
     * The null check keeps repeated onLazyLoad calls from adding the observers again. The model is
     * scoped to this fragment and built by a factory whose createDataSource hands the shared
     * parameter to a new ScheduleDataSource.
     */
    private fun initPagingViewModel() {
        if (pagingViewModel == null) {
            pagingViewModel = ViewModelProviders.of(this, object : PagingViewModel.Factory<ScheduleItem, PagingDataSource2<ScheduleItem>>(pageSize) {

                override fun createDataSource(): PagingDataSource2<ScheduleItem> {
                    return ScheduleDataSource(parameter)
                }

            }).get(PagingViewModel::class.java) as PagingViewModel<ScheduleItem>

            pagingViewModel!!.run {
                this.pagedList.observe(this@ScheduleCalendarFragment, Observer {
                    mAdapter.submitList(it)
                })
                this.refreshState.observe(this@ScheduleCalendarFragment, Observer {
                    if (it == NetworkState.getLOADED()) {
                        // The first page has loaded: the footer shows when it is empty.
                        mAdapter.isShowFooter = pagedList.value?.isEmpty() == true
                    }
                })
            }
        }
    }

    override fun onLazyLoad() {
        initPagingViewModel()
    }

    override fun onLazyUnload() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = view.findViewById<FrameLayout>(ResourceIds.ViewIds.scheduleToolbar)
        StatusBarUtils.setPaddingForStatusBar(activity!!, toolbar)

        initViews()
    }

    /**
     * The first fetch uses the current time, so the opening month gets its marks before any month
     * change.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        fetchScheduleTimes(System.currentTimeMillis())
        observeScheduleTimes()
        observeDeleteResults()

        view!!.findViewById<CalendarView>(ResourceIds.ViewIds.calendarView).setOnMonthChangeListener(object : CalendarView.OnMonthChangeListener {
            override fun onMonthChange(year: Int, month: Int) {
                // Builds the first day of the shown month, e.g. year Y and month 5 give "Y-5-1",
                // and loads the marks for it.
                val fetchTime = DateUtils.parseDate("$year-$month-1")
                fetchScheduleTimes(fetchTime)
            }
        })
    }

    /**
     * 从列表中移除指定日程，并同步移除首个页面中的该日程
     */
    fun removeSchedule(scheduleId: Int) {
        // No list submitted yet means there is nothing to remove.
        val items = mAdapter.currentList ?: return
        val index = items.indexOfFirst { it.schedulerId == scheduleId }
        if (index != -1) {
            // The paged list cannot be changed in place, so both lists are reloaded without it.
            pagingViewModel?.refresh()
            ((activity as MainActivity).fragments[0] as? ScheduleFragment)?.refresh()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun observeDeleteResults() {
        // Both observers are added together, so checking the visit LiveData alone keeps a second
        // onActivityCreated from adding them twice.
        if (visitDetailsViewMode.deleteVisitLiveData.hasObservers()) return
        visitDetailsViewMode.deleteVisitLiveData.observe(this, Observer {
            // The finally block runs dismissLoading on failure too, including after the early
            // return.
            try {
                if (it.isFailure) {
                    val errMsg = ErrorMessages.getMessage(activity!!, it.err)
                    ToastUtils.showToast(this, errMsg)
                    return@Observer
                }
                ToastUtils.showToast(this, "删除成功")
                // pendingDeleteId is the id that dateChangeListener stored when this delete was
                // requested.
                EventBus.getDefault().post(EventVisitEdit(pendingDeleteId?.toString(), EventVisitEdit.VisitEditType.DELETE))
            } finally {
                dismissLoading()
            }
        })

        // Same pattern for schedules; success posts an EventBusSchedule with a fixed code instead
        // of the id.
        viewMode.deleteScheduleLiveData.observe(this, Observer<DataWrapper<MockBase?>> {
            try {
                if (it.isFailure) {
                    val errMsg = ErrorMessages.getMessage(activity!!, it.err)
                    ToastUtils.showToast(this, errMsg)
                    return@Observer
                }
                ToastUtils.showToast(this, "删除成功")
                EventBus.getDefault().post(EventBusSchedule(3))
            } finally {
                dismissLoading()
            }
        })
    }

    private fun observeScheduleTimes() {
        if (viewMode.scheduleTimeData.hasObservers()) return
        viewMode.scheduleTimeData.observe(this, Observer<DataWrapper<ScheduleTimeBean>> {
            // A missing wrapper, response or data leaves the current marks as they are.
            it?.resp?.data?.let { applySchemeDates(it) }
        })
    }

    private fun fetchScheduleTimes(time: Long) {
        viewMode.loadScheduleTime(time)
    }

    override fun onCalendarOutOfRange(calendar: Calendar?) {
    }

    /**
     * Updates the month title, the Today button and the selected time, then reloads the list for
     * that day.
     */
    override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
        if (firstSelect) {
            selectedMonth = calendar!!.month
        }
        firstSelect = false
        view!!.findViewById<TextView>(ResourceIds.ViewIds.tvMonthDay).text = StringBuilder().apply {
            append(calendar?.year)
            // Pads one-digit months: month 3 gives "年03" and month 11 gives "年11", then '月'
            // follows.
            if (calendar?.month.toString().length == 2) append('年') else append("年0")
            append(calendar?.month)
            append('月')
        }.toString()

        // The formatted current date is split on '-' and read as year, month and day; parsing to
        // Int makes "03" equal month 3. A null calendar makes the check false, so the button stays
        // visible.
        val now = DateUtils.formatDate(System.currentTimeMillis())
        list = now.split("-")
        val todayDay = list[0].toInt()
        // 选中的是今天时隐藏“今天”按钮
        view!!.findViewById<TextView>(ResourceIds.ViewIds.tvToday).visibility = if (calendar?.let { todayDay == it.year && list[1].toInt() == it.month && list[2].toInt() == it.day } == true) View.GONE else View.VISIBLE

        // Month and day are not padded, so day 7 of month 3 gives "Y-3-7", which is parsed with
        // the yyyy-MM-dd pattern; the result becomes the list's query date before the refresh.
        selectedTimeMillis = DateHelper.formatter.parse("yyyy-MM-dd", StringBuilder().apply {
            append(calendar?.year)
            append('-')
            append(calendar?.month)
            append('-')
            append(calendar?.day)
        }.toString())
        parameter.date = selectedTimeMillis
        pagingViewModel?.refresh()
    }

    /**
     * Refreshes the list and fetches the marks again for the time of the selected day.
     */
    fun reloadSchedules() {
        // Before onLazyLoad has created the paging model there is nothing to reload.
        pagingViewModel?.refresh()
        fetchScheduleTimes(selectedTimeMillis)
    }
}
