/*
 * A paged picker for executives or coordinators. The role read from the intent chooses the title,
 * the data source filter, and whether the binder uses SINGLE or MULTI(5) selection. onConfirm
 * posts the selected items, tagged with that role, as an EventBus SelectedEvent.
 */
package com.ralvito.supplier.crm.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ralvito.supplier.crm.R
import com.ralvito.supplier.crm.bean.ExecutiveOrCoordinator
import com.ralvito.supplier.crm.bean.Selection
import com.ralvito.supplier.crm.paging.ExecutiveDataSource
import com.ralvito.supplier.crm.paging.ExecutiveDataSource.ExecutiveRole
import com.ralvito.supplier.crm.ui.adapter.SelectionBinder
import com.ralvito.supplier.crm.ui.fragment.PagingFragment
import org.greenrobot.eventbus.EventBus

class ExecutiveOrCoordinatorActivity : SelectionActivity<ExecutiveOrCoordinator, ExecutiveDataSource>() {

    private var flag: ExecutiveRole = ExecutiveRole.EXECUTIVE

    companion object {

        fun start(context: Context, list: ArrayList<ExecutiveOrCoordinator>?, flag: ExecutiveRole, supplierId: String, needExcludeUserId: String?) {
            val intent = Intent(context, ExecutiveOrCoordinatorActivity::class.java)
            intent.putExtra("flag", flag.code)
            intent.putExtra("supplierId", supplierId)
            intent.putExtra("needExcludeUserId", needExcludeUserId)
            intent.putParcelableArrayListExtra("selected", list)
            context.startActivity(intent)
        }
    }

    class SelectedEvent(val flag: ExecutiveRole, val data: List<ExecutiveOrCoordinator>)

    /**
     * Deferred until the fragment needs it, so it sees the role set in createFragment.
     * needExcludeUserId must be numeric: "12" becomes 12, a non-numeric string throws
     * NumberFormatException, and a missing one passes null.
     */
    private val lazyParams = {
        ExecutiveDataSource(flag, intent.getStringExtra("supplierId"), intent.getStringExtra("needExcludeUserId")?.toInt(), null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // flag changes only in createFragment; until that has run, the title takes the default
        // EXECUTIVE branch.
        setToolbarTitleRes(
            if (flag == ExecutiveRole.EXECUTIVE)
                R.string.cl
            else
                R.string.bx)
    }

    override fun onConfirm() {
        EventBus.getDefault().post(SelectedEvent(flag, selectedItems))
    }

    override fun createFragment(): PagingFragment<ExecutiveOrCoordinator, ExecutiveDataSource> {
        val value = intent.getParcelableArrayListExtra<ExecutiveOrCoordinator>("selected")
        // A missing extra falls back to EXECUTIVE.code. The stored code is then compared with 0,
        // and any other value selects COORDINATOR.
        flag = if (intent.getIntExtra("flag", ExecutiveRole.EXECUTIVE.code) == 0)
            ExecutiveRole.EXECUTIVE
        else
            ExecutiveRole.COORDINATOR
        val adapter = SelectionBinder<ExecutiveOrCoordinator>(
            if (flag == ExecutiveRole.EXECUTIVE)
                Selection.Type.SINGLE()
            else
                Selection.Type.MULTI(5)
        )
        return PagingFragment.newInstance(
            lazyParams, value, adapter, Int.MAX_VALUE)
    }
}
