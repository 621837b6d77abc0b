/*
 * Process-wide HTTP gateway. request subscribes an Observable on the io scheduler, observes on the
 * main thread and forwards results to a ResultCallback through CallbackObserver, so every response
 * passes the shared BaseObserver interceptors. Two static flags gate it: requestEnabled, true by
 * default, turns request into a no-op returning null, and mockMode, combined with the per-call
 * useMock, replaces the network call with a Mockable prototype's mock. The single instance is
 * created lazily through InstanceProvider and Holder; ParamsBuilder collects string request
 * parameters.
 */
package com.ralvito.supplier.crm.base;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

public final class HttpHelper {

  public final <T> Disposable request(Observable<T> observable, ResultCallback<T> callback, boolean useMock) {
    if (!requestEnabled) {
      return (Disposable) null;
    } else {
      Ref.ObjectRef disposableRef = new Ref.ObjectRef();
      disposableRef.element = (Disposable) null;
      // Both the global mockMode and the caller's useMock must be true to skip the network; if the
      // callback's prototype is not Mockable, the callback is not called at all.
      if (useMock && mockMode) {
        T prototype = callback.getDataInstance();
        if (prototype instanceof Mockable) {
          callback.onSuccess((T) ((Mockable) prototype).getMock());
        }

        return (Disposable) null;
      } else {
        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Observer) (new CallbackObserver((ResultCallback) callback, disposableRef)));
        // RxJava calls onSubscribe inside subscribe(), so CallbackObserver has already stored the
        // Disposable in disposableRef when it is read here.
        return (Disposable) disposableRef.element;
      }
    }
  }

  public final void addInterceptor(Interceptor interceptor) {
    // Adds to the static list shared by every BaseObserver, so the interceptor applies to all
    // later responses.
    BaseObserver.companion.getInterceptors().add(interceptor);
  }

  public static final class Companion {

    private Companion() {
    }

    public static HttpHelper getInstance() {
      return HttpHelper.companion.getHttpHelper();
    }

    public static HttpHelper getInstance2() {
      return HttpHelper.companion.getHttpHelper();
    }

    public final HttpHelper getHttpHelper() {
      Lazy lazy = HttpHelper.getLazyInstance();
      return (HttpHelper) lazy.getValue();
    }

    public final void setMockMode(boolean value) {
      HttpHelper.setMockMode(value);
    }

    public static ParamsBuilder newParams() {
      return new ParamsBuilder();
    }

    public static void setRequestEnabled(boolean enabled) {
      HttpHelper.setRequestEnabled(enabled);
    }

    public final boolean isRequestEnabled() {
      return HttpHelper.isRequestEnabled();
    }
  }

  public static final class ParamsBuilder {

    private final HashMap<String, String> params = new HashMap();

    public final ParamsBuilder putLong(String key, long value) {
      // putLong("page", 2) stores "2"; a repeated key overwrites the previous value.
      this.params.put(key, String.valueOf(value));
      return this;
    }

    public final ParamsBuilder putString(String key, String value) {
      // A null value throws NullPointerException, while put(key, null) stores the text "null".
      this.params.put(key, value.toString());
      return this;
    }

    /**
     * Stored as String.valueOf(value).
     */
    public final ParamsBuilder put(String key, Object value) {
      return this.putString(key, String.valueOf(value));
    }

    public final ParamsBuilder add(String key, String value) {
      return this.putString(key, value);
    }

    public final Map<String, String> build() {
      return this.toMap();
    }

    public final Map<String, String> toMap() {
      // Returns the builder's own map, not a copy, so later puts show up in maps already returned.
      return (Map) this.params;
    }
  }

  // holds the single instance handed out through the lazy initializer
  static final class Holder {

    /**
     * Created when Holder is first loaded, which happens on the first lazy lookup through
     * InstanceProvider.
     */
    private static final HttpHelper instance;

    public static final Holder INSTANCE;

    private Holder() {
    }

    public final HttpHelper getInstance() {
      return instance;
    }

    static {
      HttpHelper helper = new HttpHelper();
      instance = helper;
      INSTANCE = new Holder();
    }
  }

  private HttpHelper() {
  }





  public static HttpHelper getInstance() {
    return companion.getHttpHelper();
  }

  public static HttpHelper getInstance2() {
    return companion.getHttpHelper();
  }

  public static ParamsBuilder newParams() {
    return Companion.newParams();
  }

  public static ParamsBuilder createParams() {
    return Companion.newParams();
  }

  public static final void setMockMode(boolean enabled) {
    mockMode = enabled;
  }



  public static final void setRequestEnabled(boolean enabled) {
    requestEnabled = enabled;
  }

  public static final boolean isRequestEnabled() {
    return requestEnabled;
  }

  public static final Lazy getLazyInstance() {
    return lazyInstance;
  }

  public static final Companion companion;
  private static final Lazy lazyInstance;
  private static boolean mockMode;
  private static boolean requestEnabled;

  static {
    companion = new Companion();
    // LazyKt.lazy without a mode is synchronized, so InstanceProvider runs at most once even
    // across threads.
    lazyInstance = LazyKt.lazy((Function0) InstanceProvider.INSTANCE);
    requestEnabled = true;
  }
}
