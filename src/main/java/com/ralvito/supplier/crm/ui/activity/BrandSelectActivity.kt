/*
 * Shows a paged list of brands in which the user picks several brands at once, and sends the
 * choice back to other screens over EventBus. The start method puts the search keyword and any
 * brands already chosen into the Intent. createFragment reads them back and builds the list
 * fragment from presenterFactory. The search box and newly added brands change the keyword or
 * trigger a refresh, and each refresh loads data again. Confirming posts BrandSelectedEvent with
 * the chosen items.
 */
package com.ralvito.supplier.crm.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.util.StringUtils
import com.ralvito.supplier.crm.R
import com.ralvito.supplier.crm.bean.BrandBean
import com.ralvito.supplier.crm.bean.Selection
import com.ralvito.supplier.crm.paging.BrandDataSource
import com.ralvito.supplier.crm.ui.adapter.SelectionBinder
import com.ralvito.supplier.crm.ui.fragment.PagingFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 品牌选择列表页
 */
class BrandSelectActivity : SelectionActivity<BrandBean, BrandDataSource>() {
    private var keyword: String? = null
    /**
     * The lambda reads keyword each time it is called, so a data source made after a search uses
     * the new keyword. The !! throws if keyword is still null when the lambda runs.
     */
    private val presenterFactory: () -> BrandDataSource = { BrandDataSource(keyword!!) }

    companion object BrandLauncher {
        fun start(context: Context, brands: ArrayList<BrandBean>?, type: String) {
            val intent = Intent(context, BrandSelectActivity::class.java)
            // The type argument is stored under the "keyword" extra, and createFragment reads it
            // back into keyword.
            intent.putExtra("keyword", type)
            intent.putParcelableArrayListExtra("selected", brands)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<EditText>(R.id.searchInputView).visibility = View.VISIBLE
        setToolbarTitleRes(R.string.title_activity_brand_select)
        setRightTextRes(R.string.add)
        // Registration here pairs with unregister in onDestroy. onEvent gets BrandAddedEvent only
        // while the activity is registered.
        EventBus.getDefault().register(this)
        // The Add button opens BrandAddActivity. Saving a brand there comes back through onEvent.
        setRightTextClickListener(View.OnClickListener { BrandAddActivity.start(this) })
        setupSearchInput()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bean: BrandAddActivity.BrandAddedEvent) {
        // Reloads the list so a newly added brand shows up.
        fragment.refresh()
    }

    override fun onConfirm() {
        EventBus.getDefault().post(BrandSelectedEvent(selectedItems))
    }

    override fun createFragment(): PagingFragment<BrandBean, BrandDataSource> {
        val selected: ArrayList<BrandBean>? = intent.getParcelableArrayListExtra("selected")
        // keyword has to be set before PagingFragment calls presenterFactory, or the !! in the
        // factory fails.
        keyword = intent.getStringExtra("keyword")
        val binder = SelectionBinder<BrandBean>(Selection.Type.MULTI(5))
        return PagingFragment.newInstance(presenterFactory, selected, binder)
    }

    /**
     * 品牌被选择事件
     *
     * @param data 选择的品牌列表
     */
    class BrandSelectedEvent(val data: List<BrandBean>)

    private fun isSearchKey(w: Int) = w == EditorInfo.IME_ACTION_SEARCH

    private fun setupSearchInput() {
        // The listener always returns true, so it consumes every editor action, not only search.
        findViewById<EditText>(R.id.searchInputView).setOnEditorActionListener { _: TextView?, w: Int, _: KeyEvent? ->
            if (isSearchKey(w)) {
                findViewById<EditText>(R.id.searchInputView).text.toString().trim().let { k ->
                    if (k.isNotEmpty()) {
                        hideKeyboard()
                        keyword = k
                        fragment.refresh()
                    }
                }
            }
            true
        }
        findViewById<EditText>(R.id.searchInputView).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val k = s.toString()
                if (StringUtils.isWhitespaceOnly(k)) {
                    return
                }
                // 搜索内容被清空时，恢复不带关键字的列表
                k.trim().let { w ->
                    if (w.isEmpty()) {
                        // The list reloads only if a keyword was in use, so clearing a box that is
                        // already empty does nothing. The keyword becomes an empty string, not
                        // null, so presenterFactory's !! still passes.
                        if (!keyword.isNullOrEmpty()) {
                            keyword = w
                            fragment.refresh()
                        }
                    }
                }
            }
        })
    }
}
