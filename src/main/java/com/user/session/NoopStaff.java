package com.user.session;

import a.f.b.l;
import a.r;

/**
 * No-argument callback that does nothing; the staff default in dispatchByRole$default.
 */
final class NoopStaff extends l implements a.f.a.a_2 {
   public static final NoopStaff INSTANCE = new NoopStaff();

   NoopStaff() {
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
