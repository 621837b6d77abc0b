package com.ralvito.supplier.crm.ui.adapter;

import a.r;
import a.f.a.a_2;
import a.f.b.l;

final class NoOpCallback
    extends l
    implements a_2 {
  public static final NoOpCallback INSTANCE;

  NoOpCallback() {
    super(0);
  }

  @Override
  public Object a() {
    this.noOp();
    return r.a;
  }

  public final void noOp() {
  }

  static {
      // Single shared instance; invoking it does nothing and returns r.a.
      NoOpCallback callback = new NoOpCallback();
    INSTANCE = callback;
  }
}
