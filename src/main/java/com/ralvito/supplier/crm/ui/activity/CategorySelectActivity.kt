/*
 * Shows a paged list of groups in which the user can pick several, and posts the choice as
 * CategorySelectedEvent when confirmed. start puts a type string and any groups already chosen
 * into the Intent. createFragment reads both back and hands the preselection and a multi-select
 * binder to PagingFragment.
 */
package com.ralvito.supplier.crm.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.ralvito.supplier.crm.R
import com.ralvito.supplier.crm.bean.CategoryBean
import com.ralvito.supplier.crm.bean.Selection
import com.ralvito.supplier.crm.paging.CategoryDataSource
import com.ralvito.supplier.crm.ui.adapter.SelectionBinder
import com.ralvito.supplier.crm.ui.fragment.PagingFragment
import org.greenrobot.eventbus.EventBus

/**
 * 分组选择列表页
 */
class CategorySelectActivity : SelectionActivity<CategoryBean, CategoryDataSource>() {
    private var type: String? = null
    /**
     * The data source takes no arguments, so the type extra has no effect on which groups load.
     */
    private val presenterFactory: () -> CategoryDataSource = { CategoryDataSource() }

    companion object CategoryLauncher {
        fun start(context: Context, categories: ArrayList<CategoryBean>?, type: String) {
            val intent = Intent(context, CategorySelectActivity::class.java)
            intent.putExtra("type", type)
            intent.putParcelableArrayListExtra("selected", categories)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitleRes(R.string.title_activity_category_select)
        // The right-hand toolbar text gets a listener with an empty body, so tapping it does
        // nothing.
        setRightTextClickListener(View.OnClickListener { })
    }

    override fun onConfirm() {
        // selectedItems comes from SelectionActivity and holds whatever the binder has marked as
        // selected.
        EventBus.getDefault().post(CategorySelectedEvent(selectedItems))
    }

    override fun createFragment(): PagingFragment<CategoryBean, CategoryDataSource> {
        val selected: ArrayList<CategoryBean>? = intent.getParcelableArrayListExtra("selected")
        type = intent.getStringExtra("type")
        // MULTI() is called with its default argument, unlike the brand screen, which passes 5.
        val binder = SelectionBinder<CategoryBean>(Selection.Type.MULTI())
        return PagingFragment.newInstance(presenterFactory, selected, binder)
    }

    /**
     * 分组被选择事件
     *
     * @param data 选择的分组列表
     */
    class CategorySelectedEvent(val data: List<CategoryBean>)
}
