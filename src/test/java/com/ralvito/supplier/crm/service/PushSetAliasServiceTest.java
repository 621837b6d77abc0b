/*
 * Logs in through the UI and takes the service intent that the login started. It then runs
 * PushSetAliasService with that intent under Robolectric. The checks are that the push client's
 * alias is the user id "1001", that the "has_alias" flag in the "sp_file" preferences is true, and
 * that the service stopped itself.
 */
package com.ralvito.supplier.crm.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ralvito.supplier.crm.AppTestSupport;
import com.ralvito.supplier.crm.BackEndTest;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/**
 * The push alias the login sets: the service LoginActivity starts registers the user id with the
 * push client, and App's push callback reports the result back to it.
 */
public class PushSetAliasServiceTest extends BackEndTest {

    @Test
    public void theLoginSetsTheUserIdAsTheAlias() throws Exception {
        Application app = AppTestSupport.app();
        AppTestSupport.typeAndLogin("admin", "admin123");
        AppTestSupport.awaitStarted();
        // The started intent is taken from the application's shadow. Passing it on gives the
        // service exactly the extras the login put into it.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PushSetAliasService.class.getName(), started.getComponent().getClassName());

        ServiceController<PushSetAliasService> service = Robolectric.buildService(PushSetAliasService.class, started)
                .create().startCommand(0, 1);
        // The alias result comes back through App's push callback. The assertions therefore wait
        // until settle has returned.
        AppTestSupport.settle();

        assertEquals("1001", JPushInterface.getAlias());
        assertTrue(app.getSharedPreferences("sp_file", 0).getBoolean("has_alias", false));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
    }
}
