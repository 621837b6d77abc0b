/*
 * Binds the logged-in user's id as the push alias, retrying after failures. onStartCommand calls
 * setAliasIfNeeded, which needs a network and a non-empty user id before it calls
 * PushManager.setAlias. The service listens for AliasResult events on the default EventBus,
 * joining in onCreate and leaving in onDestroy. SUCCESS stores has_alias and stops the service.
 * FAIL schedules a delayed retry until the retry limit is reached.
 */
package com.ralvito.supplier.crm.service;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.common.util.NetworkUtils;
import com.ralvito.jingxuan.guide.push.provider.PushManager;
import com.ralvito.supplier.crm.util.AndroidUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 绑定推送别名服务
 */
public final class PushSetAliasService extends Service {

  public static final AliasHelper helper = new AliasHelper(null);

  /**
   * Counts the retries this instance has made; starts at 0 and rises by one just before each
   * retry.
   */
  private int retryCount;

  /**
   * Holds the pending retry timers; cleared in onDestroy so none fires after the service is gone.
   */
  private final CompositeDisposable retryDisposables = new CompositeDisposable();

  private void setAliasIfNeeded() {
    Context context = (Context) this;

    if (!NetworkUtils.isNetworkAvailable(context)) {
      stopSelf();
      return;
    }

    CharSequence charSequence = (CharSequence) AndroidUtils.getAppComponent(context).getUserId();
    // A null or empty user id leaves no one to bind, so the service stops.
    boolean need = charSequence == null || charSequence.length() == 0;

    if (need) {
      stopSelf();
      return;
    }
    PushManager.getInstance().setAlias(context, AndroidUtils.getAppComponent(context).getUserId());
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    EventBus.getDefault().register(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    this.retryDisposables.clear();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public final void onEvent(AliasResult response) {
    switch (response) {
      case FAIL:
        // 失败后每60秒重试一次，最多10次
        if (this.retryCount >= 10) {
          stopSelf();
        } else {
          this.retryDisposables.add(Observable.timer(60L, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer) new Consumer<Long>() {
            @Override
            public final void accept(Long aLong) {
              PushSetAliasService.this.retryCount = PushSetAliasService.this.retryCount + 1;
              // A retry checks the network and user id again, so it can also end the service
              // without calling setAlias.
              PushSetAliasService.this.setAliasIfNeeded();
            }
          }));
        }
        break;
      case SUCCESS:
        helper.saveAliasState((Context) this, true);
        stopSelf();
        break;
    }
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    setAliasIfNeeded();

    return super.onStartCommand(intent, flags, startId);
  }

  public static final class AliasHelper {

    private AliasHelper() {
    }

    public AliasHelper(DefaultConstructorMarker marker) {
      this();
    }

    public final void start(Context ctx) {
      ctx.startService(new Intent(ctx, PushSetAliasService.class));
    }

    public final void saveAliasState(Context ctx, boolean hasAlias) {
      // Mode 0 is MODE_PRIVATE; commit writes synchronously on the calling thread, which is the
      // main thread when onEvent calls it.
      SharedPreferences preferences = ctx.getSharedPreferences("sp_file", 0);
      SharedPreferences.Editor editor = preferences.edit();
      editor.putBoolean("has_alias", hasAlias);
      editor.commit();
    }
  }

  public static enum AliasResult {
    FAIL, SUCCESS;

    private AliasResult() {
    }
  }
}
