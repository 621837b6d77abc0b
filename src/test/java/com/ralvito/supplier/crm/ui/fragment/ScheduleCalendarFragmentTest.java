/*
 * Robolectric tests of the calendar tab, the third fragment of MainActivity. marks reads the
 * calendar view's private schemeDates map by reflection to find which day keys are marked.
 * pickerOf finds the date dialog opened inside the schedule form. The first test pages two months
 * ahead, opens the new-schedule form from the popup menu, picks 09:00 to 10:00 on the hour wheels
 * and saves. It then checks the server row, the day's list and the month mark. The other tests
 * delete a visit by a long press, and check that an EventBusSchedule posted before the tab was
 * shown still reloads it once opened.
 */
package com.ralvito.supplier.crm.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.joe.calendarview.CalendarView;
import com.ralvito.supplier.crm.AppTestSupport;
import com.ralvito.supplier.crm.BackEndTest;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.bean.EventBusSchedule;
import com.ralvito.supplier.crm.ui.activity.MainActivity;
import com.ralvito.supplier.crm.ui.activity.ScheduleCreateAndEditActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;

/**
 * Tab 2: the month calendar with its marked days, the picked day's schedules and visits, adding a
 * schedule for the picked day from the menu, and deleting from the day's list.
 */
public class ScheduleCalendarFragmentTest extends BackEndTest {

