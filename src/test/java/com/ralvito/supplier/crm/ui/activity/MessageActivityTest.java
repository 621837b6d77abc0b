/*
 * Opens the message screen from the main screen's icon, for users with different notices on the
 * server, and checks the lists, navigation, edit mode and long-press menu. The helpers find a
 * tab's fragment view through MessagePagerAdapter, a list row by its text, and a notice in the
 * server's notices table by messageId, whose readingStatus reads 1 before a tap and 2 after.
 * nextStarted settles the looper before reading the next started activity. chooseInMenu and
 * collectTitles walk view trees to click an OperationItemView by its operation or to gather the
 * tab strip's titles. Each test ends on the server table or on view texts.
 */
package com.ralvito.supplier.crm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralvito.supplier.crm.AppTestSupport;
import com.ralvito.supplier.crm.BackEndTest;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.service.LocationService;
import com.ralvito.supplier.crm.ui.adapter.MessagePagerAdapter;
import com.ralvito.supplier.crm.ui.view.OperationItemView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The message screen, opened from tab 0's message icon: the system and visit notices of the user
 * in two tabs, a tap that marks a notice read and opens what it points to, the edit mode that
 * selects and removes notices, the long-press menu, and the empty list.
 */
public class MessageActivityTest extends BackEndTest {

    /** Logs in and taps the message icon of tab 0, then opens the screen it starts. */
    private MessageActivity openMessages(String user, String password) throws Exception {
        MainActivity main = AppTestSupport.login(user, password);
        // Emptying the started-service queue leaves only the services the message icon starts,
        // which the first test reads.
        while (shadowOf(AppTestSupport.app()).getNextStartedService() != null) {
            // the services the login and the main screen started
        }
        main.findViewById(R.id.imgMessage).performClick();
        Intent intent = AppTestSupport.awaitStarted();
        assertEquals(MessageActivity.class.getName(), intent.getComponent().getClassName());
        return (MessageActivity) AppTestSupport.open(intent);
    }

    private static View tab(MessageActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Finds the fragment through the adapter by position rather than among the pager's child
        // views.
        return ((MessagePagerAdapter) pager.getAdapter()).getFragment(position).getView();
    }

    private static View row(MessageActivity activity, int tab, String text) {
        // Rows are searched only inside the tab's messageList, so the same text in the other tab
        // is never picked.
        return AppTestSupport.row((ViewGroup) tab(activity, tab).findViewById(R.id.messageList), text);
    }

    private static JsonObject notice(int messageId) {
        // Scans the notices table in order. Null means the notice was removed, as the delete tests
        // assert.
        for (JsonElement notice : server.table("notices")) {
            if (notice.getAsJsonObject().get("messageId").getAsInt() == messageId) {
                return notice.getAsJsonObject();
            }
        }
        return null;
    }

    private static int readingStatus(int messageId) {
        // Throws if the notice is gone, so call it only for notices that still exist.
        return notice(messageId).get("readingStatus").getAsInt();
    }

    private static Intent nextStarted() throws InterruptedException {
        // Settling first lets the click's request and any activity start complete. The result is
        // null when nothing was started.
        AppTestSupport.settle();
        return shadowOf(AppTestSupport.app()).getNextStartedActivity();
    }

