package com.ralvito.supplier.crm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * The start, as Android does it: the App is created, then the manifest's launcher activity is
 * launched, and each activity it starts is followed. Prints each screen's activity and visible
 * texts and writes target/screens/NN-Name.png. With -Dstart.user and -Dstart.password it logs in.
 * Then it takes the steps of -Dstart.steps, separated by ';', on the screen in front, as a user
 * would: `text` taps the shown text (in the dialog or popup on top, else the screen), `#id` taps
 * the view with that id, `id=text` types into it, `back` presses back, `open:Class` starts that
 * activity by its manifest entry as the host does; a screen a step starts is followed, and each
 * step is shown.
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
        String user = System.getProperty("start.user", "");
        String password = System.getProperty("start.password", "");
        int screen = 1;
        for (; next != null && screen <= 8; screen++) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = open(next);
            show(screen, activity);
            if (!user.isEmpty() && type.getSimpleName().equals("LoginActivity")) {
                ((EditText) activity.findViewById(R.id.etAccount)).setText(user);
                ((EditText) activity.findViewById(R.id.etPwd)).setText(password);
                activity.findViewById(R.id.tvLogin).performClick();
                user = "";
            }
            next = awaitNextActivity(app);
            if (next == null) {
                settle();
                System.out.println("(stays on " + type.getSimpleName() + "; last message: "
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

    private Activity open(Intent intent) throws Exception {
        if (!screens.isEmpty()) {
            screens.get(screens.size() - 1).pause().stop();
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        screens.add(Robolectric.buildActivity(type, intent).setup());
        settle();
        return screens.get(screens.size() - 1).get();
    }

    private void take(String step, int screen) throws Exception {
        Activity front = screens.get(screens.size() - 1).get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                : popup != null && popup.isShowing() ? popup.getContentView() : front.getWindow().getDecorView();
        boolean onTop = root != front.getWindow().getDecorView();
        int id = front.getResources().getIdentifier(step.replaceAll("^#|=.*$", ""), "id", front.getPackageName());
        System.out.println("-> " + step);
        if (step.startsWith("open:")) {
            front = open(new Intent().setClassName(front, step.substring(5)));
        } else if (step.equals("back")) {
            front.onBackPressed();
        } else if (step.startsWith("#")) {
            onScreen(root, view -> view.getId() == id, onTop).performClick();
        } else if (step.contains("=") && id != 0) {
            ((EditText) onScreen(root, view -> view.getId() == id, onTop)).setText(step.substring(step.indexOf('=') + 1));
        } else {
            View view = onScreen(root, shown -> shown instanceof TextView && ((TextView) shown).getText().toString().equals(step), onTop);
            while (!view.hasOnClickListeners()) {
                view = (View) view.getParent();
            }
            view.performClick();
        }
        Intent next = awaitNextActivity(RuntimeEnvironment.getApplication());
        if (next != null) {
            front = open(next);
        } else if (front.isFinishing() && screens.size() > 1) {
            screens.remove(screens.size() - 1).pause().stop().destroy();
            front = screens.get(screens.size() - 1).get();
            screens.get(screens.size() - 1).start().resume();
            settle();
        }
        show(screen, front);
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

    /** Runs the main looper, and lets background requests answer, for up to five seconds. */
    private static Intent awaitNextActivity(Application app) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(100);
        }
        return null;
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static void show(int screen, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + screen + " " + name + ": " + texts);
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View top = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                : popup != null && popup.isShowing() ? popup.getContentView() : null;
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

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE || view.getWidth() > 0 && !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                texts.add(shown.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
