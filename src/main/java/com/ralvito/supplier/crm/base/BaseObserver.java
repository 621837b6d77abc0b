/*
 * Base RxJava observer that routes every emitted value through a process-wide static list of
 * Interceptors before handing it to onSuccess, and reports errors through onFailure. Subclasses
 * supply onStart, onSuccess and onFailure; HttpHelper.addInterceptor appends to the shared list.
 */
package com.ralvito.supplier.crm.base;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseObserver<T> implements Observer<T> {

  public static final List getInterceptors() {
    return interceptors;
  }

  protected abstract void onStart(Disposable disposable);

  protected abstract void onSuccess(T response);

  protected abstract void onFailure(String msg, Throwable err) throws Exception;

  protected final void onFinally() {
  }

  @Override
  public void onSubscribe(Disposable d) {
    this.onStart(d);
  }

  @Override
  public void onNext(T value) {
    // the first interceptor that handles the value stops the chain
    boolean shouldStop = false;
    // Interceptors run in the order they were added; an empty list sends every value straight to
    // onSuccess.
    Iterator<Interceptor> iterator = interceptors.iterator();
    while (iterator.hasNext()) {
      Interceptor interceptor = iterator.next();
      shouldStop = interceptor.intercept(value);
      if (shouldStop) {
        break;
      }
    }

    if (!shouldStop) {
      this.onSuccess(value);
    }

    this.onFinally();
  }

  @Override
  public void onError(Throwable e) {
    try {
      // onFinally runs before onFailure here, but after onSuccess in onNext.
      this.onFinally();
      this.onFailure(e.getMessage(), e);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void onComplete() {
  }

  /**
   * E is inferred as RuntimeException at the call site, so the unchecked cast lets any Throwable,
   * checked ones included, leave onError unwrapped.
   */
  private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
    throw (E) thrown;
  }


  public static final class Companion {

    private Companion() {
    }

    public final List<Interceptor> getInterceptors() {
      return BaseObserver.getInterceptors();
    }
  }

  public static final Companion companion = new Companion();

  /**
   * Shared by every BaseObserver instance, so one registration affects all observers.
   */
  private static final List<Interceptor> interceptors = (List) (new ArrayList());
}