    private static void chooseInMenu(View view, String operation) {
        // The search goes on after a match, so every item in the tree with that operation is
        // clicked.
        if (view instanceof OperationItemView && operation.equals(((OperationItemView) view).getOperation())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                chooseInMenu(((ViewGroup) view).getChildAt(i), operation);
            }
        }
    }

    @Test
    public void theMessageIconOpensTheSystemAndVisitNoticesInTwoTabs() throws Exception {
        MessageActivity activity = openMessages("staff", "staff123");
        // the icon also starts the location service
        assertEquals(LocationService.class.getName(),
                shadowOf(AppTestSupport.app()).getNextStartedService().getComponent().getClassName());

        List<String> system = AppTestSupport.texts(tab(activity, 0));
        assertTrue(system.containsAll(Arrays.asList("日程提醒：部门周会", "您的线索已被他人领走",
                "李秀英给您分配了线索：北京安信木业有限公司")));
        assertFalse(system.contains("广州明亮照明科技有限公司"));
        // a row spans the list
        assertEquals(tab(activity, 0).findViewById(R.id.messageList).getWidth(), row(activity, 0, "日程提醒：部门周会").getWidth());
        List<String> visits = AppTestSupport.texts(tab(activity, 1));
        assertTrue(visits.containsAll(Arrays.asList("广州明亮照明科技有限公司", "李秀英", "北京安信木业有限公司", "张伟")));
        assertFalse(visits.contains("日程提醒：部门周会"));
        assertTrue(AppTestSupport.texts(activity.findViewById(R.id.edit)).contains("编辑"));

        // the second title of the tab strip turns the pages to the visit notices
        List<View> titles = new ArrayList<>();
        collectTitles(activity.findViewById(R.id.magic), titles);
        // Exactly two titles are expected, one for each tab.
        assertEquals(2, titles.size());
        titles.get(1).performClick();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
    }

    private static void collectTitles(View view, List<View> titles) {
        if (view instanceof ClipPagerTitleView) {
            titles.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTitles(((ViewGroup) view).getChildAt(i), titles);
            }
        }
    }

    @Test
    public void aTapMarksTheNoticeReadAndOpensWhatItPointsTo() throws Exception {
        MessageActivity activity = openMessages("staff", "staff123");
        // Before the tap the notice reads 1 in the table. The tap must turn it to 2.
        assertEquals(1, readingStatus(3));

        row(activity, 0, "日程提醒：部门周会").performClick();

        Intent detail = nextStarted();
        assertEquals(ScheduleDetilsActivity.class.getName(), detail.getComponent().getClassName());
        // The schedule id arrives as a string extra.
        assertEquals("1", detail.getStringExtra("schedulerId"));
        assertEquals(2, readingStatus(3));
    }

    @Test
    public void eachKindOfNoticeOpensItsOwnDetail() throws Exception {
        MessageActivity activity = openMessages("staff", "staff123");

        row(activity, 0, "李秀英给您分配了线索：北京安信木业有限公司").performClick();
        Intent clue = nextStarted();
        assertEquals(TrailDetailActivity.class.getName(), clue.getComponent().getClassName());
        assertEquals("1", clue.getStringExtra("supplierId"));

        // a clue someone else has claimed opens nothing
        row(activity, 0, "您的线索已被他人领走").performClick();
        // The claimed-clue notice must start nothing and show a toast instead.
        assertNull(nextStarted());
        assertEquals("您的线索已被领走", ShadowToast.getTextOfLatestToast());

        row(activity, 1, "广州明亮照明科技有限公司").performClick();
        Intent visit = nextStarted();
        assertEquals(VisitDetailsActivity.class.getName(), visit.getComponent().getClassName());
        assertEquals("2", visit.getStringExtra("interviewId"));
    }

    @Test
    public void theEditModeSelectsAllAndRemovesThem() throws Exception {
        MessageActivity activity = openMessages("manager", "manager123");
        // a notice read by a tap first: its selection must not carry over into the edit mode
        row(activity, 0, "陈静上报了线索：深圳佳厨电器有限公司").performClick();
        assertEquals(TrailDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(2, readingStatus(6));

        // Edit mode is entered after the tap, so a selection left by that tap would show up here.
        activity.findViewById(R.id.edit).performClick();
        AppTestSupport.settle();
        View list = tab(activity, 0);
        assertEquals(View.VISIBLE, list.findViewById(R.id.bottom).getVisibility());
        assertTrue(AppTestSupport.texts(activity.findViewById(R.id.edit)).contains("完成"));
        // Select all, then delete. Notice 7 must survive, so select all covers only the notices in
        // this list.
        list.findViewById(R.id.selectAllView).performClick();
        list.findViewById(R.id.del).performClick();
        AppTestSupport.settle();

        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(notice(6));
        assertTrue(notice(7) != null);
        assertEquals(Arrays.asList("消息列表为空"), AppTestSupport.texts(list.findViewById(R.id.msgView)));
    }

    @Test
    public void theLongPressMenuMarksReadOrRemovesTheHeldNotice() throws Exception {
        MessageActivity activity = openMessages("chengdu", "chengdu123");
        assertEquals(1, readingStatus(9));

        // The long press opens a dialog, and the operation items are searched in its decor view.
        row(activity, 1, "成都蓝天卫浴有限公司").performLongClick();
        chooseInMenu(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "标记为已读");
        AppTestSupport.settle();
        assertEquals(2, readingStatus(9));

        row(activity, 1, "成都蓝天卫浴有限公司").performLongClick();
        chooseInMenu(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        AppTestSupport.settle();
        assertNull(notice(9));
        assertEquals(Arrays.asList("消息列表为空"), AppTestSupport.texts(tab(activity, 1).findViewById(R.id.msgView)));
    }

    @Test
    public void withoutNoticesTheListsSayTheyAreEmptyAndTheEditButtonHides() throws Exception {
        Application app = AppTestSupport.app();
        MessageActivity activity = openMessages("other", "other123");

        assertEquals(Arrays.asList("消息列表为空"), AppTestSupport.texts(tab(activity, 0).findViewById(R.id.msgView)));
        assertEquals(Arrays.asList("消息列表为空"), AppTestSupport.texts(tab(activity, 1).findViewById(R.id.msgView)));
        // With no notices the edit button is hidden (GONE), not merely disabled.
        assertEquals(View.GONE, activity.findViewById(R.id.edit).getVisibility());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
