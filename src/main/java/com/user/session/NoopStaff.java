/*
 * A shared no-argument callback that does nothing and returns Unit, used by dispatchByRole$default
 * for staff when mask bit 4 is set.
 */
package com.user.session;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class NoopStaff extends Lambda implements kotlin.jvm.functions.Function0 {
   public static final NoopStaff INSTANCE = new NoopStaff();

   NoopStaff() {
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
