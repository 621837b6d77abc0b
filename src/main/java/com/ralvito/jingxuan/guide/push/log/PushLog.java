/*
 * Debug logging for the push code. The enabled flag keeps it off, so debug prints nothing unless
 * the flag is switched on.
 */
package com.ralvito.jingxuan.guide.push.log;

import android.util.Log;

public class PushLog {
    //设置是否输出日志
    private static boolean enabled = false;
    private static String tag = "htp";


    public static void debug(String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

}
