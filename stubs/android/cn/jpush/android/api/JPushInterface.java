// Stand-in for the JPush Android client (cn.jiguang.sdk:jpush, not served by any registry here):
// cn.jpush.android.api.JPushInterface as the app calls it. A plain push service: init marks it
// ready, and setAlias keeps the alias and reports it back through the callback (code 0) on the
// main looper, as the client does. getAlias() reads the kept alias back.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Collections;

public class JPushInterface {
    private static final String TAG = "JPush";
    private static boolean debugMode;
    private static boolean initialized;
    private static String alias;

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    public static void init(Context context) {
        initialized = true;
        if (debugMode) {
            Log.d(TAG, "init");
        }
    }

    public static void setAlias(Context context, final String newAlias, final TagAliasCallback callback) {
        alias = newAlias;
        if (debugMode) {
            Log.d(TAG, "setAlias: " + newAlias);
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, newAlias, Collections.<String>emptySet());
                }
            });
        }
    }

    /** The alias last set (null before any), for reading back what the app registered. */
    public static String getAlias() {
        return alias;
    }

    /** Whether init has been called. */
    public static boolean isInitialized() {
        return initialized;
    }
}
