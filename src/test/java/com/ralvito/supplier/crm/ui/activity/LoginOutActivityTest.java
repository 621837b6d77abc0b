/*
 * Logs in through AppTestSupport, starts the logout confirmation directly and checks its two
 * buttons. Confirming must open login with backIsExit, finish the screen, clear the session and
 * start the alias-removal service. Cancel must only finish the screen.
 */
package com.ralvito.supplier.crm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ralvito.supplier.crm.AppTestSupport;
import com.ralvito.supplier.crm.BackEndTest;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.service.PushUnSetAliasService;
import com.ralvito.supplier.crm.util.AndroidUtils;

import org.junit.Test;

/**
 * The logout confirmation, started by its manifest entry over a logged-in main screen: confirming
 * ends the session (the main screen's 我的 tab hears the event) and opens login; cancel only closes.
 */
public class LoginOutActivityTest extends BackEndTest {

    @Test
    public void confirmingEndsTheSessionAndOpensLogin() throws Exception {
        Application app = AppTestSupport.app();
        AppTestSupport.login("other", "other123");
        LoginOutActivity out = AppTestSupport.startDeclared(LoginOutActivity.class);
        // Empties the started-service queue, so the next getNextStartedService call returns only
        // what logout starts.
        while (shadowOf(app).getNextStartedService() != null) {
            // the services login started
        }

        out.findViewById(R.id.loginOut).performClick();

        // The activity is read straight after the click with no waiting, so logout must start
        // login within the click itself.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("backIsExit", false));
        assertTrue(out.isFinishing());
        assertFalse(AndroidUtils.getAppComponent(app).isLoggedIn());
        assertEquals(PushUnSetAliasService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void cancelOnlyCloses() throws Exception {
        Application app = AppTestSupport.app();
        AppTestSupport.login("staff2", "staff123");
        LoginOutActivity out = AppTestSupport.startDeclared(LoginOutActivity.class);

        out.findViewById(R.id.cancle).performClick();

        assertTrue(out.isFinishing());
        // Null means cancel started no activity at all.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(AndroidUtils.getAppComponent(app).isLoggedIn());
    }
}
