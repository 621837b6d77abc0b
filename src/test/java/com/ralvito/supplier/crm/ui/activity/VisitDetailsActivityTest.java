/*
 * Drives VisitDetailsActivity end to end under Robolectric against the fake back end from
 * BackEndTest. Each test logs in as a staff user with a fixed AMap device position, opens a visit
 * by id, and acts on its views, dialogs and started intents. Started activities do not run by
 * themselves: tests open them with AppTestSupport.open, drive them, and hand their results back
 * with receiveResult, so a result reaches the details screen only when a test forwards it.
 * Outcomes are read from the screen texts, the server's interviews table and the last request
 * parameters.
 */
package com.ralvito.supplier.crm.ui.activity;

import static com.ralvito.supplier.crm.AppTestSupport.shown;
import static com.ralvito.supplier.crm.AppTestSupport.tap;
import static com.ralvito.supplier.crm.AppTestSupport.toasted;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralvito.camera.CameraActivity;
import com.ralvito.supplier.crm.AppTestSupport;
import com.ralvito.supplier.crm.BackEndTest;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.ui.view.OperationItemView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * A visit's details: locating (with the permission and GPS asked for), a photo from the camera or
 * the album, previewed, compressed and uploaded, completing the visit, deleting it, and the way to
 * its edit screen; opened by the list's intent or by the deep link.
 */
public class VisitDetailsActivityTest extends BackEndTest {

    /**
     * The address the fixed device position carries; locating has succeeded once the address view
     * shows exactly this, and a completed visit stores it as its sign-off place.
     */
    private static final String HERE = "北京市朝阳区建国路88号";

    private MainActivity main;

    @Before
    public void theDeviceIsAtTheSupplier() throws Exception {
        // Runs before every test, so a test that clears the position with setDevicePosition(null)
        // leaves the next test with the position set again.
        AMapLocation here = new AMapLocation("gps");
        here.setLatitude(39.9087);
        here.setLongitude(116.4605);
        here.setAddress(HERE);
        AMapLocationClient.setDevicePosition(here);
        // main is the activity every open call starts the details screen from.
        main = AppTestSupport.login("staff", "staff123");
    }

    /** Opens the visit as the lists do; it has loaded when it shows its supplier. */
    private VisitDetailsActivity open(String interviewId) throws Exception {
        // The started intent is picked up with awaitStarted and turned into an activity by
        // AppTestSupport.open. Waiting for a non-empty supplier name is the sign that the visit
        // has arrived from the server, so callers can read texts right away.
        VisitDetailsActivity.Companion.start(main, interviewId);
        VisitDetailsActivity details = (VisitDetailsActivity) AppTestSupport.open(AppTestSupport.awaitStarted());
        TextView supplier = details.findViewById(R.id.tvVisitSupplierName);
        assertTrue(AppTestSupport.await(() -> supplier.getText().length() > 0));
        return details;
    }

    /**
     * Waits until every one of texts is among the texts shown in the activity; order and extra
     * texts do not matter.
     */
    private static boolean shows(Activity activity, String... texts) throws InterruptedException {
        return AppTestSupport.await(() -> shown(activity).containsAll(java.util.Arrays.asList(texts)));
    }

    /**
     * An exact match is needed, so the planned address or a partial one does not count as located.
     */
    private static boolean locatedAt(VisitDetailsActivity details, String address) throws InterruptedException {
        TextView shown = details.findViewById(R.id.tvVisitAddress);
        return AppTestSupport.await(() -> address.equals(shown.getText().toString()));
    }

    /** Taps an entry of the operation dialog on screen. */
    private static void choose(String label) throws Exception {
        // Looks in the latest dialog's decor view, so it must follow the tap that opens the
        // operation dialog; a missing entry fails with the label as the message.
        View found = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
        assertNotNull(label, found);
        found.performClick();
        AppTestSupport.settle();
    }

