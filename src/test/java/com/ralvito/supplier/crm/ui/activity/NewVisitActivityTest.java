/*
 * Drives the new and edit visit form against the back end from BackEndTest. Each test logs in and
 * opens the form. It fills the form through helpers that tap an item, open the picker screen or
 * dialog that tap starts, choose rows and confirm. It then saves and checks the toast and the
 * server's "interviews" table. next ties each step to the screen the previous tap started. The
 * three tests cover adding a visit from the list, loading and updating visit 2, and the order in
 * which missing or inconsistent fields are refused without anything being stored.
 */
package com.ralvito.supplier.crm.ui.activity;

import static com.ralvito.supplier.crm.AppTestSupport.shown;
import static com.ralvito.supplier.crm.AppTestSupport.tap;
import static com.ralvito.supplier.crm.AppTestSupport.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralvito.supplier.crm.AppTestSupport;
import com.ralvito.supplier.crm.BackEndTest;
import com.ralvito.supplier.crm.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;

/**
 * The new / edit visit screen: the supplier, contacts, area, time, executive and coordinators
 * picked on the screens it opens, checked, then added or updated on the back end.
 */
public class NewVisitActivityTest extends BackEndTest {

    /**
     * Checks the class of the intent the last action started before opening it, so a wrong
     * navigation fails at the step that caused it. type.cast then hands the opened screen back
     * already typed.
     */
    private static <T extends Activity> T next(Class<T> type) throws Exception {
        Intent started = AppTestSupport.awaitStarted();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return type.cast(AppTestSupport.open(started));
    }

    private static boolean shows(Activity activity, String... texts) throws InterruptedException {
        // Polls through AppTestSupport.await because lists fill in only after back-end replies.
        // All the texts must be shown together, in any order.
        return AppTestSupport.await(() -> shown(activity).containsAll(Arrays.asList(texts)));
    }

    private static void save(NewVisitActivity form) throws Exception {
        // rightView is the form's save action, judged by the toasts the tests read after it. The
        // settle lets the reply and any toast arrive before the caller asserts.
        form.findViewById(R.id.rightView).performClick();
        AppTestSupport.settle();
    }

    /** On a picker opened from `item`, taps the rows showing `choices` and confirms. */
    private static void pick(NewVisitActivity form, int item, Class<? extends Activity> picker, String... choices) throws Exception {
        tap(form, item);
        // The tap on `item` must have started exactly `picker`, or next fails here.
        Activity screen = next(picker);
        for (String choice : choices) {
            // Each choice is waited for before its row is clicked, since picker rows come from the
            // back end. Choices are clicked in the given order, so several can be chosen on one
            // screen.
            assertTrue(shows(screen, choice));
            AppTestSupport.row(screen.findViewById(R.id.recyclerView), choice).performClick();
        }
        // btnDetermine confirms the choice, and the settle lets it reach the form before the next
        // step.
        screen.findViewById(R.id.btnDetermine).performClick();
        AppTestSupport.settle();
    }

    /** Picks province, city and district in the area dialog. */
    private static void pickArea(NewVisitActivity form, String... names) throws Exception {
        tap(form, R.id.tvAddress);
        // One dialog, found by its "area" tag, serves every level: each click replaces the list it
        // shows with the next level's list.
        DialogFragment dialog = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("area");
        for (String name : names) {
            // The name is awaited in the dialog's texts, then clicked in whichever list is
            // visible. The names must therefore run province, city, district; "北京市" is passed
            // twice because the province and city share it.
            View shown = dialog.getDialog().getWindow().getDecorView();
            assertTrue(AppTestSupport.await(() -> AppTestSupport.texts(shown).contains(name)));
            AppTestSupport.row(visibleList(shown), name).performClick();
            AppTestSupport.settle();
        }
    }

