/*
 * Robolectric tests that drive CameraActivity only through its views and its result. The first
 * grants the camera permission on the shadow application, then presses capture, close and check in
 * turn and reads the picture file from the result intent; the second opens without the permission
 * and answers the request itself. open returns a fully set-up activity, preview finds the fragment
 * in frameContent, and idle runs the main looper for 200 ms so posted work lands before each
 * assert.
 */
package com.ralvito.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.ralvito.supplier.crm.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The camera screen the visit details open for a photo: take, look at it, take again, hand back
 * the picture file; and its permission.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    private static CameraActivity open() {
        return Robolectric.buildActivity(CameraActivity.class, new Intent(AppTestSupport.app(), CameraActivity.class)).setup().get();
    }

    private static Fragment preview(CameraActivity camera) {
        return camera.getSupportFragmentManager().findFragmentById(R.id.frameContent);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void aPictureIsTakenShownTakenAgainAndItsFileHandedBack() throws IOException {
        // Granted before open, since the second test shows that an activity opened without it
        // requests the permission instead.
        shadowOf(AppTestSupport.app()).grantPermissions(Manifest.permission.CAMERA);
        CameraActivity camera = open();
        // Before any capture the preview fragment is already attached, only hidden.
        assertTrue(preview(camera).isHidden());

        camera.findViewById(R.id.capture).performClick();
        idle();
        assertFalse(preview(camera).isHidden());
        assertTrue(((ImageView) camera.findViewById(R.id.imagePreview)).getDrawable() instanceof BitmapDrawable);

        // again: the preview goes, and comes back with the next picture
        camera.findViewById(R.id.imagePreviewClose).performClick();
        idle();
        assertTrue(preview(camera).isHidden());
        // Closing the preview also clears the image, so a null drawable here shows the old picture
        // is gone.
        assertNull(((ImageView) camera.findViewById(R.id.imagePreview)).getDrawable());
        camera.findViewById(R.id.capture).performClick();
        idle();
        assertFalse(preview(camera).isHidden());
        assertTrue(preview(camera).getView().isShown());

        camera.findViewById(R.id.imagePreviewCheck).performClick();
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        // getImagePath reads the path back from the result intent, and the file must sit in
        // getPhotosDir.
        String path = CameraActivity.Companion.getImagePath(99, shadowOf(camera).getResultIntent());
        File picture = new File(path);
        assertEquals(CameraActivity.Companion.getPhotosDir(camera), picture.getParentFile());
        byte[] start = new byte[2];
        try (FileInputStream in = new FileInputStream(picture)) {
            // read must return 2, so an empty or one-byte file fails here rather than comparing
            // untouched zero bytes.
            assertEquals(2, in.read(start));
        }
        // a JPEG
        assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8}, start);
    }

    @Test
    public void withoutTheCameraPermissionItAsksAndARefusalCloses() {
        CameraActivity camera = open();
        assertNotNull(shadowOf(camera).getLastRequestedPermission());
        assertEquals(Manifest.permission.CAMERA, shadowOf(camera).getLastRequestedPermission().requestedPermissions[0]);

        // The test answers the request itself with a single CAMERA denial.
        camera.onRequestPermissionsResult(10, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(View.VISIBLE, camera.findViewById(R.id.no_permission).getVisibility());
        // One refusal both shows no_permission and finishes the screen.
        assertTrue(camera.isFinishing());
    }
}
