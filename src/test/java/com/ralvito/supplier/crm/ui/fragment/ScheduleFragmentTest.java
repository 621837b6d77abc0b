/*
 * Robolectric tests of the today tab, the first fragment of MainActivity, which lists the day's
 * schedules and visits under a count. The first test opens the calendar tab and returns to tab 0,
 * so both lists are on screen. It then long-presses a schedule, confirms the dialog and checks the
 * removal request, the server table, the new count and that the calendar tab drops the row too.
 * The second test starts from a user with nothing planned today. It adds a schedule on the server
 * and posts an EventBusSchedule, then expects the list and its count to reload.
 */
package com.ralvito.supplier.crm.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.ralvito.supplier.crm.AppTestSupport;
import com.ralvito.supplier.crm.BackEndTest;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.bean.EventBusSchedule;
import com.ralvito.supplier.crm.ui.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Tab 0: today's schedules and visits, deleting one by a long press, and the empty state of a day
 * with nothing planned.
 */
public class ScheduleFragmentTest extends BackEndTest {

    @Test
    public void aScheduleDeletedFromTodaysListLeavesTheServerAndBothScheduleTabs() throws Exception {
        MainActivity main = AppTestSupport.login("staff", "staff123");
        // Tab 2 is opened first, so the calendar fragment has been shown and its view can be
        // watched for the deletion too.
        AppTestSupport.tapTab(main, 2);
        AppTestSupport.tapTab(main, 0);
        ViewGroup list = main.getFragments().get(0).getView().findViewById(R.id.rvSchedule);
        View calendarTab = main.getFragments().get(2).getView();
        // Both tabs must show 部门周会 before the delete, so its later absence from the calendar
        // proves the change reached that tab.
        assertTrue(AppTestSupport.await(() -> AppTestSupport.texts(calendarTab).contains("部门周会")));
        assertTrue(AppTestSupport.await(() -> AppTestSupport.row(list, "部门周会") != null));

        AppTestSupport.row(list, "部门周会").performLongClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定删除吗？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(AppTestSupport.await(() -> AppTestSupport.row(list, "部门周会") == null));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The removal request sends schedulerId as the string "1". The server table is checked for
        // the same id as an int.
        assertEquals("1", server.lastParams("/app/scheduler/remove").get("schedulerId"));
        for (JsonElement s : server.table("schedules")) {
            assertFalse(s.getAsJsonObject().get("schedulerId").getAsInt() == 1);
        }
        // The count drops from two to one, and the visit row stays in the list.
        assertTrue(AppTestSupport.texts(list).containsAll(Arrays.asList("今日1项", "北京安信木业有限公司")));
        assertTrue(AppTestSupport.await(() -> !AppTestSupport.texts(calendarTab).contains("部门周会")));
    }

    @Test
    public void aDayWithNothingPlannedShowsTheEmptyStateUntilSomethingIsAdded() throws Exception {
        MainActivity main = AppTestSupport.login("other", "other123");
        View tab = main.getFragments().get(0).getView();
        assertTrue(AppTestSupport.await(() -> AppTestSupport.texts(tab).contains("暂无日程信息")));
        // The count reads 今日0项 alongside the empty-state text.
        assertTrue(AppTestSupport.texts(tab).contains("今日0项"));

        // Added on the server only. The EventBusSchedule posted next is what makes the tab reload.
        AppTestSupport.addScheduleNow(server, 903, "1004", "门店巡查");
        EventBus.getDefault().post(new EventBusSchedule(1));

        assertTrue(AppTestSupport.await(() -> AppTestSupport.texts(tab).contains("门店巡查")));
        assertTrue(AppTestSupport.texts(tab).contains("今日1项"));
        assertFalse(AppTestSupport.texts(tab).contains("暂无日程信息"));
    }
}
