package com.user.session;

import a.f.b.l;
import a.r;

/**
 * No-argument callback that does nothing; the manager default in dispatchByRole$default.
 */
final class NoopManager extends l implements a.f.a.a_2 {
   public static final NoopManager INSTANCE = new NoopManager();

   NoopManager() {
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
