package com.ralvito.supplier.crm.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import com.ralvito.supplier.crm.R
import com.ralvito.supplier.crm.ResourceIds.ViewIds
import com.ralvito.supplier.crm.bean.Selection
import com.ralvito.supplier.crm.paging.SelectionPagingDataSource
import com.ralvito.supplier.crm.ui.fragment.SelectionFragment

abstract class SelectionActivity<ItemData : Selection, DataSource : SelectionPagingDataSource<ItemData>> : ToolbarBaseActivity() {
    private val fragmentTag = "f_tag"


    abstract fun onConfirm()
    abstract fun createFragment(): SelectionFragment<ItemData, DataSource>
    /**
     * Throws if no fragment carries fragmentTag yet. commit() in onCreate only schedules the
     * transaction, so calls made before it executes also fail.
     */
    fun getFragment(): SelectionFragment<ItemData, DataSource> =
        supportFragmentManager.findFragmentByTag(fragmentTag)!! as SelectionFragment<ItemData, DataSource>

    fun getSelectedItems(): List<ItemData> = getFragment().getSelectedItems()
    fun reloadFragment() = getFragment().refresh()

    fun setDetermineClickListener(listener: View.OnClickListener) {
        findViewById<Button>(ViewIds.btnDetermine).setOnClickListener(listener)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.b_)
        // replace() is given fragmentTag so that getFragment() can find this fragment later.
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.cj, createFragment(), fragmentTag)
        }.commit()
        setDetermineClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // onConfirm runs before finish(), so it can still read the selected items.
                onConfirm()
                finish()
            }
        })
    }
}
