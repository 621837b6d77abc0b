/*
 * Runs SplashActivity with no session and moves the main looper forward by one second, the delay
 * after which the splash moves on. Left alone, it starts LoginActivity with backIsExit set and
 * finishes itself. Destroyed within that second, it starts nothing, so its delayed step must not
 * run for a dead activity.
 */
package com.ralvito.supplier.crm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ralvito.supplier.crm.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void withNoSessionTheSplashEndsOnTheLoginScreen() {
        AppTestSupport.loggedOut();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // idleFor runs every task that falls due within the second, with no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, next.getBooleanExtra("backIsExit", false));
        assertEquals(true, splash.isFinishing());
    }

    @Test
    public void leftWithinItsSecondTheSplashOpensNothing() {
        AppTestSupport.loggedOut();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The full pause, stop and destroy sequence ends the activity before the delay has passed.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
