/*
 * Single-choice selection screen for trail entries of one type, launched with that type and any
 * items already selected as extras. createFragment reads the extras, stores the type and builds
 * the paging fragment. That fragment's data source provider reads the stored type, and on confirm
 * the chosen items are posted on the default EventBus as a TrailSelectEvent.
 */
package com.ralvito.supplier.crm.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.ralvito.supplier.crm.R
import com.ralvito.supplier.crm.bean.Selection
import com.ralvito.supplier.crm.bean.TrailSelectBean
import com.ralvito.supplier.crm.paging.TrailSelectDataSource
import com.ralvito.supplier.crm.ui.adapter.SelectionBinder
import com.ralvito.supplier.crm.ui.fragment.PagingFragment
import org.greenrobot.eventbus.EventBus

class TrailSelectActivity : SelectionActivity<TrailSelectBean, TrailSelectDataSource>() {

    class TrailSelectEvent(val data: List<TrailSelectBean>)

    companion object {
        fun start(context: Context, list: ArrayList<TrailSelectBean>?, type: String) {
            val intent = Intent(context, TrailSelectActivity::class.java)
            intent.putExtra("type", type)
            intent.putParcelableArrayListExtra("selected", list)
            context.startActivity(intent)
        }
    }

    private var type: String? = null

    /**
     * Evaluated each time a data source is needed; type!! throws unless createFragment has already
     * stored a type.
     */
    private val dataSourceProvider = {
        TrailSelectDataSource(mapOf("type" to type!!))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // type is assigned only in createFragment; any value other than "1" to "4", null included,
        // leaves the toolbar title unset.
        when (type) {
            "1" -> setToolbarTitleRes(R.string.trail_type_1_title)
            "2" -> setToolbarTitleRes(R.string.trail_type_2_title)
            "3" -> setToolbarTitleRes(R.string.trail_type_3_title)
            "4" -> setToolbarTitleRes(R.string.trail_type_4_title)
        }
        setRightTextClickListener(View.OnClickListener { })
    }

    override fun onConfirm() {
        EventBus.getDefault().post(TrailSelectEvent(selectedItems))
    }

    override fun createFragment(): PagingFragment<TrailSelectBean, TrailSelectDataSource> {
        // This local shadows the inherited selectedItems that onConfirm posts; it is the list
        // handed to the fragment.
        val selectedItems = intent.getParcelableArrayListExtra<TrailSelectBean>("selected")
        type = intent.getStringExtra("type")
        if (type.isNullOrEmpty()) {
            throw IllegalArgumentException(" \"supplierId\" can not be null ")
        }
        val adapter = SelectionBinder<TrailSelectBean>(Selection.Type.SINGLE())
        // Int.MAX_VALUE fills the slot where VisitingObjectActivity passes its page size.
        return PagingFragment.newInstance(
            dataSourceProvider,
            selectedItems,
            adapter,
            Int.MAX_VALUE
        )
    }
}
