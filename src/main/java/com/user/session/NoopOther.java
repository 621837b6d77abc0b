/*
 * A shared no-argument callback that does nothing and returns Unit, used by dispatchByRole$default
 * for other when mask bit 8 is set.
 */
package com.user.session;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class NoopOther extends Lambda implements kotlin.jvm.functions.Function0 {
   public static final NoopOther INSTANCE = new NoopOther();

   NoopOther() {
      super(0);
   }

   public final void doNothing() {
   }

   @Override
   public Object invoke() {
      this.doNothing();
      return Unit.INSTANCE;
   }
}
