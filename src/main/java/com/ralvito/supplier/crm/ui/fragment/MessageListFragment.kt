/*
 * Shows one type of message as a paged list. Tapping a row opens its detail page, a menu marks it
 * read or deletes it, and edit mode lets the user select several rows and act on them together.
 * Rows come from a PagedViewModel backed by MessageListDataSource and are fed to MessageAdapter.
 * Read and delete requests go through MessageViewModel, and a successful result triggers a paging
 * refresh. Selection state lives only in each item's isSelect flag, and collectSelectedIds turns
 * it into ids before each request. EventBus events switch edit mode, carry menu choices back and
 * refresh on new messages, so the fragment is registered only while its view exists.
 */
package com.ralvito.supplier.crm.ui.fragment

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import com.util.DisplayUtils
import com.common.util.NetworkUtils
import com.bramerel.paging.NetworkState
import com.bramerel.paging.PagingDataSource2
import com.bramerel.paging.PagedViewModel
import com.d.a.view.DividerItemDecoration
import com.d.a.view.setOnClickAction
import com.ralvito.supplier.crm.R
import com.ralvito.supplier.crm.bean.EventBusMsgListNoData
import com.ralvito.supplier.crm.bean.EventEditMsgBean
import com.ralvito.supplier.crm.bean.EventMsgHandleBean
import com.ralvito.supplier.crm.bean.MessageItem
import com.ralvito.supplier.crm.bean.MsgListParameter
import com.ralvito.supplier.crm.bean.ReceiverMessage
import com.ralvito.supplier.crm.paging.MessageListDataSource
import com.ralvito.supplier.crm.ui.activity.ScheduleDetilsActivity
import com.ralvito.supplier.crm.ui.activity.TrailDetailActivity
import com.ralvito.supplier.crm.ui.activity.VisitDetailsActivity
import com.ralvito.supplier.crm.ui.adapter.MessageAdapter
import com.ralvito.supplier.crm.ui.view.OperationDialog
import com.ralvito.supplier.crm.util.AndroidUtils
import com.ralvito.supplier.crm.util.ToastUtils
import com.ralvito.supplier.crm.viewmodel.MessageViewModel
import kotlinx.android.synthetic.main.cf.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *
 * 消息列表的fragment
 */
class MessageListFragment : BaseListFragment() {
    /**
     * Reads the "type" argument that newInstance puts in the bundle; without arguments type stays
     * 1.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {


            type = arguments!!.getInt("type")
        }
    }

    /**
     * Lazy, so it is first built in initView, after onCreate has already set type from the
     * arguments.
     */
    private val adapter: MessageAdapter by lazy {
        MessageAdapter({ position, action, item ->
            onItemAction(position, action, item)

        }, type, {})
    }

    private var type = 1

    // 是否展示空数据页面
    private var isShowEmpty = false

    /**
     * Reflects the last finished load: true only when the list came back empty while the network
     * was available.
     */
    fun isEmptyShown(): Boolean {
        return this.isShowEmpty
    }
    // 消息类型
    private var visitType = 2
    private var trailType = 3
    /**
     * Customer messages open the same supplier detail page as trail messages.
     */
    private var customerType = 1
    private var scheduleType = 4



    /**
     * type 为 CLICK_TYPE_MENU 时弹出操作框，为 CLICK_TYPE_ITEM 时打开详情；编辑模式下不响应
     */
    private fun onItemAction(position: Int, type: Int, item: MessageItem) {
        // Taps and menu presses are ignored in edit mode.
        if(!isEdit){
            // Remembered so that clearItemSelection and the cancel branch of
            // onEvent(EventMsgHandleBean) know which row the menu belongs to.
            selectedPositon = position
            if (type == CLICK_TYPE_MENU) {
                showItemMenu(item)
            } else if (type == CLICK_TYPE_ITEM) {
                openDetail(item)
                // markHasRead sends the ids of rows whose isSelect flag is set when it runs,
                // gathered by collectSelectedIds.
                if(!item.isRead){
                    markHasRead()
                }
            }

        }
    }

