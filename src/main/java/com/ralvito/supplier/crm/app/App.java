/*
 * Application entry point that sets up process-wide state in onCreate. It records itself as the
 * singleton, starts activity tracking, registers API domains, loads the saved token into
 * SessionStore, registers deep-link routes, starts push handling, and configures URL logging, the
 * HTTP interceptor and crash reporting. The static activities list, filled by ActivityTracker, is
 * what Companion.getTopActivity and InvalidTokenInterceptor read to find and close screens. Push
 * events come back through EventBus, either as alias results or as parsed ReceiverMessage objects
 * that also become system notifications.
 */
package com.ralvito.supplier.crm.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;
import com.user.session.UserSession;
import com.util.NotificationHelper;
import com.ralvito.jingxuan.guide.push.callback.PushCallback;
import com.ralvito.jingxuan.guide.push.provider.PushManager;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.bean.ReceiverMessage;
import com.ralvito.supplier.crm.base.HttpHelper;
import com.ralvito.supplier.crm.receiver.NotificationClickReceiver;
import com.ralvito.supplier.crm.service.PushSetAliasService;
import com.ralvito.supplier.crm.service.PushUnSetAliasService;
import com.ralvito.supplier.crm.util.AndroidUtils;
import com.ralvito.supplier.crm.util.UriHelper;
import com.ralvito.urlmanager.RetrofitUrlManager;
import com.ralvito.urlmanager.SessionStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.floo.Target;

import org.greenrobot.eventbus.EventBus;

public final class App extends MultiDexApplication {

  /**
   * Set at the start of onCreate and null before that, which makes Companion.getContext throw
   * NullPointerException.
   */
  private static App instance;

  public static final Companion Companion = new Companion();

  /**
   * Static so it outlives any single activity; its order is creation order as maintained by
   * ActivityTracker.
   */
  private static final List<Activity> activities = new ArrayList<>();

  public static final App getInstance() {
    return instance;
  }

  /**
   * Maps each URI's path, as computed by UriHelper, to a Floo Target for the full URI string; the
   * LinkedHashMap keeps argument order, and a repeated path keeps only the later URI.
   */
  private final Map<String, Target> buildTargets(Uri... uriArray) {
    Map<String, Target> targets = new LinkedHashMap();
    for (Uri uri : uriArray) {
      targets.put(UriHelper.companion.getUriPath(uri), new Target(uri.toString()));
    }
    return targets;
  }

  public static final List getActivities() {
    return activities;
  }

  private final void initBugly() {
    CrashReport.initCrashReport(getApplicationContext());
  }

  private final void initInterceptors() {
    HttpHelper.companion.setMockMode(false);
    HttpHelper.companion.getHttpHelper().addInterceptor(new InvalidTokenInterceptor());
  }

  private final void initLogger() {
    RetrofitUrlManager.setTag("com.ralvito.supplier.crm");
    RetrofitUrlManager.setEnabled(false);
  }

  /**
   * Falls back to an empty token when there is no App instance, no session or no stored token, so
   * SessionStore.token is always assigned a non-null string here.
   */
  private final void initUserToken() {
    UserSession session;
    String token;
    App app = instance;
    if (app == null || (session = AndroidUtils.getAppComponent((Context) app)) == null
        || (token = session.getToken()) == null) {
      token = "";
    }
    SessionStore.token = token;
  }

  private final void registerRouteTargets() {
    UriHelper.Companion uriHelper = UriHelper.companion;
    Context context = (Context) this;
    String path = this.getString(R.string.path_clue_detail);
    Uri clueUri = uriHelper.buildUri(context, path);
    path = this.getString(R.string.path_visite_detail);
    Uri visitUri = uriHelper.buildUri(context, path);
    path = this.getString(R.string.path_schedule_detail);
    Uri scheduleUri = uriHelper.buildUri(context, path);
    me.drakeet.floo.Floo.apply(this.buildTargets(clueUri, visitUri, scheduleUri));
  }

