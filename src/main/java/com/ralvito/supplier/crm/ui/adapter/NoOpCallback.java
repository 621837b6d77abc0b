/*
 * Zero-argument Kotlin function whose invoke does nothing and returns Unit.INSTANCE.
 * SelectionAdapter passes the shared INSTANCE as its retry callback when no other is given.
 */
package com.ralvito.supplier.crm.ui.adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoOpCallback
    extends Lambda
    implements Function0 {
  public static final NoOpCallback INSTANCE;

  NoOpCallback() {
    // The Lambda base class takes the function's arity, zero here.
    super(0);
  }

  @Override
  public Object invoke() {
    this.noOp();
    return Unit.INSTANCE;
  }

  public final void noOp() {
  }

  static {
      // Single shared instance; invoking it does nothing and returns Unit.INSTANCE.
      NoOpCallback callback = new NoOpCallback();
    INSTANCE = callback;
  }
}
