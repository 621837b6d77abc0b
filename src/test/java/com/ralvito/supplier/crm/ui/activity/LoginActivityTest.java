/*
 * Drives the login screen through AppTestSupport against the server held by BackEndTest, then
 * checks what the app keeps and starts. Each test begins logged out. A successful login is checked
 * on the stored token, name and role, the started alias service and the token header of a later
 * request. Failures are checked on the toast and the login button. The last test makes the server
 * forget the app's token by logging in again through ApiClient, posts a schedule event, and
 * follows the app to the invalid-token screen and back to login.
 */
package com.ralvito.supplier.crm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import com.ralvito.supplier.crm.AppTestSupport;
import com.ralvito.supplier.crm.BackEndTest;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.api.ApiClient;
import com.ralvito.supplier.crm.base.HttpHelper;
import com.ralvito.supplier.crm.bean.EventBusSchedule;
import com.ralvito.supplier.crm.util.AndroidUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Logging in against the stand-in back end, and the app's answer to a token the server no longer
 * knows.
 */
public class LoginActivityTest extends BackEndTest {

    @Before
    public void loggedOut() {
        // Runs before every test so that a session left by an earlier test can neither skip the
        // login screen nor leave an old token behind.
        AppTestSupport.loggedOut();
    }

    @Test
    public void loginStoresTheTokenSetsTheAliasAndOpensTheMainScreen() throws Exception {
        Application app = AppTestSupport.app();
        LoginActivity login = AppTestSupport.typeAndLogin("staff", "staff123");

        // awaitStarted hands back the next started activity intent, or null when none comes, which
        // the wrong-password test relies on.
        Intent next = AppTestSupport.awaitStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        String token = server.tokenOf("staff");
        assertEquals(token, AndroidUtils.getAppComponent(app).getToken());
        assertEquals("张伟", AndroidUtils.getAppComponent(app).getRealName());
        assertEquals("3", AndroidUtils.getAppComponent(app).getUserRole());
        // The greedy regex strips everything up to the last dot, so the check holds whether the
        // short class name is relative or fully qualified.
        assertEquals("PushSetAliasService", shadowOf(app).getNextStartedService().getComponent().getShortClassName()
                .replaceFirst(".*\\.", ""));

        // A real request after login proves the stored token is the one sent, because the server
        // records the headers of the last call to each path.
        ApiClient.getService().getCategoryList().blockingFirst();
        assertEquals(token, server.lastHeaders("/app/category/list").get("token"));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity login = AppTestSupport.typeAndLogin("staff", "wrong");

        assertNull(AppTestSupport.awaitStarted());
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // After the server refuses, the button must be enabled again so the user can retry.
        assertTrue(login.findViewById(R.id.tvLogin).isEnabled());
    }

    @Test
    public void anEmptyAccountIsCheckedBeforeAnyRequest() {
        LoginActivity login = AppTestSupport.typeAndLogin("", "staff123");

        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        // the button is disabled only while a request runs
        assertTrue(login.findViewById(R.id.tvLogin).isEnabled());
    }

    @Test
    public void aStaleTokenEndsOnTheInvalidTokenScreenThenLogin() throws Exception {
        Application app = AppTestSupport.app();
        AppTestSupport.typeAndLogin("manager", "manager123");
        Intent main = AppTestSupport.awaitStarted();
        // The main screen is built so that its subscribers exist when the event is posted. The
        // next awaitStarted consumes the intent it starts at creation.
        Robolectric.buildActivity(MainActivity.class, main).setup();
        AppTestSupport.awaitStarted();
        // the same user logs in elsewhere, so the server forgets the app's token
        ApiClient.getService().login(HttpHelper.newParams().putString("username", "manager")
                .putString("password", "manager123").toMap()).blockingFirst();

        // Posting the schedule event after the server has forgotten the token is what leads to the
        // invalid-token screen, checked next together with the cleared session.
        EventBus.getDefault().post(new EventBusSchedule(2));
        Intent invalid = AppTestSupport.awaitStarted();
        assertEquals(InvalidTokenActivity.class.getName(), invalid.getComponent().getClassName());
        assertEquals(false, AndroidUtils.getAppComponent(app).isLoggedIn());

        Robolectric.buildActivity(InvalidTokenActivity.class, invalid).setup();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The message is compared to the string resource rather than to literal text.
        assertEquals(app.getString(R.string.d0), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent login = AppTestSupport.awaitStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login opened from this dialog is expected to carry backIsExit set.
        assertTrue(login.getBooleanExtra("backIsExit", false));
    }
}
