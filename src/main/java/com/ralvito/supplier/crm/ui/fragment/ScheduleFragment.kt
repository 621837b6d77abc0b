/*
 * Shows a paged, vertically scrolling list of schedule and visit items, reloads it when the item
 * type changes, and deletes items through two view models. Paging starts only when onLazyLoad
 * builds the paging view model, so refresh and the type callback need that call to have happened
 * first. A delete click stores the id in pendingId, and the matching observer takes it, shows the
 * outcome, posts an EventBus event and closes the loading dialog. removeSchedule reloads this list
 * and the calendar tab once an item is gone.
 */
package com.ralvito.supplier.crm.ui.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import com.util.DisplayUtils
import com.util.StatusBarUtils
import com.bramerel.paging.NetworkState
import com.bramerel.paging.PagedViewModel as PagingViewModel
import com.d.a.view.DividerItemDecoration
import com.d.a.view.setOnClickAction
import com.ralvito.supplier.crm.R
import com.ralvito.supplier.crm.bean.EventBusSchedule
import com.ralvito.supplier.crm.bean.EventVisitEdit
import com.ralvito.supplier.crm.bean.ScheduleItem
import com.ralvito.supplier.crm.bean.ScheduleParameter
import com.ralvito.supplier.crm.paging.ScheduleDataSource
import com.ralvito.supplier.crm.base.ErrorMessages
import com.ralvito.supplier.crm.service.LocationService
import com.ralvito.supplier.crm.ui.activity.MainActivity
import com.ralvito.supplier.crm.ui.activity.MessageActivity
import com.ralvito.supplier.crm.ui.activity.ScheduleDetilsActivity
import com.ralvito.supplier.crm.ui.activity.VisitDetailsActivity
import com.ralvito.supplier.crm.ui.adapter.ScheduleAdapter
import com.ralvito.supplier.crm.util.ToastUtils
import com.ralvito.supplier.crm.viewmodel.ScheduleViewModel
import com.ralvito.supplier.crm.viewmodel.VisitDetailsViewModel
import kotlinx.android.synthetic.main.co.*
import org.greenrobot.eventbus.EventBus

class ScheduleFragment : BaseListFragment() {



    // id of the item whose deletion is in progress
    private var pendingId: Int?= null
    private var pagingViewModel: PagingViewModel<ScheduleItem>? = null
    private var page = 1
    private val pageSize = 10
    /**
     * The factory passes this same object to every new ScheduleDataSource, so changing a field
     * here and then refreshing builds the next source around the new value.
     */
    private val scheduleParameter = ScheduleParameter(
        date = System.currentTimeMillis(),
        page = page,
        type = 1,
        pageSize = pageSize,
    )
    /**
     * Must run only after onLazyLoad has created the paging view model; before that the !! throws.
     */
    private val onTypeSelected = { type:Int ->
        scheduleParameter.type = type
        pagingViewModel!!.refresh()
    }

    /**
     * Type 1 opens the schedule details screen; any other type opens visit details. Both get the
     * id as a string.
     */
    private val onItemClick = {id:Int, type:Int, schedulerId:Int ->
        if (type==1)
        ScheduleDetilsActivity.Companion.start(activity!!, id.toString())
        else
        VisitDetailsActivity.Companion.start(activity!!, id.toString())
    }

    /**
     * For example, id 42 with type 2 calls deleteVisit("42"), and the result arrives on
     * deleteVisitLiveData, where pendingId is read back.
     */
    private val onDeleteClick= {id:Int, type:Int, schedulerId:Int ->
        pendingId = id
        if (type==1){
            viewMode.deleteSchedule(id.toString())
        }else{
            visitDetailsViewMode.deleteVisit(id.toString())
        }
    }


    /**
     * Scoped to this fragment, so the same instance survives configuration changes and keeps its
     * LiveData.
     */
    private val viewMode by lazy {
        ViewModelProviders.of(this).get(ScheduleViewModel::class.java)
    }

    private val visitDetailsViewMode by lazy {
        ViewModelProviders.of(this).get(VisitDetailsViewModel::class.java)
    }


