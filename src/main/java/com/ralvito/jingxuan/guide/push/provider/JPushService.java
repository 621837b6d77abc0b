/*
 * Adapts the JPush SDK to the PushService contract as one shared instance. init stores the app's
 * PushCallback and starts the SDK. Alias calls go to JPushInterface.setAlias, and their
 * asynchronous results become success or failure callbacks. The receiver reads the stored callback
 * through getCallback to deliver registration ids and messages.
 */
package com.ralvito.jingxuan.guide.push.provider;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.ralvito.jingxuan.guide.push.callback.PushCallback;
import com.ralvito.jingxuan.guide.push.callback.PushService;

import java.util.Set;

public class JPushService implements PushService {
    /**
     * Created eagerly when the class loads, and the private constructor keeps it the only
     * instance.
     */
    private static JPushService instance = new JPushService();
    private PushCallback callback;

    private JPushService() {
    }

    public static JPushService getInstance() {
        return instance;
    }

    @Override
    public void init(Context context, PushCallback callback) {
        JPushInterface.setDebugMode(false);
        // Stored before the SDK starts, so that later registration and message broadcasts, which
        // read it through getCallback, find it set.
        this.callback = callback;
        JPushInterface.init(context);
    }

    @Override
    public void setAlias(Context context, String alias) {
        Log.d("jpush",alias);
        JPushInterface.setAlias(context, alias, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String s, Set<String> set) {
                // A result code of 0 counts as success and any other code as failure, and both
                // branches skip the report when no callback was given.
                if (code == 0) { // 别名设置成功
                    if(callback!=null){
                        callback.onAliasSet();
                    }
                } else {
                    if(callback!=null){
                        callback.onAliasSetFailed();
                    }
                }
            }
        });
    }

    public PushCallback getCallback() {
        return this.callback;
    }


    @Override
    public void clearAlias(Context context, String alias) {
        // Passes an empty alias to the same setAlias call and reports the outcome as cleared or
        // clear-failed.
        JPushInterface.setAlias(context, "", new TagAliasCallback() {
            @Override
            public void gotResult(int code, String s, Set<String> set) {
                if (code == 0) { //清除别名成功
                    if(callback!=null){
                        callback.onAliasCleared();
                    }
                } else {
                    if(callback!=null){
                        callback.onAliasClearFailed();
                    }
                }
            }
        });
    }


}
