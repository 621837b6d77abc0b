/*
 * Lets the user pick a DistributeBean from a paged list, preselecting any list passed to start,
 * and returns the pick through an EventBus SelectedEvent. The bottom confirm button rejects an
 * empty selection, or one whose first item has flag false. Otherwise it posts the event and
 * finishes, which is why the onConfirm hook is left empty.
 */
package com.ralvito.supplier.crm.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.ralvito.supplier.crm.R
import com.ralvito.supplier.crm.bean.DistributeBean
import com.ralvito.supplier.crm.bean.Selection
import com.ralvito.supplier.crm.paging.DistributeDataSource
import com.ralvito.supplier.crm.ui.adapter.SelectionBinder
import com.ralvito.supplier.crm.ui.fragment.PagingFragment
import com.ralvito.supplier.crm.util.ToastUtils
import org.greenrobot.eventbus.EventBus

class DistributeSelectActivity : SelectionActivity<DistributeBean, DistributeDataSource>() {

    private var type: String? = null
    private var supplierId = ""

    companion object {
        fun start(context: Context, list: ArrayList<DistributeBean>?, type: String, supplierId: String) {
            val intent = Intent(context, DistributeSelectActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("supplierId", supplierId)
            intent.putParcelableArrayListExtra("selected", list)
            context.startActivity(intent)
        }
    }

    class SelectedEvent(val data: List<DistributeBean>)

    /**
     * Built lazily because type and supplierId are only read from the intent in createFragment. A
     * missing "type" extra makes type!! throw when the data source is created.
     */
    private val lazyParams = { DistributeDataSource(type!!, supplierId) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitleRes(R.string.co)
        // Replaces the toolbar's right text action with one that does nothing.
        setRightTextClickListener(NoopClickListener)
        setDetermineClickListener(View.OnClickListener {
            var list = selectedItems
            if (list.isEmpty()) {
                ToastUtils.showToast(this,"请选择跟进人")
                return@OnClickListener
            }
            // Only the first selected item's flag is checked; false blocks distribution with a
            // toast and keeps the screen open.
            if(!list.get(0).flag) {

                ToastUtils.showToast(this,"已满20条不可分配")
                return@OnClickListener
            }
            EventBus.getDefault().post(SelectedEvent(selectedItems))
            finish()
        })
    }

    override fun onConfirm() {
    }

    override fun createFragment(): PagingFragment<DistributeBean, DistributeDataSource> {
        val value = intent.getParcelableArrayListExtra<DistributeBean>("selected")
        type = intent.getStringExtra("type")
        supplierId = intent.getStringExtra("supplierId")
        val adapter = SelectionBinder<DistributeBean>(Selection.Type.SINGLE())
        return PagingFragment.newInstance(
            lazyParams, value, adapter, Int.MAX_VALUE)
    }

    private object NoopClickListener : View.OnClickListener {
        override fun onClick(v: View) {
        }
    }
}
