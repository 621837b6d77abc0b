package com.user.session;

import a.f.b.l;
import a.r;

/**
 * No-argument callback that does nothing; the administrator default in dispatchByRole$default.
 */
final class NoopAdministrator extends l implements a.f.a.a_2 {
   public static final NoopAdministrator INSTANCE = new NoopAdministrator();

   NoopAdministrator() {
      super(0);
   }

   public final void doNothing() {
   }

   @Override
   public Object a() {
      this.doNothing();
      return r.a;
   }
}
