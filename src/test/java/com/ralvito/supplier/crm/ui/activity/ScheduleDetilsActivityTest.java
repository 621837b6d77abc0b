/*
 * Drives the schedule detail screen under Robolectric against the back end that BackEndTest
 * exposes as server. It opens the screen once through a deep-link intent and once from a row of
 * the main screen's first list, then opens that schedule's edit form. Expected values are read
 * from the server's schedules table at run time, so the date line is built from the stored
 * startTime. The second test needs a fixed order: the detail's right button must start the edit
 * screen and finish the detail before the form is built from that intent, and the saved title is
 * checked on the server and back in the list.
 */
package com.ralvito.supplier.crm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonElement;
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
 * One schedule's detail, opened from a list row or by its deep link, and its edit.
 */
public class ScheduleDetilsActivityTest extends BackEndTest {

    /**
     * Scans the server's schedules table for a matching schedulerId and returns that row, or null
     * when no row has the id, so a caller's get() then throws.
     */
    private static JsonObject schedule(int id) {
        for (JsonElement s : server.table("schedules")) {
            if (s.getAsJsonObject().get("schedulerId").getAsInt() == id) {
                return s.getAsJsonObject();
            }
        }
        return null;
    }

    private static Activity deepLink(String schedulerId) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("suppliercrm://crm.app/schedule/detail?schedulerId=" + schedulerId));
        // The package manager must resolve the URI to ScheduleDetilsActivity through the
        // manifest's intent filter, which proves the deep link is registered; the activity is then
        // built with that same intent.
        ResolveInfo target = AppTestSupport.app().getPackageManager().resolveActivity(view, 0);
        assertEquals(ScheduleDetilsActivity.class.getName(), target.activityInfo.name);
        return Robolectric.buildActivity(ScheduleDetilsActivity.class, view).setup().get();
    }

    @Test
    public void theDeepLinkShowsTheScheduleWithItsDayOfWeekOrTheServersRefusal() throws Exception {
        AppTestSupport.login("staff", "staff123");
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(schedule(3).get("startTime").getAsLong());
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes
        // the seven-character string: a Thursday start (5) takes the character at index 4.
        String week = "日一二三四五六".substring(start.get(Calendar.DAY_OF_WEEK) - 1, start.get(Calendar.DAY_OF_WEEK));

        View detail = deepLink("3").getWindow().getDecorView();
        // The schedule arrives after a request, so the title is awaited before all texts are
        // compared in order; %tF formats the start as yyyy-MM-dd.
        assertTrue(AppTestSupport.await(() -> AppTestSupport.texts(detail).contains("月度采购对账")));
        assertEquals(Arrays.asList("日程详情", "编辑", "月度采购对账", "时间", String.format("%tF  周%s  14:00 - 16:00", start, week),
                "备注", "带上对账单"), AppTestSupport.texts(detail));

        // schedule 5 is the manager's
        deepLink("5");
        // The server refuses a schedule that belongs to another user, and the screen shows that
        // refusal as a toast, which is awaited because the reply comes later.
        assertTrue(AppTestSupport.await(() -> "不能操作他人的日程".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void aRowOfTodaysListOpensTheDetailWhoseEditChangesTheTitle() throws Exception {
        MainActivity main = AppTestSupport.login("staff", "staff123");
        // Fragment 0 of the main screen holds today's schedule list; the row is awaited because
        // the list fills only after its request returns.
        ViewGroup list = main.getFragments().get(0).getView().findViewById(R.id.rvSchedule);
        assertTrue(AppTestSupport.await(() -> AppTestSupport.row(list, "部门周会") != null));
        AppTestSupport.row(list, "部门周会").performClick();
        Intent started = AppTestSupport.awaitStarted();
        // The row passes the schedule's id as a string extra, 1 for this row.
        assertEquals("1", started.getStringExtra("schedulerId"));
        Activity detail = Robolectric.buildActivity(ScheduleDetilsActivity.class, started).setup().get();
        assertTrue(AppTestSupport.await(() -> AppTestSupport.texts(detail.getWindow().getDecorView()).contains("部门周会")));
        assertTrue(AppTestSupport.texts(detail.getWindow().getDecorView()).contains("三楼会议室"));

        // rightView is the detail's edit button: it starts the edit screen and finishes the
        // detail, and both are checked before the form is built from the started intent.
        detail.findViewById(R.id.rightView).performClick();
        started = AppTestSupport.awaitStarted();
        assertTrue(detail.isFinishing());
        Activity edit = Robolectric.buildActivity(ScheduleCreateAndEditActivity.class, started).setup().get();
        View form = edit.getWindow().getDecorView();
        assertTrue(AppTestSupport.await(() -> AppTestSupport.texts(form).contains("部门周会")));
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(schedule(1).get("startTime").getAsLong());
        // Start and end are shown to the minute on the schedule's own date, so both strings are
        // formatted from the stored start.
        assertTrue(AppTestSupport.texts(form).containsAll(Arrays.asList("编辑日程", "部门周会",
                String.format("%tF 16:00", start), String.format("%tF 17:00", start), "三楼会议室", "5/100")));
        ((EditText) edit.findViewById(R.id.editTitle)).setText("部门周会（延后）");
        // The form's right button submits the changed title.
        edit.findViewById(R.id.rightView).performClick();

        assertTrue(AppTestSupport.await(() -> "日程修改成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(edit.isFinishing());
        assertEquals("部门周会（延后）", schedule(1).get("schedulerTitle").getAsString());
        // Only the title changed, so the stored start must still equal the value read before the
        // edit.
        assertEquals(start.getTimeInMillis(), schedule(1).get("startTime").getAsLong());
        // The list captured before the detail opened reloads after the edit, so the new title is
        // awaited there.
        assertTrue(AppTestSupport.await(() -> AppTestSupport.texts(list).contains("部门周会（延后）")));
    }
}
