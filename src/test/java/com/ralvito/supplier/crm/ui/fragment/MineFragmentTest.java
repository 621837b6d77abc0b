/*
 * Robolectric tests of the Mine tab, the fourth fragment of the MainActivity that
 * AppTestSupport.login returns. mineTab logs in as a user, switches the bottom bar to that tab and
 * returns the fragment's view. nextStarted pops the oldest activity start that Robolectric
 * recorded for the application. Because each call consumes one start, the tests tap one entry and
 * check its start before tapping the next. The logout test walks through the confirm dialog, then
 * the session and login checks, and then runs the queued unset-alias service by hand before
 * checking the push alias and the stored flag.
 */
package com.ralvito.supplier.crm.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.ralvito.supplier.crm.AppTestSupport;
import com.ralvito.supplier.crm.BackEndTest;
import com.ralvito.supplier.crm.service.PushUnSetAliasService;
import com.ralvito.supplier.crm.ui.activity.AboutUsActivity;
import com.ralvito.supplier.crm.ui.activity.LoginActivity;
import com.ralvito.supplier.crm.ui.activity.MainActivity;
import com.ralvito.supplier.crm.ui.activity.MessageActivity;
import com.ralvito.supplier.crm.ui.activity.MineShowActivity;
import com.ralvito.supplier.crm.ui.activity.VisitListActivity;
import com.ralvito.supplier.crm.util.AndroidUtils;
import com.ralvito.urlmanager.SessionStore;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * The Mine tab: the logged-in user from the session, the entries by role and where they lead, and
 * logging out.
 */
public class MineFragmentTest extends BackEndTest {

    /** Logs in and opens the Mine tab through the bottom navigation; returns its view. */
    private static View mineTab(String user, String password) throws Exception {
        MainActivity main = AppTestSupport.login(user, password);
        // The tab index tapped and the index read from getFragments() are both 3, so the two must
        // change together.
        AppTestSupport.tapTab(main, 3);
        View mine = main.getFragments().get(3).getView();
        AppTestSupport.texts(mine);
        return mine;
    }

    /**
     * Gives the class name of the next pending activity start, or null when none is left. Each
     * call removes that start from the queue.
     */
    private static String nextStarted() {
        Intent next = shadowOf(AppTestSupport.app()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void theTabShowsTheUserFromTheSessionAndTheRowsOfTheirRole() throws Exception {
        List<String> staff = AppTestSupport.texts(mineTab("staff", "staff123"));
        assertTrue(staff.containsAll(Arrays.asList("张伟", "职员", "华盛供应链有限公司", "我的拜访", "我的陈列",
                "我的消息", "关于我们", "当前版本", "V1.0.5")));
        // The 权限管理 row must be missing for this role. The admin login below must show it, which
        // shows the row depends on the role.
        assertFalse(staff.contains("权限管理"));

        // Each mineTab call logs in again and reads the Mine fragment of the MainActivity that
        // this login returns.
        List<String> admin = AppTestSupport.texts(mineTab("admin", "admin123"));
        assertTrue(admin.containsAll(Arrays.asList("王建国", "管理员", "权限管理")));
        List<String> other = AppTestSupport.texts(mineTab("other", "other123"));
        assertTrue(other.containsAll(Arrays.asList("刘芳", "其他", "东方商贸有限公司")));
    }

    @Test
    public void theEntriesOpenTheirScreens() throws Exception {
        View mine = mineTab("manager", "manager123");

        // Each tap is checked at once, because nextStarted takes only the oldest pending start; a
        // start left unchecked would shift every later assertion by one.
        AppTestSupport.tap(mine, "我的拜访");
        assertEquals(VisitListActivity.class.getName(), nextStarted());
        AppTestSupport.tap(mine, "我的陈列");
        assertEquals(MineShowActivity.class.getName(), nextStarted());
        AppTestSupport.tap(mine, "我的消息");
        assertEquals(MessageActivity.class.getName(), nextStarted());
        AppTestSupport.tap(mine, "关于我们");
        // The intent is read directly instead of through nextStarted, because its version extra is
        // checked as well. It is the version shown on the tab without the leading V.
        Intent about = shadowOf(AppTestSupport.app()).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("1.0.5", about.getStringExtra("version"));
        // This entry must start nothing at all. nextStarted gives null only if no start is queued,
        // and the toast 该功能暂未开放 is expected instead.
        AppTestSupport.tap(mine, "我的合同");
        assertNull(nextStarted());
        assertEquals("该功能暂未开放", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutClearsTheSessionAndThePushAliasThenOpensLogin() throws Exception {
        Application app = AppTestSupport.app();
        View mine = mineTab("staff2", "staff123");

        // The first tap only opens a confirm dialog. The logout happens on its button with the
        // same text.
        AppTestSupport.tap(mine, "退出登录");
        AppTestSupport.tap(AppTestSupport.dialog(), "退出登录");
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // getBooleanExtra defaults to false here, so this passes only if the login intent carries
        // backIsExit set to true.
        assertTrue(login.getBooleanExtra("backIsExit", false));
        assertFalse(AndroidUtils.getAppComponent(app).isLoggedIn());
        assertEquals("", SessionStore.token);

        // Logout may queue other services ahead of the unset-alias one, so earlier starts are
        // skipped. If that service was never queued, getNextStartedService returns null and the
        // loop throws, which fails the test.
        Intent service;
        do {
            service = shadowOf(app).getNextStartedService();
        } while (!PushUnSetAliasService.class.getName().equals(service.getComponent().getClassName()));
        // Robolectric records a service start but does not run it, so the service is built from
        // the captured intent and started here with flags 0 and start id 1.
        Robolectric.buildService(PushUnSetAliasService.class, service).create().startCommand(0, 1);
        AppTestSupport.settle();
        // getAlias reads back the alias last passed to setAlias, so this checks what the service
        // registered.
        assertEquals("", JPushInterface.getAlias());
        // The default given to getBoolean is true, so only a stored false for has_alias passes.
        assertFalse(app.getSharedPreferences("sp_file", 0).getBoolean("has_alias", true));
        // Nothing may be queued after the unset-alias service.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
