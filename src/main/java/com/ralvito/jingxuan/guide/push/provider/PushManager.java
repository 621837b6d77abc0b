/*
 * Single entry point the app uses for push. init selects JPushService as the provider and
 * initialises it with the app's callback, and setAlias and clearAlias pass through to that
 * provider. init must run before the alias calls, because pushService is assigned only there.
 * isMainProcess lets callers check which process they are running in.
 */
package com.ralvito.jingxuan.guide.push.provider;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.ralvito.jingxuan.guide.push.callback.PushCallback;
import com.ralvito.jingxuan.guide.push.callback.PushService;
import com.ralvito.jingxuan.guide.push.log.PushLog;

import java.util.List;

public class PushManager {

    private static final PushManager instance = new PushManager();
    private PushService pushService;

    public static int pushMode = 0;


    public static PushManager getInstance() {
        return instance;
    }

    private PushManager() {
    }

    /**
     * 极光初始化
     */
    public void init(Context context, PushCallback callback) {
        String manuf = Build.MANUFACTURER;
        PushLog.debug(manuf);
        manuf.equalsIgnoreCase("xiaomi");
        pushService = JPushService.getInstance();
        pushService.init(context, callback);
    }


    public void setAlias(Context context, String alias) {
        pushService.setAlias(context, alias);
    }

    /**
     * 是否运行在主进程
     */
    public boolean isMainProcess(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        // Looks for the entry that has this process's pid and a name equal to the package name,
        // which is the app's default process name; a process running under any other name returns
        // false.
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    public void clearAlias(Context context, String alias) {
        pushService.clearAlias(context,alias);
    }
}
