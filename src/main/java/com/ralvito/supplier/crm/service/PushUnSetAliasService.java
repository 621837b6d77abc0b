/*
 * Clears the push alias while the service runs, retrying on failure. Each start command calls
 * unsetAlias, which stops the service if there is no network or the stored alias is null or empty,
 * and otherwise asks PushManager to clear it. The outcome comes back as a Result posted to the
 * default EventBus and handled on the main thread. SUCCESS saves the alias state as false and
 * stops the service. FAIL schedules another attempt after 60 seconds, for at most 10 retries.
 * onCreate registers for events, and onDestroy unregisters and cancels pending timers, so event
 * handling and retries last only as long as the service.
 */
package com.ralvito.supplier.crm.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.common.util.NetworkUtils;
import com.ralvito.jingxuan.guide.push.provider.PushManager;
import com.ralvito.supplier.crm.util.AndroidUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 1. 服务启动后根据{@link PushUnSetAliasService.Result} 结果重试
 */
public final class PushUnSetAliasService extends Service {


    /**
     * Outcome of a clear-alias attempt, delivered to onEvent through EventBus.
     */
    public enum Result {
        FAIL, SUCCESS
    }

    /**
     * Retries made by this service instance; it only counts up and is compared with 10 in onEvent.
     */
    private int retryCount = 0;

    /**
     * Holds the pending 60-second retry timers so onDestroy can cancel them together.
     */
    private final CompositeDisposable retryDisposables = new CompositeDisposable();

    /**
     * Stops the service without calling PushManager when a retry cannot succeed. The result of
     * clearAlias is not returned here; it arrives later as a Result event.
     */
    private void unsetAlias(){
        Context context = this;
        if(!NetworkUtils.isNetworkAvailable(this)){
            stopSelf();
            return;
        }

        CharSequence alias = AndroidUtils.getAppComponent(context).getAlias();
        if(alias == null || alias.length() == 0){
            stopSelf();
            return;
        }

        PushManager.getInstance().clearAlias(this, AndroidUtils.getAppComponent(this).getAlias());
    }

    @Override
    public IBinder onBind( Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must happen before any Result is posted, otherwise onEvent never runs and no retry or
        // stop follows.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Disposes timers that have not fired, so unsetAlias does not run on a destroyed service.
        this.retryDisposables.clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(Result result) {
        switch (result) {
            case SUCCESS:
                // Records that no alias is set before this one stops.
                PushSetAliasService.helper.saveAliasState((Context)this, false);
                stopSelf();
                break;
            case FAIL:
                // The count rises by one as each timer fires. After ten retries the count is 10,
                // so the next FAIL stops the service, giving at most eleven attempts per instance.
                if (retryCount >= 10) {
                    stopSelf();
                    return;
                }

                // The timer waits on a new thread and delivers on the main thread, so retryCount
                // and unsetAlias are touched only on the main thread, as onEvent is.
                this.retryDisposables.add(Observable.timer(60L, TimeUnit.SECONDS)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe((Consumer)(new Consumer() {
                        @Override
                        public void accept(Object obj) {
                            // Bridges the raw Consumer call to the typed accept; the timer's
                            // emitted value is ignored.
                            this.accept(((Number)obj).longValue());
                        }

                        public final void accept(Long it) {
                            ++ PushUnSetAliasService.this.retryCount;
                            PushUnSetAliasService.this.unsetAlias();
                        }
                    })));
                break;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        unsetAlias();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Static helper that starts the service with an explicit intent; a start while it runs calls
     * onStartCommand again.
     */
    public static final class Companion {
        public final void start( Context ctx) {
            ctx.startService(new Intent(ctx, PushUnSetAliasService.class));
        }

        private Companion() {
        }
    }

    public static final Companion companion = new Companion();
}