    /**
     * Depth-first search for the first OperationItemView whose operation equals label, trying
     * children in order. It returns null when nothing matches, which tests use to assert that an
     * entry is absent.
     */
    private static View find(View view, String label) {
        if (view instanceof OperationItemView && ((OperationItemView) view).getOperation().equals(label)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Checks that the newest dialog is a showing AlertDialog with exactly this message and returns
     * it so the caller can press a button; the cast fails if the latest dialog is of another kind.
     */
    private static AlertDialog confirmDialog(String message) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    /**
     * Reads the row from the fake server's interviews table at call time, so it sees changes the
     * app has made; null when no row has that id, as after a delete.
     */
    private static JsonObject visit(int interviewId) {
        for (JsonElement row : server.table("interviews")) {
            if (row.getAsJsonObject().get("interviewId").getAsInt() == interviewId) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Grants on the shadow application, so later permission checks see them; tests that skip this
     * go through the app's own permission dialogs.
     */
    private static void grant(String... permissions) {
        shadowOf(AppTestSupport.app()).grantPermissions(permissions);
    }

    /** The picture the user picks from the system's picker: a JPEG file, handed back as a file Uri. */
    private static void pickFromAlbum(VisitDetailsActivity details) throws Exception {
        // The album pick must already have been started. The request is answered with an 800 by
        // 600 JPEG at quality 90, written to the cache directory and returned as a file Uri with
        // RESULT_OK.
        ShadowActivity.IntentForResult picker = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        File picture = new File(details.getCacheDir(), "album.jpg");
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Answering with the same request intent lets the activity match the result to its
        // request.
        shadowOf(details).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        AppTestSupport.settle();
    }

    @Test
    public void aVisitIsCompletedWhereTheDeviceIsWithACameraPhotoUploadedAndItsContent() throws Exception {
        // Both permissions are granted up front, so neither locating nor the camera shows a
        // permission dialog.
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        VisitDetailsActivity details = open("1");
        List<String> texts = shown(details);
        assertTrue(texts.containsAll(java.util.Arrays.asList("北京安信木业有限公司", "进行中", "建国路88号SOHO现代城A座1201", "王志强", "陈静", "完成拜访")));

        // The visit counts as located only after relocate is tapped, even though the device
        // position is already set.
        tap(details, R.id.tvRepositioning);
        assertTrue(locatedAt(details, HERE));

        tap(details, R.id.imgPhoto);
        choose(details.getString(R.string.take_photo));
        // The camera screen is opened from the very intent the details screen started; it
        // captures, confirms and finishes, and its result code and intent are then forwarded back
        // by hand.
        ShadowActivity.IntentForResult camera = shadowOf(details).getNextStartedActivityForResult();
        CameraActivity cameraScreen = (CameraActivity) AppTestSupport.open(camera.intent);
        cameraScreen.findViewById(R.id.capture).performClick();
        AppTestSupport.settle();
        cameraScreen.findViewById(R.id.imagePreviewCheck).performClick();
        assertTrue(cameraScreen.isFinishing());
        shadowOf(details).receiveResult(camera.intent, shadowOf(cameraScreen).getResultCode(), shadowOf(cameraScreen).getResultIntent());
        AppTestSupport.settle();
        // The remove button becomes visible only once a photo is attached.
        assertEquals(View.VISIBLE, details.findViewById(R.id.imgPhotoRemove).getVisibility());

        // The content editor is a separate activity; saving it with rightView returns the text to
        // the details screen.
        tap(details, R.id.itemSingleVisitContent);
        AddMessageActivity content = (AddMessageActivity) AppTestSupport.open(AppTestSupport.awaitStarted());
        ((EditText) content.findViewById(R.id.etContent)).setText("谈妥了新品地板的报价");
        content.findViewById(R.id.rightView).performClick();
        AppTestSupport.settle();

        tap(details, R.id.bottomBtn);
        // Completion shows on the server as interviewStatus 2, where an open visit holds 1, as the
        // refusal test checks.
        assertTrue(AppTestSupport.await(() -> visit(1).get("interviewStatus").getAsInt() == 2));
        JsonObject done = visit(1);
        assertEquals("谈妥了新品地板的报价", done.get("content").getAsString());
        assertEquals(HERE, done.get("signOffPlace").getAsString());
        String picture = done.get("interviewPicture").getAsString();
        // The saved picture is a URL on the fake server under pictures/upload-, so the photo was
        // uploaded and its URL stored with the visit.
        assertTrue(picture, picture.startsWith(server.url() + "pictures/upload-"));
        // what was uploaded is the camera's picture, compressed: a JPEG of its size
        try (InputStream in = new URL(picture).openStream()) {
            Bitmap uploaded = BitmapFactory.decodeStream(in);
            assertEquals(640, uploaded.getWidth());
            assertEquals(480, uploaded.getHeight());
        }
        assertTrue(shows(details, "已完成", "谈妥了新品地板的报价", "完成地点", HERE));
        // The complete button's text is gone once the visit is done.
        assertFalse(shown(details).contains("完成拜访"));
    }

    @Test
    public void completingIsRefusedUntilTheVisitIsLocatedHasAPhotoAndItsContent() throws Exception {
        // Storage is granted so the album opens without asking; the camera is not needed on this
        // path.
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VisitDetailsActivity details = open("2");

        // the address of the plan does not count: the device must be located here
        tap(details, R.id.bottomBtn);
        // The checks run in order (location, then photo, then content), so each toast names the
        // first thing still missing.
        assertEquals("请点击重新定位", ShadowToast.getTextOfLatestToast());
        tap(details, R.id.tvRepositioning);
        assertTrue(locatedAt(details, HERE));
        tap(details, R.id.bottomBtn);
        assertEquals("请上传照片", ShadowToast.getTextOfLatestToast());
        tap(details, R.id.imgPhoto);
        choose(details.getString(R.string.choose_from_album));
        pickFromAlbum(details);
        tap(details, R.id.bottomBtn);
        assertEquals("请填写拜访内容", ShadowToast.getTextOfLatestToast());

        // After all three refusals the visit is still open, and the clock endpoint was either
        // never called or last called for another visit.
        assertEquals(1, visit(2).get("interviewStatus").getAsInt());
        java.util.Map<String, String> clocked = server.lastParams("/app/interview/clock/v1.1");
        assertTrue(clocked == null || !"2".equals(clocked.get("interviewId")));
    }

    @Test
    public void locatingAsksForThePermissionThenForGpsAndSaysWhenThereIsNoFix() throws Exception {
        // No permissions are granted, so locating goes through the app's rationale dialog and
        // PermissionManagerActivity.
        VisitDetailsActivity details = open("2");
        // Before any fix the address view shows the planned address, kept here to show that a
        // refusal changes nothing.
        String planned = ((TextView) details.findViewById(R.id.tvVisitAddress)).getText().toString();

        // refused: nothing located
        tap(details, R.id.tvRepositioning);
        confirmDialog("需要您的定位权限来获取位置信息，请允许。").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent ask = AppTestSupport.awaitStarted();
        // Only fine location is asked for, both in the permissions extra and in the system
        // request.
        assertArrayEquals(new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, ask.getStringArrayExtra("permissions"));
        PermissionManagerActivity permissions = (PermissionManagerActivity) AppTestSupport.open(ask);
        assertArrayEquals(new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                shadowOf(permissions).getLastRequestedPermission().requestedPermissions);
        // Robolectric does not answer the request, so request code 1 and the denial are fed in by
        // hand. The permission screen then finishes and the address stays as planned.
        permissions.onRequestPermissionsResult(1, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                new int[] {PackageManager.PERMISSION_DENIED});
        AppTestSupport.settle();
        assertTrue(permissions.isFinishing());
        assertEquals(planned, ((TextView) details.findViewById(R.id.tvVisitAddress)).getText().toString());

        // granted: located at once
        tap(details, R.id.tvRepositioning);
        confirmDialog("需要您的定位权限来获取位置信息，请允许。").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        permissions = (PermissionManagerActivity) AppTestSupport.open(AppTestSupport.awaitStarted());
        // Granting on the shadow before the callback means the permission is held when the granted
        // result arrives.
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        permissions.onRequestPermissionsResult(1, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(locatedAt(details, HERE));

        // GPS off: its settings are offered
        LocationManager locationManager = (LocationManager) details.getSystemService(Context.LOCATION_SERVICE);
        // With the GPS provider disabled, relocate offers the location source settings instead of
        // locating.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        tap(details, R.id.tvRepositioning);
        confirmDialog("GPS 未开启，无法定位，请开启 GPS。").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, AppTestSupport.awaitStarted().getAction());

        // no fix to be had
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // With GPS back on, a null device position gives no fix, which shows the failure toast.
        AMapLocationClient.setDevicePosition(null);
        tap(details, R.id.tvRepositioning);
        assertTrue(toasted("定位失败"));
    }

    @Test
    public void theAlbumIsOpenedOnceStorageIsAllowedAndThePhotoIsPreviewedOrRemoved() throws Exception {
        // Nothing is granted here, so choosing the album first asks for storage.
        VisitDetailsActivity details = open("2");

        tap(details, R.id.imgPhoto);
        choose(details.getString(R.string.choose_from_album));
        confirmDialog("需要您的存储权限来读取照片信息，请允许。").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        PermissionManagerActivity permissions = (PermissionManagerActivity) AppTestSupport.open(AppTestSupport.awaitStarted());
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissions.onRequestPermissionsResult(1, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        // The picker is started only after the grant, so pickFromAlbum finds it as the next
        // started activity.
        pickFromAlbum(details);
        assertEquals(View.VISIBLE, details.findViewById(R.id.imgPhotoRemove).getVisibility());
        // The placeholder text is replaced by the chosen photo.
        assertFalse(shown(details).contains("点击拍照或从相册选择"));

        // Once a photo is set, tapping it opens a preview dialog instead of the operation menu,
        // and imgClose dismisses it.
        tap(details, R.id.imgPhoto);
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        preview.findViewById(R.id.imgClose).performClick();
        assertFalse(preview.isShowing());

        // Removing the photo brings the placeholder back and hides the remove button again.
        tap(details, R.id.imgPhotoRemove);
        assertTrue(shown(details).contains("点击拍照或从相册选择"));
        assertEquals(View.GONE, details.findViewById(R.id.imgPhotoRemove).getVisibility());
    }

    @Test
    public void deletingRemovesTheVisitAndClosesTheScreen() throws Exception {
        // Visit 7 is deleted by this test.
        VisitDetailsActivity details = open("7");
        // the content fills the screen below the title bar, whose 编辑 opens the menu
        View content = (View) details.findViewById(R.id.scrollView).getParent();
        // Layout check: the scroll view's parent starts at the toolbar's bottom edge and reaches
        // the bottom of its own parent.
        assertEquals(details.findViewById(R.id.flToolbar).getBottom(), content.getTop());
        assertEquals(((View) content.getParent()).getHeight(), content.getBottom());

        tap(details, R.id.rightView);
        choose(details.getString(R.string.delete));

        // No confirmation step is driven here: choosing the delete entry alone removes the row and
        // finishes the screen.
        assertTrue(toasted("删除成功"));
        assertNull(visit(7));
        assertTrue(details.isFinishing());
    }

    @Test
    public void theDeepLinkOpensAVisitWhoseMenuFollowsItsStatusAndOwner() throws Exception {
        // The link is resolved through the package manager to prove the manifest routes it to
        // VisitDetailsActivity, then opened with that class name set explicitly.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("suppliercrm://crm.app/visit/detail?interviewId=2"));
        link.setPackage(AppTestSupport.app().getPackageName());
        String target = AppTestSupport.app().getPackageManager().resolveActivity(link, 0).activityInfo.name;
        assertEquals(VisitDetailsActivity.class.getName(), target);
        VisitDetailsActivity details = (VisitDetailsActivity) AppTestSupport.open(link.setClassName(AppTestSupport.app(), target));
        assertTrue(shows(details, "广州明亮照明科技有限公司", "年度返利核对"));

        // in progress: edit or delete
        tap(details, R.id.rightView);
        choose(details.getString(R.string.edit));
        Intent edit = AppTestSupport.awaitStarted();
        assertEquals(NewVisitActivity.class.getName(), edit.getComponent().getClassName());
        // Edit passes the visit id on as a string extra.
        assertEquals("2", edit.getStringExtra("interviewId"));

        // completed: delete only
        details = open("3");
        // Visit 3 is completed, so its menu offers delete but not edit.
        tap(details, R.id.rightView);
        assertNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), details.getString(R.string.edit)));
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), details.getString(R.string.delete)));

