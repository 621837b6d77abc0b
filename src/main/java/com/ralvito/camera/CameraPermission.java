/*
 * Checks, requests and handles the result of the runtime camera permission for one Activity.
 * requestPermission asks with request code 10, and its result must reach
 * onRequestPermissionsResult, which shows or hides the no_permission view and returns true only
 * when the camera was granted.
 */
package com.ralvito.camera;

import static android.Manifest.permission.CAMERA;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 相机权限申请工具类
 */
class CameraPermission {

    private final Activity activity;

    CameraPermission(Activity activity) {
        this.activity = activity;
    }

    boolean hasPermission() {
        int permission = ContextCompat.checkSelfPermission(activity, CAMERA);
        return permission == PackageManager.PERMISSION_GRANTED;
    }

    boolean onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // 10 is the request code used for the camera permission
        if (requestCode != 10) {
            return false;
        }
        // An empty result array counts as not granted and leaves the view untouched.
        if (grantResults.length < 1) {
            return false;
        }
        if (!permissions[0].equals(CAMERA)) {
            return false;
        }
        // findViewById returns null when the layout lacks no_permission, so the Activity's layout
        // must contain it before any result arrives.
        View noPermissionView = activity.findViewById(R.id.no_permission);
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            noPermissionView.setVisibility(View.GONE);
            return true;
        } else {
            noPermissionView.setVisibility(View.VISIBLE);
            return false;
        }
    }

    void requestPermission() {
        ActivityCompat.requestPermissions(activity, new String[]{CAMERA}, 10);
    }
}
