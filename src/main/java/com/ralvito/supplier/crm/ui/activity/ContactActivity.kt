/*
 * Shows a paged list of one supplier's contacts in which the user can pick several. start passes
 * the supplierId and any contacts already chosen through the Intent. createFragment requires the
 * supplierId before the data source is built. The Add button opens the contact editor. An
 * EventEditContact event shows a progress dialog and reloads the fragment. Confirming posts
 * ContactSelectedEvent with the chosen contacts.
 */
package com.ralvito.supplier.crm.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.ralvito.supplier.crm.R
import com.ralvito.supplier.crm.bean.Contact
import com.ralvito.supplier.crm.bean.EventEditContact
import com.ralvito.supplier.crm.bean.Selection
import com.ralvito.supplier.crm.paging.ContactDataSource
import com.ralvito.supplier.crm.ui.adapter.SelectionBinder
import com.ralvito.supplier.crm.ui.fragment.PagingFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 联系人选择列表页
 */
class ContactActivity : SelectionActivity<Contact, ContactDataSource>() {
    private var supplierId: String? = null
    /**
     * The supplierId is sent to ContactDataSource as the only query parameter. The !! depends on
     * createFragment having already set and checked supplierId.
     */
    private val presenterFactory: () -> ContactDataSource = { ContactDataSource(mapOf("supplierId" to supplierId!!)) }

    companion object ContactLauncher {
        fun start(context: Context, contacts: ArrayList<Contact>?, supplierId: String) {
            val intent = Intent(context, ContactActivity::class.java)
            intent.putExtra("supplierId", supplierId)
            intent.putParcelableArrayListExtra("selected", contacts)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so edit events reach onEvent only while
        // this screen exists.
        EventBus.getDefault().register(this)
        setToolbarTitleRes(R.string.title_supplier_select)
        setRightTextRes(R.string.add)
        // If supplierId is still null, the editor gets an empty string.
        setRightTextClickListener(View.OnClickListener { AddOrEditContactActivity.start(this, supplierId = supplierId ?: "") })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventEditContact) {
        showProgressDialog()
        // reloadFragment builds the list again so added or edited contacts appear.
        reloadFragment()
    }

    override fun onConfirm() {
        EventBus.getDefault().post(ContactSelectedEvent(selectedItems))
    }

    override fun createFragment(): PagingFragment<Contact, ContactDataSource> {
        val selected: ArrayList<Contact>? = intent.getParcelableArrayListExtra("selected")
        supplierId = intent.getStringExtra("supplierId")
        // A null or empty supplierId stops creation with IllegalArgumentException. This happens
        // before presenterFactory is invoked, whose !! would otherwise fail later.
        if (supplierId.isNullOrEmpty()) {
            throw IllegalArgumentException(" \"supplierId\" can not be null ")
        }
        // MULTI() with its default argument lets the user choose several contacts.
        val binder = SelectionBinder<Contact>(Selection.Type.MULTI())
        return PagingFragment.newInstance(presenterFactory, selected, binder)
    }

    /**
     * 联系人被选择事件
     *
     * @param data 选择的联系人列表
     */
    class ContactSelectedEvent(val data: List<Contact>)
}
