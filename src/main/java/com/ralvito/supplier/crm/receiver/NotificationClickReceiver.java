/*
 * Turns a tap on a notification into in-app navigation. NotificationHelper.createPendingIntent
 * wraps a message JSON string in an explicit broadcast to this receiver. onReceive reads that
 * string back with Gson, takes its url, strips backslashes and parses the result as a Uri. When
 * the app's top activity is resumed, the Uri is opened through Floo from that activity; otherwise
 * MainActivity is started with the Uri string.
 */
package com.ralvito.supplier.crm.receiver;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.google.gson.Gson;
import com.ralvito.supplier.crm.app.App;
import com.ralvito.supplier.crm.bean.ReceiverMessage;
import com.ralvito.supplier.crm.ui.activity.MainActivity;

import me.drakeet.floo.Floo;

/**
 * 通知点击事件
 */
public final class NotificationClickReceiver extends BroadcastReceiver {
  public static final NotificationHelper helper = new NotificationHelper(null);

  @Override
  public void onReceive(Context context, Intent intent) {
    String messageJson = intent != null ? intent.getStringExtra("message_key") : null;

    // A null intent, a missing extra or an empty string all end here with no navigation.
    if (TextUtils.isEmpty((CharSequence) messageJson)) {
        return;
    }

    ReceiverMessage res = (new Gson()).fromJson(messageJson, ReceiverMessage.class);

    String str = res.getUrl();

    Uri uri = Uri.parse(StringsKt.replace(str, "\\", "", false));

    uri.getQueryParameter("accountId");

    App.Companion companion = App.Companion;
    Activity activity = companion.getTopActivity();
    if (activity != null) {
        // 应用在前台时直接跳转
        if (((AppCompatActivity) activity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
        Floo.navigation((Context) activity, uri.toString()).start();
        return;
      }
    }
    MainActivity.Companion companion2 = MainActivity.Companion;

    if (context == null) {
        throw new NullPointerException();
    }
    companion2.start(context, uri.toString());
    return;
  }

  public static final class NotificationHelper {

    private NotificationHelper() {
    }

    public NotificationHelper(DefaultConstructorMarker marker) {
      this();
    }

    public final PendingIntent createPendingIntent(Context ctx, int notifyId, String message) {
      Intent intent = new Intent(ctx, NotificationClickReceiver.class);

      // onReceive reads only message_key, which must hold the JSON of a ReceiverMessage.
      intent.putExtra("notify_id", notifyId);
      intent.putExtra("message_key", message);
      // With FLAG_UPDATE_CURRENT, a matching existing PendingIntent keeps its identity but takes
      // this intent's extras.
      PendingIntent pendingIntent = com.util.NotificationHelper.Companion.getBroadcastIntent(ctx, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

      return pendingIntent;
    }
  }
}
