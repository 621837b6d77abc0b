/*
 * Shows a paged list of companies in which only one can be picked, and posts it as
 * CompanySelectedEvent when confirmed. start puts a type string and any companies already chosen
 * into the Intent. createFragment reads them back and builds the fragment with a single-select
 * binder.
 */
package com.ralvito.supplier.crm.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.ralvito.supplier.crm.R
import com.ralvito.supplier.crm.bean.CompanyBean
import com.ralvito.supplier.crm.bean.Selection
import com.ralvito.supplier.crm.paging.CompanyDataSource
import com.ralvito.supplier.crm.ui.adapter.SelectionBinder
import com.ralvito.supplier.crm.ui.fragment.PagingFragment
import org.greenrobot.eventbus.EventBus

/**
 * 单位选择列表页
 */
class CompanySelectActivity : SelectionActivity<CompanyBean, CompanyDataSource>() {
    private var type: String? = null
    /**
     * The data source takes no arguments, so the stored type does not affect loading.
     */
    private val presenterFactory: () -> CompanyDataSource = { CompanyDataSource() }

    companion object CompanyLauncher {
        fun start(context: Context, companies: ArrayList<CompanyBean>?, type: String) {
            val intent = Intent(context, CompanySelectActivity::class.java)
            intent.putExtra("type", type)
            intent.putParcelableArrayListExtra("selected", companies)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitleRes(R.string.company)
        // The listener body is empty, so tapping the right-hand text does nothing.
        setRightTextClickListener(View.OnClickListener { })
    }

    override fun onConfirm() {
        // The event still carries a List, which here holds the one chosen company.
        EventBus.getDefault().post(CompanySelectedEvent(selectedItems))
    }

    override fun createFragment(): PagingFragment<CompanyBean, CompanyDataSource> {
        val selected: ArrayList<CompanyBean>? = intent.getParcelableArrayListExtra("selected")
        type = intent.getStringExtra("type")
        // SINGLE() sets up the binder for one-at-a-time selection.
        val binder = SelectionBinder<CompanyBean>(Selection.Type.SINGLE())
        return PagingFragment.newInstance(presenterFactory, selected, binder)
    }

    /**
     * 单位选择事件
     *
     * @param data 选择的单位列表
     */
    class CompanySelectedEvent(val data: List<CompanyBean>)
}