        // someone else's: not to be completed here, and its 不可编辑 opens no menu
        details = open("6");
        assertTrue(shows(details, details.getString(R.string.not_editable)));
        assertEquals(View.GONE, details.findViewById(R.id.bottomBtn).getVisibility());
        // For visit 6 the bottom button is gone. That tapping rightView opens no menu is shown by
        // the latest dialog staying the very same object.
        Dialog latest = ShadowDialog.getLatestDialog();
        tap(details, R.id.rightView);
        assertSame(latest, ShadowDialog.getLatestDialog());
        // The visit is left in place on the server.
        assertNotNull(visit(6));
    }

    @Test
    public void contentWrittenElsewhereWithASymbolTheFieldsDropShowsAndOpensTheEditor() throws Exception {
        // The original content is saved and restored in finally, so the changed row does not carry
        // into other tests that share the table.
        String before = visit(2).get("content").getAsString();
        visit(2).addProperty("content", "室温25℃");
        try {
            VisitDetailsActivity details = open("2");
            tap(details, R.id.itemSingleVisitContent);
            AddMessageActivity editor = (AddMessageActivity) AppTestSupport.open(AppTestSupport.awaitStarted());
            // A count of 0/100 means the editor's field starts empty for this content, while the
            // details screen still opened with it.
            assertEquals("0/100", ((TextView) editor.findViewById(R.id.tvCount)).getText().toString());
        } finally {
            visit(2).addProperty("content", before);
        }
    }
}
