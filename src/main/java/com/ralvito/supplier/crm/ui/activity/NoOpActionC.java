package com.ralvito.supplier.crm.ui.activity;

import a.f.b.l;
import a.r;

/**
 * Shared do-nothing action that dispatchByStatus$default uses when mask bit 4 omits the
 * other-status action.
 */
final class NoOpActionC extends l implements a.f.a.a_2 {
    public static final NoOpActionC INSTANCE = new NoOpActionC();

    NoOpActionC() {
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
