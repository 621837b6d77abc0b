package com.ralvito.supplier.crm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.ralvito.supplier.crm.AppTestSupport;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.bean.EventBusSchedule;
import com.ralvito.supplier.crm.bean.EventVisitEdit;
import com.ralvito.supplier.crm.server.StubServer;
import com.ralvito.supplier.crm.ui.fragment.ClientHomeFragment;
import com.ralvito.supplier.crm.ui.fragment.MineFragment;
import com.ralvito.supplier.crm.ui.fragment.ScheduleCalendarFragment;
import com.ralvito.supplier.crm.ui.fragment.ScheduleFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * The main screen after login: four tabs over a pager, switched by the bottom navigation, and the
 * schedule tabs refreshed by the schedule and visit events.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Taps the bottom navigation's tab with this title. */
    static void tapTab(MainActivity main, String title) {
        View tab = findText(main.findViewById(R.id.bottomNavigation), title);
        ((View) tab.getParent()).performClick();
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theFourTabsShowTheUsersDataAndTheBottomNavigationSwitchesThem() throws Exception {
        MainActivity main = AppTestSupport.login("staff", "staff123");
        ViewPager pager = main.findViewById(R.id.viewPager);
        List<Fragment> tabs = main.getFragments();

        assertEquals(Arrays.asList("日程", "客户", "日历", "我的"),
                AppTestSupport.texts(main.findViewById(R.id.bottomNavigation)));
        assertEquals(Arrays.asList(ScheduleFragment.class, ClientHomeFragment.class, ScheduleCalendarFragment.class,
                MineFragment.class), Arrays.asList(tabs.get(0).getClass(), tabs.get(1).getClass(),
                tabs.get(2).getClass(), tabs.get(3).getClass()));
        assertEquals(0, pager.getCurrentItem());
        // today's schedule of the staff user, from the server
        assertTrue(AppTestSupport.texts(tabs.get(0).getView()).contains("部门周会"));

        tapTab(main, "我的");
        assertEquals(3, pager.getCurrentItem());
        assertTrue(AppTestSupport.texts(tabs.get(3).getView()).containsAll(Arrays.asList("张伟", "职员", "华盛供应链有限公司")));
        tapTab(main, "客户");
        assertEquals(1, pager.getCurrentItem());
        assertTrue(AppTestSupport.texts(tabs.get(1).getView()).containsAll(Arrays.asList("供应商", "公海", "线索")));
        tapTab(main, "日历");
        AppTestSupport.settle();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(AppTestSupport.texts(tabs.get(2).getView()).contains("部门周会"));
    }

    @Test
    public void scheduleAndVisitEventsReloadTheScheduleTabs() throws Exception {
        MainActivity main = AppTestSupport.login("staff2", "staff123");
        tapTab(main, "日历");
        AppTestSupport.settle();
        Fragment today = main.getFragments().get(0);
        Fragment calendar = main.getFragments().get(2);
        JsonObject added = new JsonObject();
        added.addProperty("schedulerId", 901);
        added.addProperty("userId", "1005");
        added.addProperty("schedulerTitle", "样品确认会");
        added.addProperty("allDayStatus", 2);
        added.addProperty("startTime", System.currentTimeMillis());
        added.addProperty("endTime", System.currentTimeMillis() + 60_000);
        added.addProperty("remark", "");
        server.table("schedules").add(added);
        assertFalse(AppTestSupport.texts(today.getView()).contains("样品确认会"));

        EventBus.getDefault().post(new EventBusSchedule(1));
        AppTestSupport.settle();
        assertTrue(AppTestSupport.texts(today.getView()).contains("样品确认会"));
        assertTrue(AppTestSupport.texts(calendar.getView()).contains("样品确认会"));

        server.table("schedules").remove(added);
        EventBus.getDefault().post(new EventVisitEdit("0", EventVisitEdit.VisitEditType.EDIT));
        AppTestSupport.settle();
        assertFalse(AppTestSupport.texts(today.getView()).contains("样品确认会"));
        assertFalse(AppTestSupport.texts(calendar.getView()).contains("样品确认会"));
    }
}
