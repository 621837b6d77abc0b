/*
 * Base screen for choosing items from a paged list, where a subclass supplies the list fragment
 * and the confirm action. onCreate sets the layout, installs that fragment under a fixed tag, and
 * wires the confirm button to run onConfirm and then close the screen. The selected items and
 * reloads go through the fragment found by that tag.
 */
package com.ralvito.supplier.crm.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import com.ralvito.supplier.crm.R
import com.ralvito.supplier.crm.ResourceIds.ViewIds
import com.ralvito.supplier.crm.bean.Selection
import com.ralvito.supplier.crm.paging.SelectionPagingDataSource
import com.ralvito.supplier.crm.ui.fragment.PagingFragment

abstract class SelectionActivity<ItemData : Selection, DataSource : SelectionPagingDataSource<ItemData>> : ToolbarBaseActivity() {
    private val fragmentTag = "f_tag"


    abstract fun onConfirm()
    abstract fun createFragment(): PagingFragment<ItemData, DataSource>
    /**
     * Looked up by tag on each access, so this throws until the fragment transaction from onCreate
     * has run.
     */
    val fragment: PagingFragment<ItemData, DataSource> get() =
        supportFragmentManager.findFragmentByTag(fragmentTag)!! as PagingFragment<ItemData, DataSource>

    val selectedItems: List<ItemData> get() = fragment.getSelectedItems()
    fun reloadFragment() = fragment.refresh()

    fun setDetermineClickListener(listener: View.OnClickListener) {
        findViewById<Button>(ViewIds.btnDetermine).setOnClickListener(listener)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.b_)
        // replace() is given fragmentTag so that the fragment property can find this fragment later.
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.cj, createFragment(), fragmentTag)
        }.commit()
        setDetermineClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // onConfirm runs before finish, while the fragment still holds the selection.
                onConfirm()
                finish()
            }
        })
    }
}