  private final void initPushCallbacks() {
    PushManager pushManager = PushManager.getInstance();
    Context context = (Context) this;
    // Push setup runs only in the main process, so any other process of the app skips this init.
    if (pushManager.isMainProcess(context)) {
      PushManager.getInstance().init(context, (PushCallback) (new PushCallback() {
        @Override
        public void onAliasSet() {
          // Alias results are posted on EventBus as the enum values defined on PushSetAliasService
          // and PushUnSetAliasService.
          EventBus.getDefault().post(PushSetAliasService.AliasResult.SUCCESS);
        }

        @Override
        public void onAliasClearFailed() {
          EventBus.getDefault().post(PushUnSetAliasService.Result.FAIL);
        }

        @Override
        public void onMessageReceived(String message) {
          try {
            RetrofitUrlManager.logDebugMessage("push receiver  = " + message);
            // The raw payload is parsed as ReceiverMessage JSON and posted on EventBus before the
            // notification is built, so subscribers get it even if building the notification
            // fails.
            ReceiverMessage res = new Gson().fromJson(message, ReceiverMessage.class);
            EventBus.getDefault().post(res);
            // The current millisecond time truncated to int serves both as the notification id and
            // as the PendingIntent request code.
            int notificationID = (int) System.currentTimeMillis();

            NotificationHelper.Companion notificationHelper = NotificationHelper.Companion;
            Context appContext = (Context) App.this;
            String appName = App.this.getString(R.string.app_name);
            String title = res.getTitle();
            String channelName = App.this.getString(R.string.meg);
            NotificationCompat.Builder builder = notificationHelper.buildNotification(
                appContext, appName, title, R.mipmap.ic_launcher, R.mipmap.ic_launcher,
                "meg", channelName, android.app.NotificationManager.IMPORTANCE_DEFAULT);
            // The tap intent is built from the same id and the original message string.
            builder.setContentIntent(NotificationClickReceiver.helper.createPendingIntent((Context) App.this, notificationID, message));
            NotificationHelper.Companion.getNotificationManager((Context) App.this).notify(notificationID, builder.build());
          } catch (Exception e) {

          }

        }

        @Override
        public void onRegistrationId(String registrationId) {
          RetrofitUrlManager.logDebugMessage("jpush registerID = " + registrationId);
          TextUtils.isEmpty((CharSequence) registrationId);
        }

        @Override
        public void onAliasSetFailed() {
          EventBus.getDefault().post(PushSetAliasService.AliasResult.FAIL);
        }

        @Override
        public void onAliasCleared() {
          EventBus.getDefault().post(PushUnSetAliasService.Result.SUCCESS);
        }
      }));
    }
  }

  private final void registerActivityCallbacks() {
    this.registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) (new ActivityTracker()));
  }

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // MultiDex.install needs the base context that super.attachBaseContext has just attached.
    MultiDex.install((Context) this);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Assigned before anything else because initUserToken reads instance and Companion.getContext
    // depends on it.
    instance = this;
    // Tracking starts right after instance is set so the first activity is recorded.
    this.registerActivityCallbacks();
    // Each domain key maps to a URL taken from a system property, defaulting to the key itself
    // when the property is unset.
    SessionStore.getInstance().putDomain("https://crm-api.example/", System.getProperty("crm.api.url", "https://crm-api.example/"));
    SessionStore.getInstance().putDomain("https://crm-upload.example/", System.getProperty("crm.upload.url", "https://crm-upload.example/"));
    this.initUserToken();
    this.registerRouteTargets();
    this.initPushCallbacks();
    this.initLogger();
    this.initInterceptors();
    this.initBugly();
  }

  public static final class Companion {

    private Companion() {
    }

    public final Context getContext(){
      App app = App.getInstance();
      if (app == null) {
        throw new NullPointerException();
      }
      return (Context) app;
    }

    public final void startSetAliasService(Context ctx) {
      PushSetAliasService.helper.start(ctx);
    }

    public final void stopSetAliasService(Context ctx) {
      PushUnSetAliasService.companion.start(ctx);
    }

    public final List<Activity> getActivities() {
      return App.getActivities();
    }

    public final Activity getTopActivity() {
      // Returns the most recently added activity, or null when the list is empty.
      return (Activity) kotlin.collections.CollectionsKt.lastOrNull(this.getActivities());
    }
  }
}
