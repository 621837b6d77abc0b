package com.ralvito.supplier.crm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;


import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;

/**
 * The start, as Android does it: the App is created, then the manifest's launcher activity is
 * launched, and each activity it starts is followed. Prints each screen's activity and visible
 * texts and writes target/screens/NN-Name.png. With -Dstart.user and -Dstart.password it logs in;
 * -Dstart.position=latitude,longitude,address is where the device finds itself.
 * Then it takes the steps of -Dstart.steps, separated by ';', on the screen in front, as a user
 * would: `text` taps the shown text (in the dialog or popup on top, else the screen), `hold:text`
 * presses it long, `#id` taps the view with that id; `field=text` taps the field (an id, or the
 * text it shows), types the text, presses the keyboard's action key and leaves it; `back` presses
 * back; `allow` allows the permissions the screen asks for; `open:Class` starts that activity by
 * its manifest entry, as the host does. A screen a step starts is followed (and what it returns
 * handed back), and each step is shown. Each service the app asks Android to start runs before a
 * screen is shown: created once, then handed each start, as Android does.
 * Run by `mvn -q test -Pstart`; left out of the normal test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp")
public class StartRunner extends BackEndTest {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        Intent next = launcher.setClassName(app, info.activityInfo.name);
        String[] position = System.getProperty("start.position", "").split(",", 3);
        if (position.length == 3) {
            AMapLocation here = new AMapLocation("gps");
            here.setLatitude(Double.parseDouble(position[0]));
            here.setLongitude(Double.parseDouble(position[1]));
            here.setAddress(position[2]);
            AMapLocationClient.setDevicePosition(here);
        }
        String user = System.getProperty("start.user", "");
        String password = System.getProperty("start.password", "");
        int screen = 1;
        for (; next != null && screen <= 8; screen++) {
            Activity activity = open(next);
            show(screen, activity);
            if (!user.isEmpty() && activity.getClass().getSimpleName().equals("LoginActivity")) {
                ((EditText) activity.findViewById(R.id.etAccount)).setText(user);
                ((EditText) activity.findViewById(R.id.etPwd)).setText(password);
                activity.findViewById(R.id.tvLogin).performClick();
                user = "";
            }
            next = AppTestSupport.awaitStarted();
            if (next == null) {
                AppTestSupport.settle();
                System.out.println("(stays on " + activity.getClass().getSimpleName() + "; last message: "
                        + ShadowToast.getTextOfLatestToast() + ")");
                show(++screen, activity);
            }
        }
        for (String step : System.getProperty("start.steps", "").split(";")) {
            if (!step.isEmpty()) {
                take(step.trim(), ++screen);
            }
        }
    }

    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private final Set<Activity> startedForResult = new HashSet<>();

    private Activity open(Intent intent) throws Exception {
        if (!screens.isEmpty()) {
            screens.get(screens.size() - 1).pause().stop();
            if (screens.get(screens.size() - 1).get().isFinishing()) {
                screens.remove(screens.size() - 1).destroy();
            }
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        screens.add(Robolectric.buildActivity(type, intent).setup());
        AppTestSupport.settle();
        return screens.get(screens.size() - 1).get();
    }

    private void take(String step, int screen) throws Exception {
        Activity front = screens.get(screens.size() - 1).get();
        View top = onTop(front);
        boolean onTop = top != null;
        View root = onTop ? top : front.getWindow().getDecorView();
        int id = front.getResources().getIdentifier(step.replaceAll("^#|=.*$", ""), "id", front.getPackageName());
        System.out.println("-> " + step);
        if (step.startsWith("open:")) {
            front = open(new Intent().setClassName(front, step.substring(5)));
        } else if (step.equals("back")) {
            front.onBackPressed();
        } else if (step.equals("allow")) {
            ShadowActivity.PermissionsRequest asked = shadowOf(front).getLastRequestedPermission();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            int[] granted = new int[asked.requestedPermissions.length];
            front.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        } else if (step.startsWith("hold:")) {
            View view = onScreen(root, shown -> step.substring(5).equals(shownText(shown)), onTop);
            while (!view.isLongClickable()) {
                view = (View) view.getParent();
            }
            view.performLongClick();
        } else if (step.startsWith("#")) {
            onScreen(root, view -> view.getId() == id, onTop).performClick();
        } else if (step.contains("=")) {
            View field = id != 0 ? onScreen(root, view -> view.getId() == id, onTop) : tap(root, step.substring(0, step.indexOf('=')), onTop);
            EditText input = (EditText) (field instanceof EditText ? field : root.findFocus());
            input.requestFocus();
            input.setText(step.substring(step.indexOf('=') + 1));
            input.onEditorAction(input.getImeOptions() & EditorInfo.IME_MASK_ACTION);
            input.clearFocus();
        } else {
            tap(root, step, onTop);
        }
        Intent next = AppTestSupport.awaitStarted();
        if (next != null && next.getComponent() == null) {
            System.out.println("   (asks the system for " + next + ")");
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (next != null) {
            ShadowActivity.IntentForResult asked = shadowOf(front).peekNextStartedActivityForResult();
            front = open(next);
            if (asked != null && asked.intent.filterEquals(next)) {
                startedForResult.add(front);
            }
        } else if (front.isFinishing() && screens.size() > 1) {
            Activity closed = screens.remove(screens.size() - 1).pause().stop().destroy().get();
            front = screens.get(screens.size() - 1).get();
            if (startedForResult.remove(closed)) {
                shadowOf(front).receiveResult(closed.getIntent(), shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
            }
            screens.get(screens.size() - 1).start().resume();
            AppTestSupport.settle();
        }
        show(screen, front);
    }

    /** Taps the view showing `text` (the row or button holding it), unless it is a field to type in; returns it. */
    private static View tap(View root, String text, boolean onTop) {
        View view = onScreen(root, shown -> text.equals(shownText(shown)), onTop);
        while (!(view instanceof EditText) && !view.hasOnClickListeners() && !view.isClickable()) {
            view = (View) view.getParent();
        }
        if (!(view instanceof EditText)) {
            view.performClick();
        }
        return view;
    }

    /** The dialog or popup the screen `front` shows on top of it, or null. */
    private static View onTop(Activity front) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View top = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                : popup != null && popup.isShowing() ? popup.getContentView() : null;
        Context owner = top == null ? null : top.getContext();
        while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        return owner == front ? top : null;
    }

    /**
     * The first view under `view` that `wanted` accepts and the screen shows (not on a page scrolled
     * away); in a popup or dialog (`onTop`), the first one not hidden.
     */
    private static View onScreen(View view, Predicate<View> wanted, boolean onTop) {
        if (view.getVisibility() != View.VISIBLE || !onTop && view.getWidth() > 0 && !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (wanted.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = onScreen(((ViewGroup) view).getChildAt(i), wanted, onTop);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static int toasts;
    private static String alias;
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private static int starts;

    /** Runs the services started since: one not running (or stopped by itself) is created first. */
    private static void runServices() throws Exception {
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            String name = started.getComponent().getClassName();
            ServiceController<? extends Service> running = services.get(name);
            if (running != null && shadowOf(running.get()).isStoppedBySelf()) {
                running.destroy();
                running = null;
            }
            if (running == null) {
                running = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), started).create();
                services.put(name, running);
            }
            System.out.println("   service: " + running.get().getClass().getSimpleName());
            running.withIntent(started).startCommand(0, ++starts);
            AppTestSupport.settle();
        }
        if (!Objects.equals(alias, JPushInterface.getAlias())) {
            alias = JPushInterface.getAlias();
            System.out.println("   push alias: " + alias);
        }
    }

    private static void show(int screen, Activity activity) throws Exception {
        runServices();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + screen + " " + name + ": " + texts);
        if (ShadowToast.shownToastCount() != toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        View top = onTop(activity);
        if (top != null) {
            List<String> onTop = new ArrayList<>();
            collect(top, onTop);
            System.out.println("   on top: " + onTop);
            top.measure(View.MeasureSpec.makeMeasureSpec(440, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(760, View.MeasureSpec.AT_MOST));
            top.layout(0, 0, top.getMeasuredWidth(), top.getMeasuredHeight());
            canvas.drawColor(0x66000000);
            canvas.translate((480 - top.getMeasuredWidth()) / 2f, (800 - top.getMeasuredHeight()) / 2f);
            top.draw(canvas);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", screen, name)))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The text a text view shows: its text, or its hint while it has none. */
    private static String shownText(View view) {
        if (!(view instanceof TextView)) {
            return null;
        }
        TextView text = (TextView) view;
        CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
        return shown == null ? "" : shown.toString();
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE || view.getWidth() > 0 && !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        String shown = shownText(view);
        if (shown != null && !shown.isEmpty()) {
            texts.add(shown);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
