/*
 * Checks the update check that the main screen starts after login, against the class's stub back
 * end and its "version" table. Each test logs in, takes the CheckUpdateService start out of the
 * queue of started services, runs that service by hand and waits for it to stop itself. It then
 * compares the latest dialog with the one seen before the run to tell whether this check showed
 * one. The server and its tables last for the whole class, so a test that adds or clears version
 * rows restores them in a finally block.
 */
package com.ralvito.supplier.crm.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralvito.supplier.crm.AppTestSupport;
import com.ralvito.supplier.crm.BackEndTest;
import com.ralvito.supplier.crm.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/**
 * The update check MainActivity starts: the server's newest version against the installed one (1.0.5).
 */
public class CheckUpdateServiceTest extends BackEndTest {

    /**
     * Logs in, then runs the update check the main screen started, as the host would; returns the
     * dialog the check showed, or null.
     */
    private static Dialog loginAndRunTheCheck() throws Exception {
        AppTestSupport.login("staff", "staff123");
        Intent started;
        // Services queued before the update check are taken and skipped in start order, so the
        // check must be among those the main screen started.
        do {
            started = shadowOf(AppTestSupport.app()).getNextStartedService();
        } while (!CheckUpdateService.class.getName().equals(started.getComponent().getClassName()));
        // The latest dialog outlives earlier runs and tests, so only a different instance
        // afterwards counts as shown by this check.
        Dialog before = ShadowDialog.getLatestDialog();
        // The service is created and handed the very intent the app queued, with flags 0 and start
        // id 1, as Android would.
        CheckUpdateService service = Robolectric.buildService(CheckUpdateService.class, started).create().startCommand(0, 1).get();
        // the service stops itself once the answer is handled
        assertTrue(AppTestSupport.await(() -> shadowOf(service).isStoppedBySelf()));
        Dialog shown = ShadowDialog.getLatestDialog();
        return shown == before ? null : shown;
    }

    private static JsonObject release(String version, boolean forced) {
        JsonObject release = new JsonObject();
        release.addProperty("upVersion", version);
        release.addProperty("forceUpdate", forced);
        release.addProperty("url", "https://crm-api.example/download/supplier-crm-" + version + ".apk");
        release.addProperty("remark", "");
        return release;
    }

    @Test
    public void theSeededVersionIsTheAppsOwnSoNoDialogShows() throws Exception {
        Dialog shown = loginAndRunTheCheck();

        // The request's parameters show what the app reported: its version name and the OS type
        // code.
        Map<String, String> sent = server.lastParams("/app/version/load");
        assertEquals("1.0.5", sent.get("version"));
        assertEquals("2", sent.get("OsType"));
        assertNull(shown);
    }

    @Test
    public void anAppAlreadyUpgradedSendsItsOwnVersionAndSeesNoDialog() throws Exception {
        // Changing the installed package's versionName makes the app send 1.0.6, which equals the
        // newest row added below.
        shadowOf(AppTestSupport.app().getPackageManager())
                .getInternalMutablePackageInfo(AppTestSupport.app().getPackageName()).versionName = "1.0.6";
        JsonObject installed = release("1.0.6", false);
        server.table("version").add(installed);
        try {
            assertNull(loginAndRunTheCheck());
            assertEquals("1.0.6", server.lastParams("/app/version/load").get("version"));
        } finally {
            server.table("version").remove(installed);
        }
    }

    @Test
    public void aRefusedCheckShowsTheServersMessageAndStillEndsTheService() throws Exception {
        // The table is the server's own array, so it is emptied in place and refilled from a deep
        // copy afterwards.
        JsonArray versions = server.table("version");
        JsonArray seeded = versions.deepCopy();
        while (versions.size() > 0) {
            versions.remove(0);
        }
        try {
            assertNull(loginAndRunTheCheck());
            // With no rows the server refuses the request, and its message reaches the user as a
            // toast.
            assertTrue(AppTestSupport.toasted("没有版本信息"));
        } finally {
            versions.addAll(seeded);
        }
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialogWhoseButtonOpensTheDownload() throws Exception {
        JsonObject optional = release("1.0.6", false);
        JsonObject forcedRelease = release("1.1.0", true);
        server.table("version").add(optional);
        try {
            Dialog dialog = loginAndRunTheCheck();
            assertTrue(dialog.isShowing());
            assertEquals("发现新版本", ((TextView) dialog.findViewById(R.id.text_message)).getText().toString());
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.close_btn).getVisibility());

            // The download button hands the release's url to a chooser that wraps an ACTION_VIEW
            // intent.
            dialog.findViewById(R.id.btn).performClick();
            Intent chooser = shadowOf(AppTestSupport.app()).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("https://crm-api.example/download/supplier-crm-1.0.6.apk", view.getDataString());
            dialog.findViewById(R.id.close_btn).performClick();
            assertFalse(dialog.isShowing());

            // a forced update offers no way to close the dialog
            server.table("version").add(forcedRelease);
            // Logging in again opens a new main screen, which queues a fresh update check.
            Dialog forced = loginAndRunTheCheck();
            assertTrue(forced.isShowing());
            assertEquals(View.GONE, forced.findViewById(R.id.close_btn).getVisibility());
        } finally {
            server.table("version").remove(optional);
            server.table("version").remove(forcedRelease);
        }
    }
}
