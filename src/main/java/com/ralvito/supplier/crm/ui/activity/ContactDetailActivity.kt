/*
 * Shows one supplier contact with its name, department, phone and four labelled info rows, plus a
 * toolbar menu. The contact comes from the launching intent when a bean was passed; otherwise
 * SupplierCrmViewModel.fetchContactDetail loads it, and the LiveData result goes through the same
 * bindData. The menu either hands contactBean to AddOrEditContactActivity and closes this screen,
 * or confirms a delete. When isFromTrail is set, a delete is only announced through an EventBus
 * ContactDeleteEvent; otherwise the view model deletes on the server, and the delete observer
 * closes the screen on success.
 */
package com.ralvito.supplier.crm.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.d.a.view.setOnClickAction
import com.ralvito.supplier.crm.R
import com.ralvito.supplier.crm.ResourceIds
import com.ralvito.supplier.crm.bean.ContactDeleteEvent
import com.ralvito.supplier.crm.bean.ContactDetailBean
import com.ralvito.supplier.crm.ui.view.ConfirmDialog
import com.ralvito.supplier.crm.ui.view.DialPhoneDialog
import com.ralvito.supplier.crm.ui.view.OperationDialog2
import com.ralvito.supplier.crm.ui.view.VisitItem
import com.ralvito.supplier.crm.util.ToastUtils
import com.ralvito.supplier.crm.util.AndroidUtils
import com.ralvito.supplier.crm.viewmodel.SupplierCrmViewModel
import org.greenrobot.eventbus.EventBus

class ContactDetailActivity : ToolbarBaseActivity() {

    private lateinit var viewmodel: SupplierCrmViewModel
    /**
     * Holds the bound contact. A successful fetch refreshes it, so the edit action passes the
     * loaded data rather than null.
     */
    var contactBean: ContactDetailBean? = null
    var isFromTrail = false
    var contactId = ""
    var supplierId = ""

    companion object {
        /**
         * The bean travels as a Serializable extra. Passing null still adds the "bean" key, but
         * getSerializableExtra then returns null, so initData falls back to fetching by contactId.
         */
        fun start(context: Context, contactId: String, isFromTrail: Boolean, supplierId: String?, bean: ContactDetailBean?) {
            val intent = Intent(context, ContactDetailActivity::class.java)
            intent.putExtra("contactId", contactId)
            intent.putExtra("supplierId", supplierId)
            intent.putExtra("isFromTrail", isFromTrail)
            intent.putExtra("bean", bean)
            context.startActivity(intent)
        }
    }

