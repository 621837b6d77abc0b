/*
 * Waits one second after creation, then opens the main screen if the app component reports a
 * logged-in user, or the login screen if not, and closes itself. The delayed task is posted on the
 * window's decor view and removed in onDestroy, so leaving within that second opens neither
 * screen.
 */
package com.ralvito.supplier.crm.ui.activity;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvito.supplier.crm.util.AndroidUtils;

/**
 * description: 闪屏页
 *
 */
public final class SplashActivity extends AppCompatActivity {

    private Runnable splashTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        Intrinsics.checkExpressionValueIsNotNull(window, "window");
        splashTask = new Runnable() {

            @Override
            public final void run() {
                if (AndroidUtils.getAppComponent(SplashActivity.this).isLoggedIn()) {
                    // second argument is left to its default value (mask 2)
                    MainActivity.Companion.start$default(MainActivity.Companion, (Context) SplashActivity.this, null, 2, null);
                } else {
                    LoginActivity.Companion.start((Context) SplashActivity.this, true);
                }
                SplashActivity.this.finish();
            }
        };
        window.getDecorView().postDelayed(splashTask, 1000L);
    }

    @Override
    protected void onDestroy() {
        if (splashTask != null) {
            // Removing the pending task stops it from starting a screen after this activity is
            // gone.
            getWindow().getDecorView().removeCallbacks(splashTask);
        }
        super.onDestroy();
    }
}
