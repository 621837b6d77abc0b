/*
 * A shared no-argument callback that does nothing and returns Unit, used by dispatchByRole$default
 * for manager when mask bit 2 is set.
 */
package com.user.session;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class NoopManager extends Lambda implements kotlin.jvm.functions.Function0 {
   public static final NoopManager INSTANCE = new NoopManager();

   NoopManager() {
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
