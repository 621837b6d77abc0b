/*
 * Robolectric tests that reach SearchActivity as a user would: openFrom clicks a shortcut on the
 * entry activity and builds the search from the intent that click started, so the opening tab
 * comes from that intent. shownList asks the pager's adapter for the fragment of the current item
 * and returns its result list. The tests read the count text, the indicator's tabs, tab switching,
 * loading more at the list's end and the top button.
 */
package com.ralvito.dataanalysis.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralvito.dataanalysis.R;
import com.ralvito.dataanalysis.fragment.SearchListFragment;
import com.ralvito.supplier.crm.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/**
 * The data-analysis search, opened from 市场调研's shortcuts: the result count, one tab per kind
 * with a list of results that loads more at its end, and the top button.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /** Opens 市场调研 by its manifest entry, taps the shortcut `shortcut` and opens the search it starts. */
    private static SearchActivity openFrom(int shortcut) {
        MarketInquiryActivity market = AppTestSupport.startDeclared(MarketInquiryActivity.class);
        market.findViewById(shortcut).performClick();
        Intent next = shadowOf(AppTestSupport.app()).getNextStartedActivity();
        // setup runs create through resume, so the pager, indicator and first page exist before
        // any assert.
        return Robolectric.buildActivity(SearchActivity.class, next).setup().get();
    }

    private static RecyclerView shownList(SearchActivity search) {
        ViewPager pager = search.findViewById(R.id.viewPage);
        SearchListFragment page = (SearchListFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return (RecyclerView) page.findView(R.id.searchResult_recycleView);
    }

    @Test
    public void opensOnTheShortcutsTabWithTheResults() {
        SearchActivity search = openFrom(R.id.sellerInfo);

        assertEquals("共找到 100 条结果", ((TextView) search.findViewById(R.id.searchResult)).getText().toString());
        // The indicator's first child holds one view per tab, so a child's index is its tab's
        // index.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) search.findViewById(R.id.indicator)).getChildAt(0);
        assertEquals(4, tabs.getChildCount());
        assertEquals("商家", ((TextView) tabs.getChildAt(2)).getText().toString());
        // sellerInfo sends index 2, so the third tab opens selected.
        assertTrue(tabs.getChildAt(2).isSelected());
        List<String> shown = AppTestSupport.texts(search.getWindow().getDecorView());
        assertTrue(shown.contains("搜索结果"));
        // The first load fills eleven rows, positions 0 to 10.
        assertEquals(11, shownList(search).getAdapter().getItemCount());
    }

    @Test
    public void tappingATabShowsItsList() {
        SearchActivity search = openFrom(R.id.searchGoods);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) search.findViewById(R.id.indicator)).getChildAt(0);

        tabs.getChildAt(3).performClick();

        assertEquals(3, ((ViewPager) search.findViewById(R.id.viewPage)).getCurrentItem());
        assertTrue(tabs.getChildAt(3).isSelected());
        // Tab 0, no longer selected, falls back to the unselected grey.
        assertEquals(Color.parseColor("#666666"), ((TextView) tabs.getChildAt(0)).getCurrentTextColor());
    }

    @Test
    public void theListLoadsMoreAtItsEndAndTheTopButtonScrollsBack() {
        SearchActivity search = openFrom(R.id.marketInfo);
        ViewPager pager = search.findViewById(R.id.viewPage);
        // marketInfo opens on tab 1, so this page is the one shownList returns.
        SearchListFragment page = (SearchListFragment) pager.getAdapter().instantiateItem(pager, 1);
        RecyclerView list = shownList(search);

        list.scrollBy(0, 10000);
        // Scrolling far past the end reaches the last row, which asks for the next page; 600 ms
        // let that load land.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(2, SearchListFragment.getPage(page));
        // Page 2 is counted while the last visible row is position 10, the end of the first load.
        assertEquals(10, ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition());

        search.findViewById(R.id.topBackImg).performClick();
        // Two seconds let the scroll back to the top finish before the first visible row is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
    }
}
