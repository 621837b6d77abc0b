/*
 * Shared do-nothing Kotlin two-argument function: invoke unboxes both arguments as Numbers, passes
 * them to an empty apply and returns Unit, so a non-Number argument fails with ClassCastException.
 */
package com.ralvito.dataanalysis.fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class NoOpIntCallback extends Lambda implements Function2 {
   public static final NoOpIntCallback INSTANCE;

   static {
      NoOpIntCallback callback = new NoOpIntCallback();
      INSTANCE = callback;
   }

   NoOpIntCallback() {
      super(2);
   }

   @Override
   public Object invoke(Object first, Object second) {
      this.apply(((Number)first).intValue(), ((Number)second).intValue());
      return Unit.INSTANCE;
   }

   public final void apply(int first, int second) {
   }
}