    private fun showItemMenu(item: MessageItem) {
        // The callback receives the chosen label text and maps it to an EventMsgHandleBean.
        OperationDialog(activity!!, listOf("标记为已读", "删除"), { name ->
            if (name == "标记为已读") {
                // The event comes back to onEvent(EventMsgHandleBean) below while this fragment is
                // registered.
                EventBus.getDefault().post(EventMsgHandleBean(HANDLE_TYPE_READ, false))
            } else if (name == "删除") {
                EventBus.getDefault().post(EventMsgHandleBean(HANDLE_TYPE_DEL, false))
            } else if (name == AndroidUtils.getStringRes(activity!!, R.string.b6)) {
                // This event has isCancle set to true, so the handler only clears the remembered
                // row's flag.
                EventBus.getDefault().post(EventMsgHandleBean(HANDLE_TYPE_READ, true))
            }
        }).show()
    }
    /**
     * 按消息类型打开对应的详情页
     */
    private fun openDetail(item: MessageItem) {
        // Each branch uses !! on body and the id it needs, so a message missing them throws
        // NullPointerException.
        when (item.messageType) {
            customerType->{
                TrailDetailActivity.Companion.start(activity!!, item.body!!.supplierId!!)

            }
            visitType -> {//客户拜访
                VisitDetailsActivity.Companion.start(activity!!, item.body!!.interviewId!!)

            }
            trailType -> {
                // A null detailFlag counts as false and shows the toast.
                if (item.body!!.detailFlag == true) {
                    TrailDetailActivity.Companion.start(activity!!, item.body!!.supplierId!!)
                }else{
                    ToastUtils.showToast(this,"您的线索已被领走")
                }
            }
            scheduleType -> {//日程安排
                // A scheduleType of 1 opens the schedule page, and any other value opens the visit
                // page by interviewId.
                if (item.body!!.scheduleType == 1) {
                    ScheduleDetilsActivity.Companion.start(activity!!, item.body!!.schedulerId!!)
                }else{
                    VisitDetailsActivity.Companion.start(activity!!, item.body!!.interviewId!!)

                }
            }
        }

    }

