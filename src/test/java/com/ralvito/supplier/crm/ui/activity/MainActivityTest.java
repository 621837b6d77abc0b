/*
 * Logs in as two users and inspects MainActivity's pager and its fragment list. The first test
 * checks the bottom navigation labels, the fragment class at each of the four positions, the
 * starting tab and what each tab shows after tapTab. The second adds a schedule on the server and
 * checks that posting the schedule and visit events, not the data change itself, refreshes both
 * tab 0 and the calendar tab.
 */
package com.ralvito.supplier.crm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.ralvito.supplier.crm.AppTestSupport;
import com.ralvito.supplier.crm.BackEndTest;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.bean.EventBusSchedule;
import com.ralvito.supplier.crm.bean.EventVisitEdit;
import com.ralvito.supplier.crm.ui.fragment.ClientHomeFragment;
import com.ralvito.supplier.crm.ui.fragment.MineFragment;
import com.ralvito.supplier.crm.ui.fragment.ScheduleCalendarFragment;
import com.ralvito.supplier.crm.ui.fragment.ScheduleFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/**
 * The main screen after login: four tabs over a pager, switched by the bottom navigation, and the
 * schedule tabs refreshed by the schedule and visit events.
 */
public class MainActivityTest extends BackEndTest {

    @Test
    public void theFourTabsShowTheUsersDataAndTheBottomNavigationSwitchesThem() throws Exception {
        MainActivity main = AppTestSupport.login("staff", "staff123");
        ViewPager pager = main.findViewById(R.id.viewPager);
        // The fragments come from MainActivity's own list in tab order, so indexes 0 to 3 match
        // the pager positions.
        List<Fragment> tabs = main.getFragments();

        assertEquals(Arrays.asList("日程", "客户", "日历", "我的"),
                AppTestSupport.texts(main.findViewById(R.id.bottomNavigation)));
        assertEquals(Arrays.asList(ScheduleFragment.class, ClientHomeFragment.class, ScheduleCalendarFragment.class,
                MineFragment.class), Arrays.asList(tabs.get(0).getClass(), tabs.get(1).getClass(),
                tabs.get(2).getClass(), tabs.get(3).getClass()));
        assertEquals(0, pager.getCurrentItem());
        // today's schedule of the staff user, from the server
        assertTrue(AppTestSupport.texts(tabs.get(0).getView()).contains("部门周会"));

        AppTestSupport.tapTab(main, 3);
        assertEquals(3, pager.getCurrentItem());
        assertTrue(AppTestSupport.texts(tabs.get(3).getView()).containsAll(Arrays.asList("张伟", "职员", "华盛供应链有限公司")));
        AppTestSupport.tapTab(main, 1);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(AppTestSupport.texts(tabs.get(1).getView()).containsAll(Arrays.asList("供应商", "公海", "线索")));
        AppTestSupport.tapTab(main, 2);
        assertEquals(2, pager.getCurrentItem());
        // Unlike the other tabs, the calendar tab's text is polled with await.
        assertTrue(AppTestSupport.await(() -> AppTestSupport.texts(tabs.get(2).getView()).contains("部门周会")));
    }

    @Test
    public void scheduleAndVisitEventsReloadTheScheduleTabs() throws Exception {
        MainActivity main = AppTestSupport.login("staff2", "staff123");
        // The calendar tab is shown first so that its fragment has a view to check later.
        AppTestSupport.tapTab(main, 2);
        Fragment today = main.getFragments().get(0);
        Fragment calendar = main.getFragments().get(2);
        JsonObject added = AppTestSupport.addScheduleNow(server, 901, "1005", "样品确认会");
        // The new schedule must not show before any event, which proves the later reload comes
        // from the event.
        assertFalse(AppTestSupport.texts(today.getView()).contains("样品确认会"));

        EventBus.getDefault().post(new EventBusSchedule(1));
        assertTrue(AppTestSupport.await(() -> AppTestSupport.texts(today.getView()).contains("样品确认会")));
        assertTrue(AppTestSupport.await(() -> AppTestSupport.texts(calendar.getView()).contains("样品确认会")));

        // The row is removed on the server and a visit edit event is posted, to check that this
        // event also reloads both tabs.
        server.table("schedules").remove(added);
        EventBus.getDefault().post(new EventVisitEdit("0", EventVisitEdit.VisitEditType.EDIT));
        assertTrue(AppTestSupport.await(() -> !AppTestSupport.texts(today.getView()).contains("样品确认会")));
        assertTrue(AppTestSupport.await(() -> !AppTestSupport.texts(calendar.getView()).contains("样品确认会")));
    }
}