    /**
     * Depth-first search for the first RecyclerView that isShown, which also requires its
     * ancestors to be visible, so lists of hidden levels are skipped. Returns null if there is
     * none.
     */
    private static RecyclerView visibleList(View view) {
        if (view instanceof RecyclerView && view.isShown()) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = visibleList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the date-time picker from `item`, turns its hour wheel by `hours` and confirms. */
    private static void pickTime(NewVisitActivity form, int item, int hours) throws Exception {
        tap(form, item);
        // The picker is the fragment tagged "DateSelectDialog". With hours 0 the wheel is left
        // where it opens, so confirming takes the time it opened on.
        View picker = ((FragmentActivity) form).getSupportFragmentManager().findFragmentByTag("DateSelectDialog").getView();
        if (hours != 0) {
            // A negative count turns the hour wheel back. The checks test uses 0, -1 and 2 on the
            // end time to get an end equal to, before and after the start.
            AppTestSupport.turnWheel(picker.findViewById(R.id.wpHour), hours);
        }
        picker.findViewById(R.id.tvSelect).performClick();
        AppTestSupport.settle();
    }

    /**
     * Linear scan by interviewId. It returns null when no row matches, so a caller's .get would
     * then throw a NullPointerException.
     */
    private static JsonObject visit(int interviewId) {
        for (JsonElement row : server.table("interviews")) {
            if (row.getAsJsonObject().get("interviewId").getAsInt() == interviewId) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Today at hour:minute in the default time zone, with seconds and milliseconds zeroed. For
     * example, today(23, 59) is 23:59:00.000, which is the end an all-day visit is expected to
     * store.
     */
    private static long today(int hour, int minute) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, hour);
        day.set(Calendar.MINUTE, minute);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    @Test
    public void aNewVisitForASupplierWithAContactExecutiveAndCoordinatorIsAddedAndListed() throws Exception {
        MainActivity main = AppTestSupport.login("staff", "staff123");
        main.findViewById(R.id.clientVisit).performClick();
        VisitListActivity list = next(VisitListActivity.class);
        // Waits for a known row so the list has loaded before ivRightView, the add action, is
        // tapped.
        assertTrue(shows(list, "北京安信木业有限公司"));
        list.findViewById(R.id.ivRightView).performClick();
        NewVisitActivity form = next(NewVisitActivity.class);
        // The first text shown on the form is its title, which marks it as a new visit, not an
        // edit.
        assertEquals("新建拜访", shown(form).get(0));

        // The supplier goes first: the checks test shows the contact picker is refused until a
        // supplier is set.
        pick(form, R.id.itemVisitingObject, VisitingObjectActivity.class, "北京安信木业有限公司");
        pick(form, R.id.itemContact, ContactActivity.class, "李娜");
        pickArea(form, "北京市", "北京市", "朝阳区");
        ((EditText) form.findViewById(R.id.etDetailAddress)).setText("建国路88号");
        // Turning all-day on fills both times, so no time picker is needed. The stored times are
        // checked below against today(0, 0) and today(23, 59).
        tap(form, R.id.itemAllDay);
        pick(form, R.id.itemExecutive, ExecutiveOrCoordinatorActivity.class, "陈静");
        pick(form, R.id.itemCoordinator, ExecutiveOrCoordinatorActivity.class, "张伟");
        ((EditText) form.findViewById(R.id.editRemark)).setText("看新样品");
        // The area is shown as its three names joined by slashes.
        assertTrue(shown(form).containsAll(Arrays.asList("北京安信木业有限公司", "李娜", "北京市/北京市/朝阳区", "陈静", "张伟")));
        // The table size before saving gives the index the new row is expected at.
        int before = server.table("interviews").size();
        save(form);

        assertTrue(toasted("保存成功"));
        assertTrue(form.isFinishing());
        assertEquals(before + 1, server.table("interviews").size());
        JsonObject added = server.table("interviews").get(before).getAsJsonObject();
        assertEquals(1, added.get("supplierId").getAsInt());
        // contactIds and assistantIds are compared as JSON text, so the ids are stored as strings
        // inside an array. The picked executive is stored as userId and the coordinator under
        // assistantIds.
        assertEquals("[\"12\"]", added.get("contactIds").toString());
        assertEquals("110105", added.get("districtCode").getAsString());
        assertEquals("建国路88号", added.get("position").getAsString());
        assertEquals(1, added.get("allDayStatus").getAsInt());
        assertEquals(today(0, 0), added.get("startTime").getAsLong());
        assertEquals(today(23, 59), added.get("endTime").getAsLong());
        assertEquals("1005", added.get("userId").getAsString());
        assertEquals("[\"1003\"]", added.get("assistantIds").toString());
        assertEquals("看新样品", added.get("remark").getAsString());
        // the list behind was told and shows it
        assertTrue(shows(list, "陈静"));
    }

    @Test
    public void anExistingVisitIsLoadedIntoTheFormAndItsChangesUpdated() throws Exception {
        MainActivity main = AppTestSupport.login("staff", "staff123");
        // Opens the form for visit "2", a string id, as an edit.
        NewVisitActivity.Companion.start(main, "2");
        NewVisitActivity form = next(NewVisitActivity.class);
        assertTrue(shows(form, "编辑拜访", "广州明亮照明科技有限公司", "黄伟明", "广东省/广州市/天河区",
                "天河北路233号中信广场28楼", "张伟", "年度返利核对"));
        // The stored start is read before editing, to show the save keeps fields the user did not
        // touch.
        long start = visit(2).get("startTime").getAsLong();

        pick(form, R.id.itemExecutive, ExecutiveOrCoordinatorActivity.class, "陈静");
        ((EditText) form.findViewById(R.id.editRemark)).setText("改为核对返利和新品");
        save(form);

        assertTrue(toasted("保存成功"));
        JsonObject updated = visit(2);
        assertEquals("1005", updated.get("userId").getAsString());
        assertEquals("改为核对返利和新品", updated.get("remark").getAsString());
        // Supplier, contact, district and start time keep their loaded values; only the executive
        // and remark changed.
        assertEquals(3, updated.get("supplierId").getAsInt());
        assertEquals("[\"31\"]", updated.get("contactIds").toString());
        assertEquals("440106", updated.get("districtCode").getAsString());
        assertEquals(start, updated.get("startTime").getAsLong());
    }

    @Test
    public void theChecksAskForEachMissingFieldInTurnAndForATimeRangeOnOneDay() throws Exception {
        MainActivity main = AppTestSupport.login("staff", "staff123");
        // The form opens with a start of today at 10:00, but the start time is still reported
        // missing later.
        NewVisitActivity.Companion.startWithTime(main, today(10, 0));
        NewVisitActivity form = next(NewVisitActivity.class);
        int before = server.table("interviews").size();

        // Saving an empty form is refused with the first check, the supplier. Each later save
        // moves one check further down the order.
        save(form);
        assertEquals("请选择拜访对象", ShadowToast.getTextOfLatestToast());
        tap(form, R.id.itemContact);
        assertEquals("请先选择拜访对象", ShadowToast.getTextOfLatestToast());
        pick(form, R.id.itemVisitingObject, VisitingObjectActivity.class, "北京安信木业有限公司");
        save(form);
        assertEquals("请选择联系人", ShadowToast.getTextOfLatestToast());
        pick(form, R.id.itemContact, ContactActivity.class, "王志强");
        // another supplier, found by its name: its contacts are other people
        tap(form, R.id.itemVisitingObject);
        VisitingObjectActivity suppliers = next(VisitingObjectActivity.class);
        EditText search = suppliers.findViewById(R.id.searchInputView);
        search.setText("广州");
        // Runs the search the way the keyboard's search key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The Beijing supplier disappearing shows that the filtered result has arrived.
        assertTrue(AppTestSupport.await(() -> !shown(suppliers).contains("北京安信木业有限公司")));
        AppTestSupport.row(suppliers.findViewById(R.id.recyclerView), "广州明亮照明科技有限公司").performClick();
        suppliers.findViewById(R.id.btnDetermine).performClick();
        AppTestSupport.settle();
        // Changing the supplier cleared the contact picked for the previous one.
        assertFalse(shown(form).contains("王志强"));
        pick(form, R.id.itemContact, ContactActivity.class, "黄伟明");
        save(form);
        assertEquals("请填写拜访地址", ShadowToast.getTextOfLatestToast());
        pickArea(form, "广东省", "广州市", "天河区");
        ((EditText) form.findViewById(R.id.etDetailAddress)).setText("天河北路233号");
        save(form);
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        // Both times are confirmed at the hour the wheel opens on, so start and end are equal and
        // the next save is refused for that.
        pickTime(form, R.id.itemStartTime, 0);
        save(form);
        assertEquals("请选择结束时间", ShadowToast.getTextOfLatestToast());
        pickTime(form, R.id.itemEndTime, 0);
        save(form);
        assertEquals("开始时间不能与结束时间相同", ShadowToast.getTextOfLatestToast());
        pickTime(form, R.id.itemEndTime, -1);
        save(form);
        assertEquals("结束时间不能早于开始时间", ShadowToast.getTextOfLatestToast());
        // An end two hours after the start passes every time check, so the next refusal is the
        // missing executive.
        pickTime(form, R.id.itemEndTime, 2);
        save(form);
        assertEquals("请选择执行人", ShadowToast.getTextOfLatestToast());
        // Earlier picks survive all the refusals.
        assertTrue(shown(form).containsAll(Arrays.asList("广州明亮照明科技有限公司", "黄伟明")));

        // Every refusal happened before any row was stored, and the form stays open.
        assertEquals(before, server.table("interviews").size());
        assertFalse(form.isFinishing());
    }
}