    /**
     * Wraps type in the "type" bundle entry that onCreate reads.
     */
    fun newInstance(type: Int): MessageListFragment {
        val fragment = MessageListFragment()
        val bundle = Bundle()
        bundle.putInt("type", type)
        fragment.arguments = bundle
        return fragment
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Registration is undone in onDestroyView. Subscribers run on the main thread.
        EventBus.getDefault().register(this)
        // Inflated with no parent; the synthetic view references in initView depend on this
        // layout.
        return View.inflate(activity, R.layout.cf, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Nothing is loaded here; rows arrive through the pagedList observer in observeViewModel.
     */
    override fun onLazyLoad() {
    }





    override fun onLazyUnload() {

    }

    /**
     * Scoped to this fragment, so its LiveData outlives view recreation but not the fragment.
     */
    private val msgViewModel: MessageViewModel by lazy {
        ViewModelProviders.of(this).get(MessageViewModel::class.java)
    }
    /**
     * Reused buffer, cleared and refilled by every collectSelectedIds call.
     */
    private val selectedIds = ArrayList<String>()
    /**
     * The same value sizes both the paging factory and the data source query parameter.
     */
    private val pageSize:Int = 10
    /**
     * The adapter must be attached before the observers start, because they submit lists to it and
     * read its itemCount.
     */
    private fun initView() {
        messageList.layoutManager = LinearLayoutManager(activity)
        messageList.addItemDecoration(DividerItemDecoration(
                DisplayUtils.getDimensionPixelSize2(activity!!, R.dimen.e_),
                true
        ))
        messageList.adapter = adapter
        selectAllView.setOnClickAction {
            toggleSelectAll()
        }
        already.setOnClickAction {
            markHasRead()

        }
        del.setOnClickAction { deleteMessage() }
        observeResults()

        observeViewModel()
    }

    /**
     * The loading indicator is closed by the msgRead observer or by the next paged list.
     */
    private fun markHasRead() {
        showLoading()
        collectSelectedIds()
        msgViewModel.markMessagesRead(selectedIds)

    }

    private fun deleteMessage() {
        collectSelectedIds()
        // With nothing selected it only shows a toast and sends no request or loading indicator.
        if (selectedIds.size == 0) {
            ToastUtils.showToast(this, "请选择需要删除的消息。")
            return
        }
        showLoading()
        msgViewModel.removeMessages(selectedIds)
    }

    private fun observeResults() {
        // On errCode 0 the list reloads, and if everything was selected, toggleSelectAll flips
        // back to none and resets the icon.
        msgViewModel.msgRead.observe(viewLifecycleOwner, Observer{
            dismissLoading()

            if (it != null) {
                with(it.resp!!) {
                    if (errCode == 0) {
                        refreshPaging()
                        if (isAllSelected) toggleSelectAll()
                    }
                }
            }
        })

        msgViewModel.msgRemove.observe(viewLifecycleOwner, Observer {
            dismissLoading()
            if (it.resp!= null) {
                with(it.resp!!) {
                    if (errCode == 0) {
                        ToastUtils.showToast(this@MessageListFragment,"删除成功")
                        refreshPaging()
                        if (isAllSelected) toggleSelectAll()
                    }
                }
            }
        })
    }

    /**
     * Example: rows with messageId 11, 12 and 13, of which the first and third are flagged, give
     * ["11", "13"].
     */
    private fun collectSelectedIds() {
        selectedIds.clear()
        val currentList = adapter.currentList
        currentList?.forEach {
            if (it.isSelect) {
                selectedIds.add(it.messageId.toString())
            }
        }
    }

    /**
     * The factory builds each data source from MsgListParameter(1, pageSize, type); the cast is
     * needed because get is called with the raw PagedViewModel class.
     */
    private val viewModel: PagedViewModel<MessageItem> by lazy {
        ViewModelProviders.of(this, object : PagedViewModel.Factory<MessageItem, PagingDataSource2<MessageItem>>(pageSize) {
            override fun createDataSource(): PagingDataSource2<MessageItem> {
                return createMessageSource()
            }

            fun createMessageSource(): MessageListDataSource {
                val dataSource = MessageListDataSource(MsgListParameter(1, pageSize, type))
                return dataSource
            }


        }).get(PagedViewModel::class.java) as PagedViewModel<MessageItem>
    }

    /**
     * Results reach the pagedList observer, which resubmits rows and closes loading.
     */
    private fun refreshPaging() {
        viewModel.refresh()
    }
    private var selectedPositon: Int = 0
    private var isAllSelected = false
    private var isEdit: Boolean = false
    private fun observeViewModel() {
        viewModel.pagedList.observe(viewLifecycleOwner, Observer<PagedList<MessageItem>> {
            // finally closes the loading indicator even if submitList throws.
            try {
                adapter.submitList(it)
            } finally {
                dismissLoading()
            }
        })

        viewModel.refreshState.observe(viewLifecycleOwner, Observer {
        })
        viewModel.networkState.observe(viewLifecycleOwner, Observer {
            // Emptiness is judged from adapter.itemCount once a load has finished (LOADED).
            // Listeners get EventBusMsgListNoData tagged with this fragment's type.
            if (it == NetworkState.getLOADED()){

                // Emptiness is checked only after LOADED. With the network up it shows the error
                // view and posts true; offline it shows only the empty view.
                if(adapter.itemCount==0){
                    if (NetworkUtils.isNetworkAvailable(activity!!)) {

                        isShowEmpty = true

                        msgView.showError("消息列表为空")
                        EventBus.getDefault().post(EventBusMsgListNoData(true, type))

                    } else {

                        msgView.showEmpty()

                    }
                }else{
                    EventBus.getDefault().post(EventBusMsgListNoData(false, type))

                    isShowEmpty = false
                    msgView.stopRefreshingAndHide()

                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onCreateView, so no event reaches a fragment without
        // views.
        EventBus.getDefault().unregister(this)
    }

    override fun onDetach() {
        super.onDetach()

    }

    /**
     * Clears every row's flag except the remembered one, which keeps its value. Example: with
     * selectedPositon 2 in four rows, rows 0, 1 and 3 are cleared.
     */
    private fun clearItemSelection(){
        adapter.currentList!!.forEachIndexed { it, messageItem ->
            if(it!=selectedPositon){
                messageItem.isSelect =false
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventEditMsgBean: EventEditMsgBean) {
        // Shows the bottom action bar and puts the adapter into edit mode, or hides the bar and
        // leaves edit mode.
        isEdit = eventEditMsgBean.isEdit
        if (eventEditMsgBean.isEdit) {
            bottom.visibility = View.VISIBLE
        } else {
            bottom.visibility = View.GONE
        }
        adapter.setEditMode(eventEditMsgBean.isEdit)
    }

    /**
     * 删除消息或标记为已读
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventMsgHandleBean: EventMsgHandleBean) {
        // Delete or read first narrows the selection to the menu row, then sends the request.
        if (!eventMsgHandleBean.isCancle) {
            if (eventMsgHandleBean.handleType == HANDLE_TYPE_DEL) {
                handleDel()
            } else {
                handleRead()
            }

        } else {
            adapter.currentList!![selectedPositon]!!.isSelect = false
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(receiverMessage: ReceiverMessage) {
        // While editing no refresh happens, because new items would replace the ones carrying the
        // user's selection flags.
        if(!isEdit){
            viewModel.refresh()
        }

    }

    private fun handleDel() {
        clearItemSelection()
        deleteMessage()
    }

    private fun handleRead() {
        clearItemSelection()
        markHasRead()
    }

    /**
     * Uses isAllSelected before flipping it. If all rows are selected it clears every flag and
     * sets icon gu; otherwise it sets every flag and icon gv.
     */
    private fun toggleSelectAll() {
        val drawable: Drawable
        if (isAllSelected) {
            drawable = ContextCompat.getDrawable(activity!!,R.drawable.gu)!!
        } else {
            drawable = ContextCompat.getDrawable(activity!!,R.drawable.gv)!!
        }
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        selectAllView.setCompoundDrawables(drawable, null, null, null)
        adapter.currentList?.forEach {
            it.isSelect = !isAllSelected
        }

        isAllSelected = !isAllSelected
        // Flags were changed in place on existing items, so the adapter must be told to redraw.
        adapter.notifyDataSetChanged()
    }

    companion object {
        /**
         * Compared with EventMsgHandleBean.handleType and with the click type the adapter passes
         * to onItemAction.
         */
        var HANDLE_TYPE_DEL = 1
        var HANDLE_TYPE_READ = 2
        var CLICK_TYPE_MENU = 1
        var CLICK_TYPE_ITEM = 2
        // list types (messagePullType): system messages, visit messages
        val systemType = 1
        /**
         * Unqualified visitType inside the class resolves to the instance property, which holds
         * the same value.
         */
        val visitType = 2
    }

}
