/*
 * Single-choice picker for visiting objects, with a search field that filters by supplier name and
 * a toolbar action that opens NewTrailActivity. One mutable parameter object is shared with the
 * data source provider, so the search handlers change its supplierName and then call
 * fragment.refresh to reload with the new filter. The activity stays registered on the default
 * EventBus from onCreate to onDestroy so it can refresh on EventTrailEdit. On confirm it posts the
 * selection as a VisitingObjectEvent.
 */
package com.ralvito.supplier.crm.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.paging.PagedList
import com.util.EmojiInputFilter
import com.util.StringUtils
import com.d.a.view.show
import com.ralvito.supplier.crm.R
import com.ralvito.supplier.crm.ResourceIds
import com.ralvito.supplier.crm.bean.EventTrailEdit
import com.ralvito.supplier.crm.bean.Selection
import com.ralvito.supplier.crm.bean.VisitingObject
import com.ralvito.supplier.crm.bean.VisitingObjectParameter
import com.ralvito.supplier.crm.paging.VisitingObjectDataSource
import com.ralvito.supplier.crm.ui.adapter.SelectionBinder
import com.ralvito.supplier.crm.ui.fragment.PagingFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VisitingObjectActivity : SelectionActivity<VisitingObject, VisitingObjectDataSource>() {

    class VisitingObjectEvent(val data: List<VisitingObject>)

    companion object {
        fun start(context: Context, list: ArrayList<VisitingObject>?) {
            val intent = Intent(context, VisitingObjectActivity::class.java)
            intent.putParcelableArrayListExtra("selected", list)
            context.startActivity(intent)
        }
    }

    private var pagedList: PagedList<VisitingObject>? = null
    private val parameter = VisitingObjectParameter(1, 10)
    /**
     * Every data source is built from the same parameter instance, which is how supplierName
     * changes reach the next load.
     */
    private val viewModelFactory = { VisitingObjectDataSource(parameter) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        setToolbarTitleRes(R.string.visiting_object_title)
        setRightTextRes(R.string.new_trail)
        setRightTextClickListener(View.OnClickListener { NewTrailActivity.start(this, false) })
        val searchInput = findViewById<EditText>(ResourceIds.ViewIds.searchInputView)
        searchInput.show()
        searchInput.hint = "搜索拜访对象"
        // Assigning this array replaces any input filters set in the layout, leaving only the
        // emoji filter.
        searchInput.filters = arrayOf(EmojiInputFilter())
        //键盘搜索键监听
        searchInput.setOnEditorActionListener(TextView.OnEditorActionListener { textView, actionId, keyEvent ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Only the search key runs a query, using the trimmed text, so "  abc " searches
                // "abc"; an empty result is ignored and the current filter stays.
                var queryStr = searchInput.text.toString()
                queryStr = queryStr.trim()
                if (queryStr.isNotEmpty()) {
                    pagedList = fragment.getPagedList()
                    parameter.supplierName = queryStr
                    showProgressDialog()
                    fragment.refresh()
                }
            }
            // Returning true consumes every editor action, whether it is search or not.
            true
        })

        //输入框变化监听
        searchInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val change = s.toString()
                // Whitespace-only text leaves the current filter in place.
                if (StringUtils.isWhitespaceOnly(change)) {
                    return
                }
                var queryStr = change
                queryStr = queryStr.trim()
                // The list reloads only when the trimmed text is empty and a name filter is set.
                // So typing alone never loads, and clearing the field drops the filter once.
                if (queryStr.isEmpty() && !parameter.supplierName.isNullOrEmpty()) {
                    parameter.supplierName = queryStr
                    fragment.refresh()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register in onCreate, so the bus stops delivering to this destroyed
        // activity.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so it can refresh the fragment directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventTrailEdit) {
        pagedList = null
        fragment.refresh()
    }

    override fun onConfirm() {
        EventBus.getDefault().post(VisitingObjectEvent(selectedItems))
    }

    override fun createFragment(): PagingFragment<VisitingObject, VisitingObjectDataSource> {
        val selectedItems = intent.getParcelableArrayListExtra<VisitingObject>("selected")
        val adapter = SelectionBinder<VisitingObject>(Selection.Type.SINGLE())
        // The fragment's page size comes from the same parameter the data sources read, so both
        // use one value.
        return PagingFragment.newInstance(
            viewModelFactory,
            selectedItems,
            adapter,
            parameter.pageSize
        )
    }
}
