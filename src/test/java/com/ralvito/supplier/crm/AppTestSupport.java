package com.ralvito.supplier.crm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.ralvito.supplier.crm.server.StubServer;
import com.ralvito.supplier.crm.ui.activity.LoginActivity;
import com.ralvito.supplier.crm.ui.activity.MainActivity;
import com.ralvito.supplier.crm.util.AndroidUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * What the tests share: the stand-in back end the App is pointed at, logging in through the login
 * screen, and waiting for the app's requests to answer.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Starts the back end and points the App's two domains at it; call before the App is created (@BeforeClass). */
    public static StubServer startServer() {
        StubServer server = StubServer.start(0);
        System.setProperty("crm.api.url", server.url());
        System.setProperty("crm.upload.url", server.url());
        return server;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The session is process-wide, so a test that needs nobody logged in says so. */
    public static void loggedOut() {
        AndroidUtils.getAppComponent(app()).setLoggedIn(false);
    }

    public static LoginActivity typeAndLogin(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etAccount)).setText(user);
        ((EditText) login.findViewById(R.id.etPwd)).setText(password);
        login.findViewById(R.id.tvLogin).performClick();
        return login;
    }

    /** Logs in on the login screen and opens the main screen it starts. */
    public static MainActivity login(String user, String password) throws InterruptedException {
        typeAndLogin(user, password);
        Intent main = awaitStarted();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper, letting requests answer, until an activity is started (or 5 s). */
    public static Intent awaitStarted() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(100);
        }
        return null;
    }

    /** Runs the main looper for about a second, letting requests answer. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}
