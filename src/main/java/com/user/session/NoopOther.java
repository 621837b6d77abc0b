package com.user.session;

import a.f.b.l;
import a.r;

/**
 * No-argument callback that does nothing; the other-role default in dispatchByRole$default.
 */
final class NoopOther extends l implements a.f.a.a_2 {
   public static final NoopOther INSTANCE = new NoopOther();

   NoopOther() {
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
