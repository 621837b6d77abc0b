/*
 * Adapts BaseObserver to a ResultCallback, forwarding start, success and failure, and exposing the
 * subscription's Disposable to HttpHelper.request through a shared reference.
 */
package com.ralvito.supplier.crm.base;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Ref;

public final class CallbackObserver extends BaseObserver {

  final ResultCallback callback;


   final Ref.ObjectRef ref;

  CallbackObserver(ResultCallback callback, Ref.ObjectRef ref) {
    super();
    this.callback = callback;
    this.ref = ref;
  }

  @Override
  protected void onSuccess(Object response) {
    this.callback.onSuccess(response);
  }

  @Override
  protected void onStart(Disposable disposable) {
    this.callback.onStart();
    // HttpHelper.request reads this element right after subscribe returns to give its caller the
    // Disposable.
    this.ref.element = disposable;
  }

  @Override
  protected void onFailure(String msg, Throwable err) {
    this.callback.onError(msg, err);
  }
}
