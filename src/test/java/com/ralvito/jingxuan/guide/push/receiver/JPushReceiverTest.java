/*
 * Tests built on BackEndTest, whose inherited server records the parameters of each request and
 * holds tables the tests can fill; they send the push client's custom-message broadcast and follow
 * what the app does with it. push broadcasts one message, lets pending work settle and returns the
 * only notification posted; target names the activity an intent ends on. The four tests cover
 * opening a clue from the notification, a click when no activity is open, a click with the main
 * screen stopped in the background, and a push that arrives while the message list is shown.
 */
package com.ralvito.jingxuan.guide.push.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonParser;
import com.ralvito.supplier.crm.AppTestSupport;
import com.ralvito.supplier.crm.BackEndTest;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.app.App;
import com.ralvito.supplier.crm.ui.activity.MainActivity;
import com.ralvito.supplier.crm.ui.activity.MessageActivity;
import com.ralvito.supplier.crm.ui.activity.TrailDetailActivity;
import com.ralvito.supplier.crm.ui.activity.VisitDetailsActivity;
import com.ralvito.supplier.crm.ui.adapter.MessagePagerAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

/**
 * A push message as JPush delivers it, the broadcast JPushReceiver is declared for: the App shows a
 * notification, and its click opens the detail the message's deep link names.
 */
public class JPushReceiverTest extends BackEndTest {

    /** Broadcasts a custom message as the push client does, and returns the notification it leaves. */
    private static Notification push(String title, String url) throws InterruptedException {
        Application app = AppTestSupport.app();
        // The JSON is built by concatenation, so title must hold no quote or backslash or the
        // message stops being valid JSON; msg_id is fixed.
        String message = "{\"msg_id\":\"20\",\"title\":\"" + title + "\",\"url\":\"" + url.replace("/", "\\\\/") + "\"}";
        // Action, package category and the MESSAGE extra carry the message the way the push client
        // delivers it.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").addCategory(app.getPackageName())
                .putExtra("cn.jpush.android.MESSAGE", message));
        AppTestSupport.settle();
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        // Exactly one notification is expected, so each test pushes only once.
        assertEquals(1, shown.size());
        return shown.get(0);
    }

    /** The activity the started intent ends on: its own component, or the one its deep link resolves to. */
    private static String target(Intent intent) {
        if (intent.getComponent() != null) {
            return intent.getComponent().getClassName();
        }
        // With no component the intent is an implicit deep link, and the package manager picks the
        // activity whose intent filter matches it.
        return AppTestSupport.app().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    @Test
    public void aPushMessageShowsANotificationWhoseClickOpensTheClueItNames() throws Exception {
        Application app = AppTestSupport.app();
        AppTestSupport.login("manager", "manager123");

        Notification notification = push("陈静上报了线索：深圳佳厨电器有限公司", "suppliercrm://crm.app/clue/detail?supplierId=4");
        assertEquals("供应商CRM", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("陈静上报了线索：深圳佳厨电器有限公司", notification.extras.getString(Notification.EXTRA_TEXT));

        // Sending the content intent is what a tap on the notification does.
        notification.contentIntent.send();
        AppTestSupport.settle();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(TrailDetailActivity.class.getName(), target(detail));
        assertEquals("4", detail.getData().getQueryParameter("supplierId"));
        ActivityController<TrailDetailActivity> clue = Robolectric.buildActivity(TrailDetailActivity.class, detail).setup();
        AppTestSupport.settle();
        // The detail screen must request the clue with the supplierId from the deep link, here 4.
        assertEquals("4", server.lastParams("/app/clue/detail/v1.1").get("supplierId"));
        clue.destroy();
    }

    @Test
    public void withNoScreenOpenTheClickOpensTheMainScreenAndThenTheVisit() throws Exception {
        Application app = AppTestSupport.app();
        AppTestSupport.login("chengdu", "chengdu123");
        // no screen left open: the click comes to a process without activities
        App.getActivities().clear();

        push("拜访提醒：成都蓝天卫浴有限公司", "suppliercrm://crm.app/visit/detail?interviewId=4").contentIntent.send();
        AppTestSupport.settle();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), target(main));
        // An activity started from outside any activity needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Only once the main screen opens does the visit start, with interviewId 4 carried
        // through.
        AppTestSupport.open(main);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(VisitDetailsActivity.class.getName(), target(detail));
        assertEquals("4", detail.getData().getQueryParameter("interviewId"));
    }

    @Test
    public void withTheAppInTheBackgroundTheClickOpensTheVisitOnce() throws Exception {
        Application app = AppTestSupport.app();
        AppTestSupport.typeAndLogin("chengdu", "chengdu123");
        ActivityController<MainActivity> background = Robolectric.buildActivity(MainActivity.class, AppTestSupport.awaitStarted()).setup();
        // pause and stop leave the main screen created but no longer in front, the
        // app-in-background case.
        background.pause().stop();

        push("拜访提醒：成都蓝天卫浴有限公司", "suppliercrm://crm.app/visit/detail?interviewId=4").contentIntent.send();
        AppTestSupport.settle();
        // the latest first: the visit opened from the screen on top, then the main screen
        assertEquals(VisitDetailsActivity.class.getName(), target(shadowOf(app).getNextStartedActivity()));
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), target(main));
        // the main screen brought up does not open the visit a second time
        AppTestSupport.open(main);
        // Nothing further was started, so the visit opened only once.
        assertNull(shadowOf(app).getNextStartedActivity());
        background.destroy();
    }

    @Test
    public void aPushWhileTheMessagesAreOpenReloadsThem() throws Exception {
        AppTestSupport.login("staff2", "staff123");
        MessageActivity screen = (MessageActivity) AppTestSupport.open(new Intent(AppTestSupport.app(), MessageActivity.class));
        ViewPager pager = screen.findViewById(R.id.viewPager);
        View system = ((MessagePagerAdapter) pager.getAdapter()).getFragment(0).getView();
        // Before the push the first page shows only the empty-list text.
        assertEquals(Arrays.asList("消息列表为空"), AppTestSupport.texts(system.findViewById(R.id.msgView)));

        // the back end records a notice for the user and pushes it
        server.table("notices").add(JsonParser.parseString("{\"messageId\": 30, \"userId\": \"1005\", \"pull\": 1, "
                + "\"messageType\": 1, \"messageTitle\": \"李秀英给您分配了线索：上海恒力五金制品厂\", \"readingStatus\": 1, "
                + "\"body\": {\"supplierId\": \"5\", \"time\": " + System.currentTimeMillis() + "}}"));
        // The notice is in the table before the push, so the reload the push triggers can find it.
        push("李秀英给您分配了线索：上海恒力五金制品厂", "suppliercrm://crm.app/clue/detail?supplierId=5");

        // The same page view is read again after the push, without reopening the screen.
        List<String> shown = AppTestSupport.texts(system);
        assertTrue(shown.contains("李秀英给您分配了线索：上海恒力五金制品厂"));
        assertTrue(!shown.contains("消息列表为空"));
    }
}
