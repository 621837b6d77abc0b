package com.ralvito.supplier.crm.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks the user for runtime permissions on a screen of its own and reports the answer to the
 * Callback given to requestPermission, then closes.
 */
public final class PermissionManagerActivity extends Activity {
    public static final PermissionManagerActivity.Companion Companion = new PermissionManagerActivity.Companion();
    private static final String KEY_PERMISSIONS = "permissions";
    private static final int REQUEST_CODE = 1;
    /**
     * The callback of the request in progress; an Intent cannot carry it.
     */
    private static Callback pendingCallback;

    public interface Callback {
        void onGranted();

        void onDenied();

        /**
         * Denied with "don't ask again": only the system settings can grant it now.
         */
        void onDeniedForever();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(KEY_PERMISSIONS), REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Callback callback = pendingCallback;
        pendingCallback = null;
        finish();
        if (callback == null) {
            return;
        }
        // An empty result means the request was interrupted: it counts as denied.
        boolean granted = grantResults.length > 0;
        boolean deniedForever = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                deniedForever |= !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
            }
        }
        if (granted) {
            callback.onGranted();
        } else if (deniedForever) {
            callback.onDeniedForever();
        } else {
            callback.onDenied();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * True when every one of the permissions is already granted.
         */
        public final boolean checkPermissions(Context context, String[] permissions) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Reports onGranted at once when everything is granted already; otherwise asks the user.
         */
        public final void requestPermission(Context context, Callback callback, String... permissions) {
            if (checkPermissions(context, permissions)) {
                callback.onGranted();
                return;
            }
            pendingCallback = callback;
            Intent intent = new Intent(context, PermissionManagerActivity.class);
            intent.putExtra(KEY_PERMISSIONS, permissions);
            context.startActivity(intent);
        }
    }
}
