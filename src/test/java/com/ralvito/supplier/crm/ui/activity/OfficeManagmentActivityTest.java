/*
 * Starts the staff management screen through AppTestSupport.startDeclared, without a back end. The
 * first test checks that the tab titles change colour as the view pager changes page. The second
 * checks that the search view starts the find-people screen. title finds a tab's TextView by its
 * text so its colour can be read.
 */
package com.ralvito.supplier.crm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ralvito.supplier.crm.AppTestSupport;
import com.ralvito.supplier.crm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** 职员管理, started by its manifest entry: the staff tabs follow the pages, and search opens 查找职员. */
@RunWith(RobolectricTestRunner.class)
public class OfficeManagmentActivityTest {

    /**
     * Depth-first search for the first TextView whose text equals `text` exactly. contentEquals
     * compares character content, so styled text still matches. Returns null when nothing matches.
     */
    private static TextView title(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = title(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theStaffTabsFollowThePages() {
        OfficeManagmentActivity office = AppTestSupport.startDeclared(OfficeManagmentActivity.class);
        View tabs = office.findViewById(R.id.table);
        // The five tab titles must all be present; their order is not checked here.
        assertTrue(AppTestSupport.texts(tabs).containsAll(Arrays.asList("全部", "管理员", "经理", "职员", "其他")));

        // the pages move under a finger; here at once (a smooth scroll needs frames drawn)
        ((ViewPager) office.findViewById(R.id.viewpager)).setCurrentItem(3, false);

        // With page 3 current, the 职员 title is in the selected colour and 全部 is back to the grey
        // one.
        assertEquals(Color.parseColor("#ff7f08"), title(tabs, "职员").getCurrentTextColor());
        assertEquals(Color.parseColor("#666666"), title(tabs, "全部").getCurrentTextColor());
    }

    @Test
    public void searchOpensFindPeople() {
        OfficeManagmentActivity office = AppTestSupport.startDeclared(OfficeManagmentActivity.class);

        office.findViewById(R.id.search).performClick();

        // Robolectric only records the started intent, so the test builds the next screen itself
        // from that intent.
        Intent next = shadowOf(AppTestSupport.app()).getNextStartedActivity();
        assertEquals(FindPeopleActivity.class.getName(), next.getComponent().getClassName());
        FindPeopleActivity find = Robolectric.buildActivity(FindPeopleActivity.class, next).setup().get();
        // The built screen shows 查找职员 somewhere in its window.
        assertTrue(AppTestSupport.texts(find.getWindow().getDecorView()).contains("查找职员"));
    }
}
