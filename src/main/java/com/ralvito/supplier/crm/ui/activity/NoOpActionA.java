package com.ralvito.supplier.crm.ui.activity;

import a.f.b.l;
import a.r;

/**
 * Shared do-nothing action that dispatchByStatus$default uses when mask bit 1 omits the
 * in-progress action.
 */
final class NoOpActionA extends l implements a.f.a.a_2 {
    public static final NoOpActionA INSTANCE = new NoOpActionA();

    NoOpActionA() {
        super(0);
    }

    public final void run() {
    }

    @Override
    public Object a() {
        run();
        return r.a;
    }
}
