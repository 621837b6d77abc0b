/*
 * A shared no-argument callback that does nothing and returns Unit; dispatchByRole$default uses it
 * for administrator when mask bit 1 is set.
 */
package com.user.session;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class NoopAdministrator extends Lambda implements kotlin.jvm.functions.Function0 {
   public static final NoopAdministrator INSTANCE = new NoopAdministrator();

   NoopAdministrator() {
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
