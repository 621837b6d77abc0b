/*
 * Drives the schedule add and edit form against the test back end. addForm starts the form through
 * its companion for tomorrow, and tap waits before each click. pick drives the shared
 * "DateSelectDialog", and saveNew saves and returns the last row of "schedules". The tests cover
 * the order of the client-side checks, a refusal that comes from the server, the all-day switch
 * and how a picked start clears it, and the remark counter. They also cover the ranges of the
 * picker's wheels when one dialog is opened several times.
 */
package com.ralvito.supplier.crm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.ralvito.supplier.crm.AppTestSupport;
import com.ralvito.supplier.crm.BackEndTest;
import com.ralvito.supplier.crm.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;

/**
 * The schedule form: its checks, the server's refusal, the all-day switch, the remark counter and
 * the date-time picker it reuses for both times.
 */
public class ScheduleCreateAndEditActivityTest extends BackEndTest {

    /** The add form as the calendar's menu starts it, for tomorrow. */
    private static Activity addForm(MainActivity main) throws InterruptedException {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // The add type and tomorrow's time go in through the companion; setup then takes the built
        // form through create, start and resume.
        ScheduleCreateAndEditActivity.Companion.startWithDay(main,
                ScheduleCreateAndEditActivity.Companion.getTypeAdd(), tomorrow.getTimeInMillis());
        return Robolectric.buildActivity(ScheduleCreateAndEditActivity.class, AppTestSupport.awaitStarted()).setup().get();
    }

    /** The form's items take one tap a second (DebouncedClickListener). */
    private static void tap(Activity form, int id) throws InterruptedException {
        // A real one-second sleep, so every tap and save here costs a second of test time.
        Thread.sleep(1000);
        form.findViewById(id).performClick();
        AppTestSupport.settle();
    }

    /** Opens the picker from `item`, turns its wheel `wheel` by each of `turns` in turn and confirms. */
    private static void pick(Activity form, int item, int wheel, int... turns) throws InterruptedException {
        tap(form, item);
        View picker = ((FragmentActivity) form).getSupportFragmentManager().findFragmentByTag("DateSelectDialog").getView();
        // Turns are applied in order. For example, -24 then 9 on the hour wheel: -24 is at least
        // as many steps as there are hours, so from any hour it stops at the first one, as the
        // month wheel is shown to stop at December, and nine more steps give 09.
        for (int steps : turns) {
            AppTestSupport.turnWheel(picker.findViewById(wheel), steps);
        }
        picker.findViewById(R.id.tvSelect).performClick();
        AppTestSupport.settle();
    }

    private static void save(Activity form) throws InterruptedException {
        tap(form, R.id.rightView);
    }

    /** Fills the title and remark, saves, and returns the schedule the back end added. */
    private static JsonObject saveNew(Activity form, String title, String remark) throws InterruptedException {
        ((EditText) form.findViewById(R.id.editTitle)).setText(title);
        ((EditText) form.findViewById(R.id.editRemark)).setText(remark);
        save(form);
        assertTrue(AppTestSupport.await(() -> "日程添加成功".equals(ShadowToast.getTextOfLatestToast())));
        // The new schedule is taken to be the table's last row, which holds only if the save
        // appended it.
        JsonObject added = server.table("schedules").get(server.table("schedules").size() - 1).getAsJsonObject();
        assertEquals(title, added.get("schedulerTitle").getAsString());
        return added;
    }

