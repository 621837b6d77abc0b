/*
 * Hosts a four-page tabbed search screen whose pages are SearchListFragment instances, opening on
 * the page the caller chose. start passes that page through the "index" extra, readIntentExtras
 * copies it into selectedIndex, and initViewPager applies it after wiring the adapter and tab
 * strip. A page listener keeps selectedIndex in step with swipes, and the top button uses it to
 * find the visible list and scroll it up.
 */
package com.ralvito.dataanalysis.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.Html
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.util.StatusBarUtils
import com.d.a.view.setOnClickAction
import com.ralvito.dataanalysis.R
import com.ralvito.dataanalysis.adapter.TitledFragmentPagerAdapter
import com.ralvito.dataanalysis.fragment.SearchListFragment
import com.ralvito.dataanalysis.indicator.PagerSlidingTabStrip
import kotlinx.android.synthetic.main.act_search.*

class SearchActivity : BaseActivity() {
    companion object {
        /**
         * @param index 指示当前启动时选中哪个条目
         */
        fun start(context: Context, index: Int=0) {
            // The value travels under the key "index", the same key readIntentExtras reads back
            // with 0 as its default.
            val intent= Intent(context,SearchActivity::class.java)
            intent.putExtra("index",index)
            context.startActivity(intent)
        }
    }

    // Position of the visible page; it starts from the intent and is then updated by
    // onPageSelected.
    private var selectedIndex=0
    // There is one slot per page, and the adapter takes its pages from it by position, so
    // the size must match the four pages built in initViewPager.
    private val fragments=arrayOfNulls<Fragment>(4)

    override fun getLayoutId()=R.layout.act_search

    override fun readIntentExtras() {
        selectedIndex=intent.getIntExtra("index",0)
    }

    override fun initViews() {
        StatusBarUtils.setPaddingForStatusBar(this, clientToolbars)
        showSearchResult("100")
        initViewPager()
    }

    @Suppress("DEPRECATION")
    private fun showSearchResult(searched: String) {
        // From API 24 fromHtml takes a mode flag; FROM_HTML_MODE_LEGACY parses the same way as the
        // older one-argument call used in the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            searchResult.text = Html.fromHtml(
                String.format(resources.getString(R.string.searchResult), searched),
                Html.FROM_HTML_MODE_LEGACY
            )
        } else {
            searchResult.text = Html.fromHtml(
                String.format(resources.getString(R.string.searchResult), searched)
            )
        }
    }

    private fun initViewPager() {
        val indicators = resources.getStringArray(R.array.indicator)
        for (index in 0 until 4) {
            fragments[index] = SearchListFragment().newInstance(index)
        }
        viewPage.adapter = TitledFragmentPagerAdapter(
            supportFragmentManager,
            indicators,
            fragments
        )

        (indicator as PagerSlidingTabStrip).setViewPager(viewPage)
        // Set after the adapter is attached so the pager has pages to select; ViewPager clamps an
        // out-of-range index to the first or last page.
        viewPage.currentItem = selectedIndex

        viewPage.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                selectedIndex = position
            }
        })
    }

    override fun bindListeners() {
        backImg.setOnClickAction {
            onBackPressed()
        }
        addImg.setOnClickAction {
            showPopupMenu()
        }

        topBackImg.setOnClickAction {
            //goto top
            refreshCurrentFragment()
        }
        areaFilter.setOnClickAction {
        }
    }

    private fun refreshCurrentFragment() {
        val adapter=viewPage.adapter!!
        adapter.startUpdate(viewPage)
        // startUpdate and finishUpdate bracket instantiateItem as the PagerAdapter contract
        // requires; the result is cast to SearchListFragment, so each page must be of that type.
        val fragment=adapter.instantiateItem(viewPage,selectedIndex) as SearchListFragment
        adapter.finishUpdate(viewPage)
        fragment.scrollToTop()
    }
}