    /**
     * Row labels read by index in bindData. Their order must match the when branches there, which
     * pick the post, department, mail and WeChat fields for indexes 0 to 3.
     */
    private val showInfos = arrayListOf(
        "职位",
        "所属部门",
        "邮箱",
        "微信号"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ag)
        initData()
        initListeners()
        observeViewModel()
    }


    private fun bindData(bean: ContactDetailBean?) {
        if (bean == null)
            return
        findViewById<TextView>(ResourceIds.ViewIds.tvName).text = bean.contactName
        findViewById<TextView>(ResourceIds.ViewIds.tvCompany).text =
            if (!bean.contactDepartment.isNullOrEmpty()) bean.contactDepartment else "无"
        findViewById<TextView>(ResourceIds.ViewIds.tvPhone).text = bean.contactMobilePhone
        findViewById<ImageView>(ResourceIds.ViewIds.ivPhone).setOnClickAction {
            DialPhoneDialog(this@ContactDetailActivity, bean.contactMobilePhone).show()
        }
        // Builds the four info rows in label order. Rows 0 to 2 call setBottomShow(true), and row
        // 3, the last, does not.
        var i = 0
        while (i < 4) {
            val item: VisitItem = VisitItem(this@ContactDetailActivity)
            when (i) {
                0 -> {
                    item.setLabelAndRight(showInfos[i], bean.contactPost)
                    item.setBottomShow(true)
                }
                1 -> {
                    item.setLabelAndRight(showInfos[i], bean.contactDepartment)
                    item.setBottomShow(true)
                }
                2 -> {
                    item.setLabelAndRight(showInfos[i], bean.contactMail)
                    item.setBottomShow(true)
                }
                3 -> {
                    item.setLabelAndRight(showInfos[i], bean.contactWechat)
                }
            }
            findViewById<LinearLayout>(ResourceIds.ViewIds.llInfo).addView(item)
            i++
        }
    }


    private fun initData() {
        this.contactId = intent.getStringExtra("contactId")
        // A missing supplierId becomes the empty string, which is what the edit screen and
        // deleteContact then receive.
        this.supplierId = intent.getStringExtra("supplierId") ?: ""
        this.isFromTrail = intent.getBooleanExtra("isFromTrail", false)
        // The view model must exist before the fetch below. Its result is bound only after
        // observeViewModel registers, because LiveData hands its latest value to a newly active
        // observer.
        viewmodel = ViewModelProviders.of(this@ContactDetailActivity)
            .get(SupplierCrmViewModel::class.java)
        setToolbarTitleRes(R.string.bv)
        setRightImageRes(R.drawable.fh)
        (if (intent?.hasExtra("bean") == true) intent?.getSerializableExtra("bean") else null)?.let {
            contactBean = it as ContactDetailBean
        }
        if (contactBean != null) {
            bindData(contactBean)
        } else {
            viewmodel.fetchContactDetail(contactId)
        }
    }

    private fun initListeners() {
        setRightImageClickListener(View.OnClickListener {
            showOperationDialog()
        })
    }

    private fun observeViewModel() {
        viewmodel.contactDetailBean.observe(this, Observer {
            // A null response or any nonzero errCode toasts the server message, or the cq string
            // when that message is null or empty, and leaves the screen unchanged.
            if (it == null || it.errCode != 0) {

                if (it?.message.isNullOrEmpty()) {
                    ToastUtils.showToast(this,AndroidUtils.getStringRes(this, R.string.cq))
                } else {
                    ToastUtils.showToast(this,it?.message)
                }

                return@Observer
            }
            contactBean = it.data
            bindData(it.data)
        })
        viewmodel.getContactDeleteBean2().observe(this, Observer {
            dismissProgressDialog()
            // The delete answers no data (MockBase): errCode 0 is success, and only then it closes.
            if (it == null || it.errCode != 0) {

                if (it?.message.isNullOrEmpty()) {
                    ToastUtils.showToast(this,AndroidUtils.getStringRes(this, R.string.cq))
                } else {
                    ToastUtils.showToast(this,it?.message)
                }

                return@Observer
            }
            ToastUtils.showToast(this,"删除成功")
            finish()
        })
    }

    private fun showOperationDialog() {
        OperationDialog2(
            this, "5",
            { operation ->
                when (operation) {
                    AndroidUtils.getStringRes(this, R.string.e3) -> {
                        AddOrEditContactActivity.start(
                            this, isFromTrail, supplierId,
                            contactBean
                        )
                        finish()
                    }

                    AndroidUtils.getStringRes(this, R.string.e1) -> {
                        ConfirmDialog(this, 0, R.string.d1, R.string.b6, R.string.bs, false,
                            { who ->
                                if (who == AndroidUtils.getStringRes(this, R.string.bs)) {
                                    // From a trail, nothing is deleted here: the event is posted
                                    // and this screen closes at once. Otherwise the server delete
                                    // runs, and its outcome arrives through getContactDeleteBean2.
                                    if (isFromTrail) {
                                        EventBus.getDefault().post(ContactDeleteEvent())
                                        finish()
                                    } else {
                                        viewmodel.deleteContact(supplierId, contactId)
                                    }
                                }
                            }).show()
                    }
                }
            }).show()
    }

}