    @Test
    public void theChecksRefuseAnEmptyTitleMissingTimesOrRemarkAndTimesOnTwoDays() throws Exception {
        Activity form = addForm(AppTestSupport.login("staff", "staff123"));
        save(form);
        // The checks run in this order: title (blank or spaces only), start, end, remark, then
        // both times on the same day.
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.editTitle)).setText("   ");
        save(form);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.editTitle)).setText("看样品");
        save(form);
        assertEquals("请选择日程开始时间", ShadowToast.getTextOfLatestToast());
        pick(form, R.id.itemStartTime, R.id.wpHour, -24, 9);
        save(form);
        assertEquals("请选择日程结束时间", ShadowToast.getTextOfLatestToast());
        // the end on another day of the same month: the 1st, or the 2nd when tomorrow is the 1st
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        pick(form, R.id.itemEndTime, R.id.wpDay, -31, tomorrow.get(Calendar.DAY_OF_MONTH) == 1 ? 1 : 0);
        save(form);
        assertEquals("请添加备注", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.editRemark)).setText("带上样品清单");
        // The counter shows the six characters of the remark against a limit of 100.
        assertTrue(AppTestSupport.texts(form.getWindow().getDecorView()).contains("6/100"));
        save(form);
        assertEquals("日程的开始和结束时间必须为同一天。", ShadowToast.getTextOfLatestToast());

        // No call reached the add endpoint, so every refusal above came from the form itself.
        assertNull(server.lastParams("/app/scheduler/add"));
        assertFalse(form.isFinishing());
    }

    @Test
    public void anEndBeforeTheStartIsRefusedWithTheServersMessage() throws Exception {
        Activity form = addForm(AppTestSupport.login("staff", "staff123"));
        int before = server.table("schedules").size();
        ((EditText) form.findViewById(R.id.editTitle)).setText("看样品");
        ((EditText) form.findViewById(R.id.editRemark)).setText("带上样品清单");
        // Start 10:00 and end 09:00, both tomorrow. This passes the form's same-day check, so the
        // refusal comes from the server.
        pick(form, R.id.itemStartTime, R.id.wpHour, -24, 10);
        pick(form, R.id.itemEndTime, R.id.wpHour, -24, 9);
        save(form);

        // Awaited because the server's reply, and so the toast, arrives asynchronously.
        assertTrue(AppTestSupport.await(() -> "日程时间不正确".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(form.isFinishing());
        assertEquals(before, server.table("schedules").size());
    }

    @Test
    public void theAllDaySwitchFillsTheWholeDayAndIsSavedAsAllDay() throws Exception {
        Activity form = addForm(AppTestSupport.login("staff2", "staff123"));
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // %tF gives the date as year-month-day, the form the picked times are shown in.
        String day = String.format("%tF", tomorrow);
        tap(form, R.id.itemAllDay);
        assertTrue(AppTestSupport.texts(form.getWindow().getDecorView()).containsAll(
                Arrays.asList(day + " 00:00", day + " 23:59")));
        // A second tap turns all-day off and clears the filled times; a third turns it on again
        // before saving.
        tap(form, R.id.itemAllDay);
        assertFalse(AppTestSupport.texts(form.getWindow().getDecorView()).contains(day + " 00:00"));
        tap(form, R.id.itemAllDay);
        // An all-day schedule is stored with allDayStatus 1.
        assertEquals(1, saveNew(form, "整理样品间", "全天").get("allDayStatus").getAsInt());
    }

    @Test
    public void aStartPickedAfterTheAllDaySwitchTurnsItOffAndIsSavedAsPartOfTheDay() throws Exception {
        Activity form = addForm(AppTestSupport.login("staff2", "staff123"));
        tap(form, R.id.itemAllDay);
        pick(form, R.id.itemStartTime, R.id.wpHour, -24, 9);
        // Picking a start deselects the all-day item, and the schedule is stored with allDayStatus
        // 2.
        assertFalse(form.findViewById(R.id.itemAllDay).isSelected());
        assertEquals(2, saveNew(form, "看样品", "上午去").get("allDayStatus").getAsInt());
    }

    @Test
    public void theReusedPickerKeepsOneSetOfEntriesAndHoldsTheYearItOpensOn() throws Exception {
        MainActivity main = AppTestSupport.login("staff", "staff123");
        // schedule 3 is on the 15th of this month, 14:00 - 16:00
        ScheduleCreateAndEditActivity.Companion.startWithSchedule(main,
                ScheduleCreateAndEditActivity.Companion.getTypeEdit(), "3");
        Activity form = Robolectric.buildActivity(ScheduleCreateAndEditActivity.class, AppTestSupport.awaitStarted()).setup().get();
        Calendar now = Calendar.getInstance();
        // %<tm reuses the same Calendar, giving this year and month.
        String month = String.format("%tY-%<tm", now);
        // Waits for the stored end, 16:00, which shows the schedule has loaded.
        assertTrue(AppTestSupport.await(() -> AppTestSupport.texts(form.getWindow().getDecorView()).contains(month + "-15 16:00")));

        // Confirming without turning keeps 14:00, so the picker opens on the stored start.
        pick(form, R.id.itemStartTime, R.id.wpMinute);
        assertTrue(AppTestSupport.texts(form.getWindow().getDecorView()).contains(month + "-15 14:00"));
        // a second opening of the same dialog: twenty months down stops at December
        pick(form, R.id.itemStartTime, R.id.wpMoth, 20);
        // The month wheel stops at December, and the day now shows as 01.
        assertTrue(AppTestSupport.texts(form.getWindow().getDecorView()).contains(now.get(Calendar.YEAR) + "-12-01 14:00"));
        // and the year wheel goes on past this year
        pick(form, R.id.itemStartTime, R.id.wpYear, 1);
        // One step on the year wheel gives next year, with month and day shown as 01-01.
        assertTrue(AppTestSupport.texts(form.getWindow().getDecorView()).contains((now.get(Calendar.YEAR) + 1) + "-01-01 14:00"));
    }
}
