/*
 * Receives JPush broadcasts and acts on each by its action string. Registration ids and custom
 * messages go to the PushCallback held by the JPushService singleton, so that service must already
 * have a callback from init. Notification, notification-opened, rich-push and connection
 * broadcasts are only read or logged, and any other action is logged as unhandled.
 */
package com.ralvito.jingxuan.guide.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ralvito.jingxuan.guide.push.provider.JPushService;

public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d(TAG, "[JPushReceiver] 接收Registration Id : " + regId);

            JPushService.getInstance().getCallback().onRegistrationId(regId);
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            String message = bundle.getString("cn.jpush.android.MESSAGE");
            Log.d(TAG, "[JPushReceiver] 接收到推送下来的自定义消息: " + message);
            int type = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");

            // Walks every extra of the message broadcast, and the only one with an effect is an
            // empty EXTRA string, which logs that the message carries no extra data.
            for (String key : bundle.keySet()) {
                if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                    int notificationId = bundle.getInt(key);

                } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                    boolean connected = bundle.getBoolean(key);

                } else if (key.equals("cn.jpush.android.EXTRA")) {
                    if (bundle.getString("cn.jpush.android.EXTRA").isEmpty()) {
                        Log.i(TAG, "This message has no Extra data");
                        continue;
                    }
                }
            }

            // The handler call is wrapped so that an exception thrown by the app's callback is
            // printed instead of escaping onReceive.
            try {

                JPushService.getInstance().getCallback().onMessageReceived(message);
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[JPushReceiver] 接收到推送下来的通知");
            // Only the notification id is read here, and it is just logged.
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Log.d(TAG, "[JPushReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "[JPushReceiver] 用户点击打开了通知");

            // Reading the title and content type is wrapped, so a failure logs an error and ends
            // onReceive early.
            try {
                String jsonStr = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
                String type = bundle.getString("cn.jpush.android.CONTENT_TYPE");


            } catch (Exception e) {
                Log.e(TAG, "Get message extra JSON error!");
                return;
            }




        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d(TAG, "[JPushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // The connection state comes straight from the intent extra and defaults to false when
            // the extra is absent.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w(TAG, "[JPushReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "[JPushReceiver] Unhandled intent - " + intent.getAction());
        }
    }
}
