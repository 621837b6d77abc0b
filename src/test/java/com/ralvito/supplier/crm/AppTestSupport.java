package com.ralvito.supplier.crm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.AsyncDifferConfig;

import com.google.gson.JsonObject;
import com.ralvito.supplier.crm.server.StubServer;
import com.ralvito.supplier.crm.ui.activity.LoginActivity;
import com.ralvito.supplier.crm.ui.activity.MainActivity;
import com.ralvito.supplier.crm.util.AndroidUtils;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;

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
        forgetEarlierScreens();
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
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, main).setup();
        opened.add(screen);
        settle();
        return screen.get();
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

    /** The texts the user sees under `view` (shown views only), laid out first as on a 480x800 screen. */
    public static List<String> texts(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Taps the bottom navigation's tab at `position` (0 今日 .. 3 我的) and lets it load. */
    public static void tapTab(MainActivity main, int position) throws InterruptedException {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.bottomNavigation)).getChildAt(0);
        tabs.getChildAt(position).performClick();
        settle();
    }

    /** Logs in, taps the entry `entry` (a view id) on the client tab (tab 1) and opens the screen it starts. */
    public static Activity openFromClientTab(String user, String password, int entry) throws Exception {
        MainActivity main = login(user, password);
        tapTab(main, 1);
        main.findViewById(entry).performClick();
        return open(awaitStarted());
    }

    /** Taps the filter item `item` (a view id) of a list screen, then `option` in the panel it opens, and lets the list load. */
    public static void pickFilter(Activity screen, int item, String option) throws InterruptedException {
        screen.findViewById(item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(screen.findViewById(R.id.e9), option);
        settle();
    }

    /** Types `text` into the screen's search box, presses the keyboard's search key and lets the list load. */
    public static void search(Activity screen, String text) throws InterruptedException {
        EditText input = screen.findViewById(R.id.searchInputView);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    /** The row of the list `list` (a RecyclerView, laid out by texts()) that shows `text`, or null. */
    public static View row(ViewGroup list, String text) {
        texts(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> shown = new ArrayList<>();
            collectTexts(list.getChildAt(i), shown);
            if (shown.contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Adds to the back end a schedule of `userId` from now for a minute, as if made elsewhere; returns it. */
    public static JsonObject addScheduleNow(StubServer server, int id, String userId, String title) {
        JsonObject added = new JsonObject();
        added.addProperty("schedulerId", id);
        added.addProperty("userId", userId);
        added.addProperty("schedulerTitle", title);
        added.addProperty("allDayStatus", 2);
        added.addProperty("startTime", System.currentTimeMillis());
        added.addProperty("endTime", System.currentTimeMillis() + 60_000);
        added.addProperty("remark", "");
        server.table("schedules").add(added);
        return added;
    }

    /** Whether the app's latest message is `text`, waiting for it as await() does. */
    public static boolean toasted(String text) throws InterruptedException {
        return await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The texts the screen shows. */
    public static List<String> shown(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Taps the view `id` of a screen whose items take one tap a second (DebouncedClickListener), and lets it run. */
    public static void tap(Activity activity, int id) throws Exception {
        Thread.sleep(1000);
        activity.findViewById(id).performClick();
        settle();
    }

    /** Settles until `condition` holds, for up to about ten seconds (a loaded machine answers slowly); returns it. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 10 && !condition.getAsBoolean(); i++) {
            settle();
        }
        return condition.getAsBoolean();
    }

    /** Drags a wheel of the date-time picker by `steps` items (positive: later items), as a finger does. */
    public static void turnWheel(View wheel, int steps) {
        float y = wheel.getHeight() / 2f;
        float to = y - steps * wheel.getHeight() / 5f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, to, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, to, 0));
    }

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Opens the screen the started intent names, as Android does, and lets its requests answer. */
    public static Activity open(Intent started) throws Exception {
        if (started == null) {
            throw new AssertionError("no screen was started");
        }
        Class<? extends Activity> type = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, started).setup();
        opened.add(screen);
        settle();
        return screen.get();
    }

    /** Brings a screen open() opened back to the front (paused, resumed), as when the one above it closes. */
    public static void backTo(Activity screen) throws InterruptedException {
        for (ActivityController<?> controller : opened) {
            if (controller.get() == screen) {
                controller.pause().resume();
            }
        }
        settle();
    }

    /**
     * A test class starts with a new default EventBus, so the screens that earlier classes left open
     * (of their own App, session and server) no longer hear this class's events and act on them.
     */
    private static void forgetEarlierScreens() {
        try {
            Field instance = EventBus.class.getDeclaredField("defaultInstance");
            instance.setAccessible(true);
            instance.set(null, null);
            // The paged lists compare a new page with the old one at once, as a phone does long before
            // the answer arrives; left on its own thread it may finish after the answer here, and a
            // screen that reads the list as loaded would still count the old rows.
            Field differ = AsyncDifferConfig.Builder.class.getDeclaredField("sDiffExecutor");
            differ.setAccessible(true);
            differ.set(null, (Executor) Runnable::run);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        opened.clear();
    }

    /** Closes the screens open() and login() opened, so none goes on hearing the app's events (call in @After). */
    public static void closeOpened() {
        for (ActivityController<?> screen : opened) {
            screen.destroy();
        }
        opened.clear();
    }

    /** The window of the dialog on top. */
    public static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps the shown text `text` under `root`, i.e. the row or button holding it, and lets the tap run. */
    public static void tap(View root, String text) {
        View view = shownText(root, text);
        if (view == null) {
            throw new AssertionError("not shown: " + text + " in " + texts(root));
        }
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View shownText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shownText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Starts `type` as the host starts a screen no code starts: by the component its manifest entry
     * declares (and fails when there is none).
     */
    public static <T extends Activity> T startDeclared(Class<T> type) {
        Intent intent = new Intent().setClassName(app(), type.getName());
        if (app().getPackageManager().resolveActivity(intent, 0) == null) {
            throw new AssertionError(type.getName() + " is not declared in the manifest");
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