    private val mAdapter by lazy {
        ScheduleAdapter(onTypeSelected, onItemClick,onDeleteClick)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.co,container,false)
    }



    override fun onLazyLoad() {
        initPagingViewModel()
    }

    @SuppressLint("WrongConstant")
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        StatusBarUtils.setPaddingForStatusBar(activity!!, homeToolbar)
    }

    override fun onLazyUnload() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun refresh(){
        pagingViewModel!!.refresh()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setupRecycler()
        bindMessageClick()
        observeData()
    }

    private fun bindMessageClick() {
        imgMessage.setOnClickAction {
            // 激活服务
            context!!.startService(Intent(context, LocationService::class.java))
            MessageActivity.Companion.start(context!!)
        }
    }

    private fun setupRecycler() {
        val linearLayoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        rvSchedule.layoutManager = linearLayoutManager
        rvSchedule.addItemDecoration(DividerItemDecoration(DisplayUtils.getFragmentDimensionPixelSize(this,R.dimen.h0)))
        rvSchedule.adapter = mAdapter
    }


    /**
     * The null check keeps repeated lazy loads from building a second view model and adding
     * duplicate observers.
     */
    private fun initPagingViewModel() {
        if (pagingViewModel == null) {
            pagingViewModel = ViewModelProviders.of(this, object : PagingViewModel.Factory<ScheduleItem, ScheduleDataSource>(
                pageSize
            ) {
                override fun createDataSource(): ScheduleDataSource =
                    ScheduleDataSource(scheduleParameter)
            }).get(PagingViewModel::class.java) as PagingViewModel<ScheduleItem>

            // These observers use the fragment's own lifecycle, not the view lifecycle, because
            // they are attached once for the fragment's lifetime.
            pagingViewModel!!.pagedList.observe(this, Observer<PagedList<ScheduleItem>> {
                mAdapter.submitList(it)
            })
            pagingViewModel!!.refreshState.observe(this, Observer<NetworkState> { networkState ->
                if (networkState == NetworkState.getLOADED()) {
                    // Both branches apply the same rule, so the footer's earlier value has no
                    // effect. If the list value is still null, the == true test fails and the
                    // footer is hidden.
                    if (mAdapter.isShowFooter) {
                        // Runs once the first page has loaded; the footer shows when that page is
                        // empty. Other states leave it unchanged.
                        if (pagingViewModel!!.pagedList.value?.isEmpty() == true) {
                            mAdapter.isShowFooter = true
                        } else {
                            mAdapter.isShowFooter = false

                        }
                    } else {
                        if (pagingViewModel!!.pagedList.value?.isEmpty() == true) {
                            mAdapter.isShowFooter = true
                        } else {
                            mAdapter.isShowFooter = false

                        }
                    }

                }
            })

        }
    }

    /**
     * Both observers use viewLifecycleOwner, so they are only valid once the view exists, which is
     * why this runs from onActivityCreated.
     */
    private fun observeData(){
        //删除拜访
        visitDetailsViewMode.deleteVisitLiveData.observe(viewLifecycleOwner, Observer { dataWrapper ->
            val deletedId = pendingId ?: return@Observer
            // Clearing the id first means LiveData replaying its last result to a new observer
            // finds null and is ignored, rather than repeating the toast and event.
            pendingId = null
            try {
                if (dataWrapper.isFailure()) {
                    ToastUtils.showToast(
                        this, ErrorMessages.getMessage(
                            activity!!,
                            dataWrapper.err
                        )
                    )

                    return@Observer
                }

                ToastUtils.showToast(this, "删除成功")
                EventBus.getDefault().post(EventVisitEdit(deletedId.toString(), EventVisitEdit.VisitEditType.DELETE))

            } finally {
                // Runs on the early failure return too, so the dialog closes whatever the result.
                dismissLoading()
            }

        })

        //删除日程
        viewMode.deleteScheduleLiveData.observe(viewLifecycleOwner, Observer{ dataWrapper ->
            if (pendingId == null) return@Observer
            pendingId = null
            try {
                if (dataWrapper.isFailure()) {
                    ToastUtils.showToast(
                        this, ErrorMessages.getMessage(
                            activity!!,
                            dataWrapper.err
                        )
                    )

                    return@Observer
                }

                ToastUtils.showToast(this, "删除成功")
                // Tells other listeners a schedule was deleted; 3 is the value this path posts.
                EventBus.getDefault().post(EventBusSchedule(3))
            } finally {
                dismissLoading()
            }
        })
    }

    /**
     * The hosting activity must be a MainActivity, or the cast below throws.
     */
    fun removeSchedule(
        id: Int,
    ) {

        val index =
            mAdapter.currentList?.indexOfFirst { it.schedulerId == id }
        // A null currentList or an id with no match, such as 7 when no item has schedulerId 7,
        // returns without reloading anything.
        if (index == null || index == -1) {
            return
        }
        // The paged list cannot be changed in place, so the data is reloaded without the item.
        pagingViewModel?.refresh()

        //同步删除日历页的数据
        val fragment = (activity as MainActivity).fragments.get(2)
        // The calendar tab is expected at position 2; any other fragment there is left alone.
        if (fragment is ScheduleCalendarFragment) {
            fragment.reloadSchedules()
        }


    }
}