    /** The days the calendar marks, keyed as the app keys them ("20270101"). */
    @SuppressWarnings("unchecked")
    private static Map<String, ?> marks(View calendarTab) {
        // If CalendarView has no schemeDates field, or it cannot be read, the test fails with an
        // AssertionError carrying the reflection error.
        try {
            Field field = CalendarView.class.getDeclaredField("schemeDates");
            field.setAccessible(true);
            return (Map<String, ?>) field.get(calendarTab.findViewById(R.id.calendarView));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Gives the view of the fragment tagged DateSelectDialog. findFragmentByTag yields null until
     * that dialog is added, so it is called only after the click and a settle(), as the test does.
     */
    private static View pickerOf(Activity form) {
        return ((FragmentActivity) form).getSupportFragmentManager().findFragmentByTag("DateSelectDialog").getView();
    }

    @Test
    public void aScheduleAddedForThePickedDayShowsInItsListAndAsAMarkInTheMonth() throws Exception {
        MainActivity main = AppTestSupport.login("staff", "staff123");
        AppTestSupport.tapTab(main, 2);
        View tab = main.getFragments().get(2).getView();
        // paging on picks the month's first day: two months on, a day with nothing planned
        tab.findViewById(R.id.ivNextMonth).performClick();
        tab.findViewById(R.id.ivNextMonth).performClick();
        AppTestSupport.settle();
        // clear() zeroes seconds and milliseconds, so getTimeInMillis can be compared exactly with
        // the stored start time.
        Calendar day = Calendar.getInstance();
        day.clear();
        Calendar now = Calendar.getInstance();
        // A month index past December is carried over by the lenient Calendar. For example, MONTH
        // 10 plus 2 is 12, which becomes January of the next year.
        day.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 2, 1, 9, 0);
        // %tY%<tm%<td joins the four-digit year, the two-digit month and the two-digit day,
        // zero-padded. %< reuses the same argument each time, which matches how the marks map is
        // keyed.
        String key = String.format("%tY%<tm%<td", day);
        // The header shows the paged-to month as year年month月, so two clicks must land on the same
        // month as the day computed above.
        assertEquals(String.format("%tY年%<tm月", day), ((TextView) tab.findViewById(R.id.tvMonthDay)).getText().toString());
        assertTrue(AppTestSupport.await(() -> AppTestSupport.texts(tab).contains("暂无日程信息")));
        assertFalse(marks(tab).containsKey(key));

        tab.findViewById(R.id.imgMenu).performClick();
        // The menu is a PopupWindow, not a dialog, so it is taken from the application shadow's
        // latest popup.
        PopupWindow menu = shadowOf(AppTestSupport.app()).getLatestPopupWindow();
        assertEquals("新建日程", ((TextView) menu.getContentView().findViewById(R.id.tvNewTrail)).getText().toString());
        menu.getContentView().findViewById(R.id.flNewTrail).performClick();
        Intent started = AppTestSupport.awaitStarted();
        assertEquals(ScheduleCreateAndEditActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric does not launch the started activity, so the form is built from the captured
        // intent and taken through setup() by hand.
        Activity form = Robolectric.buildActivity(ScheduleCreateAndEditActivity.class, started).setup().get();
        ((EditText) form.findViewById(R.id.editTitle)).setText("供应商来访");
        ((EditText) form.findViewById(R.id.editRemark)).setText("带样品");
        // the pickers open on the picked day at 00:00: start at 09:00, end at 10:00
        form.findViewById(R.id.itemStartTime).performClick();
        AppTestSupport.settle();
        View picker = pickerOf(form);
        AppTestSupport.turnWheel(picker.findViewById(R.id.wpHour), 9);
        picker.findViewById(R.id.tvSelect).performClick();
        AppTestSupport.settle();
        form.findViewById(R.id.itemEndTime).performClick();
        AppTestSupport.settle();
        // The picker view is looked up again, because this click opens the dialog for the end
        // time.
        picker = pickerOf(form);
        AppTestSupport.turnWheel(picker.findViewById(R.id.wpHour), 10);
        picker.findViewById(R.id.tvSelect).performClick();
        AppTestSupport.settle();
        // rightView is the form's save action. The later checks rely on the toast, the finishing
        // form and the new server row it produces.
        form.findViewById(R.id.rightView).performClick();

        assertTrue(AppTestSupport.await(() -> "日程添加成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(form.isFinishing());
        // The loop keeps the last schedule with this title. If none was saved, added stays null
        // and the next line throws, failing the test.
        JsonObject added = null;
        for (JsonElement s : server.table("schedules")) {
            if (s.getAsJsonObject().get("schedulerTitle").getAsString().equals("供应商来访")) {
                added = s.getAsJsonObject();
            }
        }
        // Start must be the picked day at 09:00. End must be 3600_000 ms, one hour, later, which
        // is 10:00.
        assertEquals(day.getTimeInMillis(), added.get("startTime").getAsLong());
        assertEquals(day.getTimeInMillis() + 3600_000L, added.get("endTime").getAsLong());
        assertEquals("带样品", added.get("remark").getAsString());
        assertTrue(AppTestSupport.await(() -> AppTestSupport.texts(tab).contains("供应商来访")));
        // %tF prints the date as year-month-day, and the list row adds the start time after it.
        assertTrue(AppTestSupport.texts(tab).contains(String.format("%tF 09:00", day)));
        assertFalse(AppTestSupport.texts(tab).contains("暂无日程信息"));
        // The mark may arrive after the list refresh, so it is awaited rather than checked once.
        assertTrue(AppTestSupport.await(() -> marks(tab).containsKey(key)));
    }

    @Test
    public void aVisitDeletedFromTheDaysListLeavesTheServerAndTheList() throws Exception {
        MainActivity main = AppTestSupport.login("staff", "staff123");
        AppTestSupport.tapTab(main, 2);
        ViewGroup list = main.getFragments().get(2).getView().findViewById(R.id.rvSchedules);
        // The day's list loads from the server, so the visit row is awaited before the long press.
        assertTrue(AppTestSupport.await(() -> AppTestSupport.row(list, "北京安信木业有限公司") != null));

        AppTestSupport.row(list, "北京安信木业有限公司").performLongClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定删除吗？", shadowOf(confirm).getMessage().toString());
        // BUTTON_POSITIVE confirms the delete. The row, the toast, the request parameter and the
        // server table are then all checked.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(AppTestSupport.await(() -> AppTestSupport.row(list, "北京安信木业有限公司") == null));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The removal request carries the visit id as the string "1". The table check below
        // compares the same id as an int.
        assertEquals("1", server.lastParams("/app/interview/remove").get("interviewId"));
        for (JsonElement v : server.table("interviews")) {
            assertFalse(v.getAsJsonObject().get("interviewId").getAsInt() == 1);
        }
        // Deleting a visit must leave the day's schedule 部门周会 in the same list.
        assertTrue(AppTestSupport.texts(list).contains("部门周会"));
    }

    @Test
    public void aScheduleChangeBeforeTheTabWasShownReloadsItOnceShown() throws Exception {
        MainActivity main = AppTestSupport.login("manager", "manager123");
        // The schedule is added on the server only, so the app learns of it solely through the
        // event posted next.
        AppTestSupport.addScheduleNow(server, 902, "1002", "供应商比价会");

        // The event is posted while the calendar tab has not yet been shown. Tab 0 must show the
        // schedule now, and the calendar only after it is opened.
        EventBus.getDefault().post(new EventBusSchedule(1));
        View today = main.getFragments().get(0).getView();
        assertTrue(AppTestSupport.await(() -> AppTestSupport.texts(today).contains("供应商比价会")));
        AppTestSupport.tapTab(main, 2);
        View calendar = main.getFragments().get(2).getView();
        assertTrue(AppTestSupport.await(() -> AppTestSupport.texts(calendar).contains("供应商比价会")));
    }
}
