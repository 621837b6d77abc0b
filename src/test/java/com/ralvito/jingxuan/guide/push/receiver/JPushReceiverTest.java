package com.ralvito.jingxuan.guide.push.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ralvito.supplier.crm.AppTestSupport;
import com.ralvito.supplier.crm.app.App;
import com.ralvito.supplier.crm.server.StubServer;
import com.ralvito.supplier.crm.ui.activity.MainActivity;
import com.ralvito.supplier.crm.ui.activity.TrailDetailActivity;
import com.ralvito.supplier.crm.ui.activity.VisitDetailsActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * A push message as JPush delivers it, the broadcast JPushReceiver is declared for: the App shows a
 * notification, and its click opens the detail the message's deep link names.
 */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Broadcasts a custom message as the push client does, and returns the notification it leaves. */
    private static Notification push(String title, String url) throws InterruptedException {
        Application app = AppTestSupport.app();
        String message = "{\"msg_id\":\"20\",\"title\":\"" + title + "\",\"url\":\"" + url.replace("/", "\\\\/") + "\"}";
        app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").addCategory(app.getPackageName())
                .putExtra("cn.jpush.android.MESSAGE", message));
        AppTestSupport.settle();
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, shown.size());
        return shown.get(0);
    }

    /** The activity the started intent ends on: its own component, or the one its deep link resolves to. */
    private static String target(Intent intent) {
        if (intent.getComponent() != null) {
            return intent.getComponent().getClassName();
        }
        return AppTestSupport.app().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    @Test
    public void aPushMessageShowsANotificationWhoseClickOpensTheClueItNames() throws Exception {
        Application app = AppTestSupport.app();
        AppTestSupport.login("manager", "manager123");

        Notification notification = push("陈静上报了线索：深圳佳厨电器有限公司", "suppliercrm://crm.app/clue/detail?supplierId=4");
        assertEquals("供应商CRM", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("陈静上报了线索：深圳佳厨电器有限公司", notification.extras.getString(Notification.EXTRA_TEXT));

        notification.contentIntent.send();
        AppTestSupport.settle();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(TrailDetailActivity.class.getName(), target(detail));
        assertEquals("4", detail.getData().getQueryParameter("supplierId"));
        Robolectric.buildActivity(TrailDetailActivity.class, detail).setup();
        AppTestSupport.settle();
        assertEquals("4", server.lastParams("/app/clue/detail/v1.1").get("supplierId"));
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
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        Robolectric.buildActivity(MainActivity.class, main).setup();
        Intent detail = AppTestSupport.awaitStarted();
        assertEquals(VisitDetailsActivity.class.getName(), target(detail));
        assertEquals("4", detail.getData().getQueryParameter("interviewId"));
    }
}
