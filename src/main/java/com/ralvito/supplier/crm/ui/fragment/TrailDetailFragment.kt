/*
 * Shows one supplier lead: basic info rows, its contacts and its latest follow-up records, with
 * actions to add a contact, open or call one, see more records and hand the lead to another
 * follower. requestData asks the activity-scoped SupplierCrmViewModel for detail and records, and
 * the LiveData observers from observeData fill the lists and views. A reassignment choice comes
 * back over EventBus as a SelectedEvent, which calls distributeTrail; its success reloads
 * everything through requestData. The viewmodel is assigned in initRecyclerViews, so that must run
 * before observeData or any request, which onViewCreated's call order ensures.
 */
package com.ralvito.supplier.crm.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvito.supplier.crm.adapter.ContactAdapter
import com.ralvito.supplier.crm.adapter.TrailRecordAdapter
import com.d.a.view.hide
import com.d.a.view.setInvisibleOrVisible
import com.d.a.view.setOnClickAction
import com.ralvito.supplier.crm.R
import com.ralvito.supplier.crm.bean.ContactDetailBean
import com.ralvito.supplier.crm.bean.DistributeBean
import com.ralvito.supplier.crm.bean.TrailDetailBean
import com.ralvito.supplier.crm.bean.TrailRecordBean
import com.ralvito.supplier.crm.ui.activity.AddOrEditContactActivity
import com.ralvito.supplier.crm.ui.activity.ContactDetailActivity
import com.ralvito.supplier.crm.ui.activity.DistributeSelectActivity
import com.ralvito.supplier.crm.ui.activity.RecordListActivity
import com.ralvito.supplier.crm.ui.view.DialPhoneDialog
import com.ralvito.supplier.crm.ui.view.VisitItem
import com.ralvito.supplier.crm.util.AndroidUtils.getAppComponent
import com.ralvito.supplier.crm.util.AndroidUtils.getStringRes
import com.ralvito.supplier.crm.util.AndroidUtils.setBottomLinesVisible
import com.ralvito.supplier.crm.util.ToastUtils.showToast
import com.ralvito.supplier.crm.viewmodel.SupplierCrmViewModel
import kotlinx.android.synthetic.main.cl.*
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TrailDetailFragment : BaseListFragment() {

    private lateinit var viewmodel: SupplierCrmViewModel
    /**
     * Stays null until a detail response with errCode 0 arrives; until then the more-records,
     * distribute and SelectedEvent handlers do nothing.
     */
    private var mTrailDetailBean: TrailDetailBean? = null

    /**
     * Each Items list is set as its adapter's items once, so the observers change these same lists
     * in place and then call notifyDataSetChanged.
     */
    private val contactAdapter: MultiTypeAdapter = MultiTypeAdapter()
    private val contactList: Items = Items()
    private val recordAdapter: MultiTypeAdapter = MultiTypeAdapter()
    private val recordList: Items = Items()

    private var supplierId = ""
    private var userType = ""
    /**
     * Holds at most one entry, the current follower, rebuilt on each successful detail whose
     * receiveStatus is true, and handed to DistributeSelectActivity.
     */
    private val distributeBeans = ArrayList<DistributeBean>()


    companion object {
        // The id is stored under "supplierId", the key initRecyclerViews reads back with
        // arguments!!, so a fragment built without this factory fails there.
        fun newInstance(supplierId: String): TrailDetailFragment {
            val fragment = TrailDetailFragment()
            val bundle = Bundle()
            bundle.putString("supplierId", supplierId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.cl, container, false)
    }

    /**
     * viewmodel is lateinit, so this only works once onViewCreated has run initRecyclerViews.
     */
    override fun onLazyLoad() {
        requestData()
    }

    override fun onLazyUnload() {

    }

    @SuppressLint("WrongConstant")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registering here and unregistering in onDestroyView keeps one registration per view;
        // EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this)
        initRecyclerViews()
        bindClicks()
        observeData()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        EventBus.getDefault().unregister(this)
    }

    private fun initRecyclerViews() {

        activity!!.let {
            userType = getAppComponent(it).getUserType()
            viewmodel = ViewModelProviders.of(it).get(SupplierCrmViewModel::class.java)

            // Kept in a field because requestData and the add-contact action both use it.
            supplierId = arguments!!.getString("supplierId")
            contactAdapter.register(ContactDetailBean::class.java, ContactAdapter { position, action ->
                onContactAction(position, action)
            })
            contactAdapter.items = contactList
            with(rvContactList) {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                adapter = contactAdapter
            }
            recordAdapter.register(TrailRecordBean::class.java, TrailRecordAdapter())
            recordAdapter.items = recordList
            with(rvRecordList) {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                adapter = recordAdapter
            }

            setBottomLinesVisible(llOther)
            // Types "1" and "2" keep all controls; any other value makes add-contact invisible and
            // hides distribute.
            when (userType) {
                "1" -> {
                }
                "2" -> {
                }
                else -> {
                    tvAddNewContact.setInvisibleOrVisible(false)
                    tvDistribute.hide()
                }
            }

        }
    }

    private fun bindClicks() {
        itemSingleRemarks.setOnClickAction {

        }
        llMoreRecord.setOnClickAction {
            mTrailDetailBean?.apply {
                // Uses the loaded bean's supplierId, not the fragment argument.
                RecordListActivity.Companion.start(
                    activity!!,
                    this.supplierId
                )
            }
        }
        tvAddNewContact.setOnClickAction {
            // Caps contacts at five: with five rows shown, a toast replaces opening the add
            // screen.
            if (contactList.size >= 5) {
                showToast(
                    this@TrailDetailFragment,
                    getStringRes(activity!!, R.string.d4)
                )
            } else {
                AddOrEditContactActivity.start(
                    activity!!,
                    false, supplierId, null
                )
            }
        }
        tvDistribute.setOnClickAction {
            mTrailDetailBean?.let {
                // distributeBeans reflects the last successful detail, so it is empty if
                // receiveStatus was false on every response so far.
                DistributeSelectActivity.start(activity!!, distributeBeans, "", it.supplierId)
            }

        }
    }

    private fun observeData() {
        // A null response, a non-zero errCode or missing data all take the else branch, showing
        // the server message or, when it is null or empty, the generic R.string.cq text.
        viewmodel.trailDetailBean2.observe(viewLifecycleOwner, Observer { response ->
            val trailDetailBean2 = response?.data
            if (response?.errCode == 0 && trailDetailBean2 != null) {
                mTrailDetailBean = trailDetailBean2
                showDetail(trailDetailBean2)
            } else {
                val message = response?.message
                if (!message.isNullOrEmpty()) {
                    showToast(this@TrailDetailFragment, message)
                } else {
                    showToast(
                        this@TrailDetailFragment,
                        getStringRes(activity!!, R.string.cq)
                    )
                }
            }
        })
        // A successful reassignment refetches detail and records so the new follower appears.
        viewmodel.trailDistributeBean.observe(viewLifecycleOwner, Observer { baseBean ->
            if (baseBean?.errCode == 0) {
                requestData()
            } else {
                val message = baseBean?.message
                if (!message.isNullOrEmpty()) {
                    showToast(this@TrailDetailFragment, baseBean?.message)
                } else {
                    showToast(
                        this@TrailDetailFragment,
                        getStringRes(activity!!, R.string.cq)
                    )
                }
            }
        })
        viewmodel.trailRecordBean2.observe(viewLifecycleOwner, Observer { response ->
            dismissLoading()
            val recordBeans = response?.data
            if (response?.errCode == 0 && recordBeans != null) {
                // Replaces the whole list rather than appending, so a refresh never duplicates
                // rows.
                recordList.clear()
                recordList.addAll(recordBeans)
                recordAdapter.notifyDataSetChanged()
            } else {
                val message = response?.message
                if (!message.isNullOrEmpty()) {
                    showToast(this@TrailDetailFragment, message)
                } else {
                    showToast(
                        this@TrailDetailFragment,
                        getStringRes(activity!!, R.string.cq)
                    )
                }
            }
        })
    }

    private fun requestData() {
        viewmodel.fetchTrailDetail(supplierId)
        // Fetches with the fixed arguments "1" and "5"; anything further is reached through
        // RecordListActivity.
        viewmodel.fetchTrailRecords(supplierId, "1", "5")
    }

    private fun onContactAction(position: Int, action: Int) {

        // -1 is the value RecyclerView uses for no position; reading contactList with it would
        // throw.
        if (position == -1) {
            return
        }

        val contactDetailBean = contactList[position] as ContactDetailBean
        // Action 0 opens contact detail, passing "" when contactId is null; action 1 opens the
        // dial dialog; any other action is ignored.
        when (action) {
            //check
            0 -> ContactDetailActivity.start(
                activity!!,
                contactDetailBean.contactId ?: "", false, supplierId, contactDetailBean
            )
            //call
            1 -> {
                val callPhoneDialog = DialPhoneDialog(activity!!, contactDetailBean.contactMobilePhone)
                callPhoneDialog.show()
            }
        }
    }

    private fun showDetail(detailBean: TrailDetailBean) {
        // When false, only the controls are hidden; contactList and distributeBeans keep whatever
        // an earlier response put in them.
        if (detailBean.receiveStatus) {
            distributeBeans.clear()
            val distributeBean = DistributeBean()
            distributeBean.name = detailBean.basicInfo.followPerson
            distributeBean.userId = detailBean.basicInfo.followPersonId
            distributeBeans.add(distributeBean)

            contactList.clear()
            contactList.addAll(detailBean.contactInfos)
            contactAdapter.notifyDataSetChanged()

            itemFollowPeople.setTextByRight(detailBean.basicInfo.showFollPwrson)
            itemCompany.setTextByRight(detailBean.basicInfo.showCompany)
            itemSingleRemarks.text = detailBean.basicInfo.showRemark
        } else {
            llOther.hide()
            tvAddNewContact.hide()
            itemSingleRemarks.hide()
            tvDistribute.hide()
        }

        //添加基本信息
        activity!!.apply {
            // Cleared first because showDetail runs on every successful detail, so the rows would
            // otherwise pile up on each refresh.
            llBasicItem.removeAllViews()
            // Six rows are added in this fixed order, each labelled by a string resource with its
            // value on the right.
            val itemCategory = VisitItem(this)
            itemCategory.setLabelAndRight(getStringRes(this, R.string.d9), detailBean.getShowCategory())
            llBasicItem.addView(itemCategory)
            val itemBrand = VisitItem(this)
            itemBrand.setLabelAndRight(getStringRes(this, R.string.d8), detailBean.getShowBrand())
            llBasicItem.addView(itemBrand)
            val itemModel = VisitItem(this)
            itemModel.setLabelAndRight(getStringRes(this, R.string.ax), detailBean.basicInfo.showModel)
            llBasicItem.addView(itemModel)
            val itemArea = VisitItem(this)
            itemArea.setLabelAndRight(getStringRes(this, R.string.d7), detailBean.getShowArea())
            llBasicItem.addView(itemArea)
            val itemSource = VisitItem(this)
            itemSource.setLabelAndRight(getStringRes(this, R.string.cb), detailBean.basicInfo.showScaleLevel)
            llBasicItem.addView(itemSource)
            val itemLevel = VisitItem(this)
            itemLevel.setLabelAndRight(getStringRes(this, R.string.f4), detailBean.basicInfo.showsource)
            llBasicItem.addView(itemLevel)
            // Runs after all rows exist, just as initRecyclerViews does for llOther.
            setBottomLinesVisible(llBasicItem)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bean: DistributeSelectActivity.SelectedEvent) {
        // An empty selection is ignored; otherwise only the first selected user is used.
        if (bean.data.isEmpty()) {
            return
        }
        // Needs the loaded bean for clueId; the result arrives through the trailDistributeBean
        // observer.
        mTrailDetailBean?.let {
            viewmodel.distributeTrail(
                it.clueId,
                bean.data[0].userId
            )
        }
    }
}
