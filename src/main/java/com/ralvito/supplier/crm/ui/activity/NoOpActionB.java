package com.ralvito.supplier.crm.ui.activity;

import a.f.b.l;
import a.r;

/**
 * Shared do-nothing action that dispatchByStatus$default uses when mask bit 2 omits the completed
 * action.
 */
final class NoOpActionB extends l implements a.f.a.a_2 {
    public static final NoOpActionB INSTANCE = new NoOpActionB();

    NoOpActionB() {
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
