/*
 * Starts EditOfficeActivity from its manifest declaration and collects the tab titles inside
 * editOfficeMagic by a depth-first walk. It checks that there are two titles and that clicking
 * each one moves the ViewPager to that title's index.
 */
package com.ralvito.supplier.crm.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.ralvito.supplier.crm.AppTestSupport;
import com.ralvito.supplier.crm.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The role / permission screen, started by its manifest entry: a tap on a tab shows its page. */
@RunWith(RobolectricTestRunner.class)
public class EditOfficeActivityTest {

    /**
     * Depth-first over the view tree, adding each ClipPagerTitleView in child order so list index
     * matches tab position. It does not look inside a title view once found.
     */
    private static void titles(View view, List<View> found) {
        if (view instanceof ClipPagerTitleView) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                titles(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    @Test
    public void tappingATabShowsItsPage() {
        EditOfficeActivity office = AppTestSupport.startDeclared(EditOfficeActivity.class);
        ViewPager pager = office.findViewById(R.id.editViewPager);
        List<View> tabs = new ArrayList<>();
        titles(office.findViewById(R.id.editOfficeMagic), tabs);
        assertEquals(2, tabs.size());

        // Tapping index 1 before 0 shows that the clicks move the pager, not that it merely stayed
        // on its default page.
        tabs.get(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        tabs.get(0).performClick();
        assertEquals(0, pager.getCurrentItem());
    }
}
