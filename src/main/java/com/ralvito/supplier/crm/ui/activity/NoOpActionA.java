/*
 * Shared do-nothing action; dispatchByStatus$default puts INSTANCE in place of the in-progress
 * action when bit 1 of its mask is set.
 */
package com.ralvito.supplier.crm.ui.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoOpActionA extends Lambda implements Function0 {
    public static final NoOpActionA INSTANCE = new NoOpActionA();

    NoOpActionA() {
        super(0);
    }

    public final void run() {
    }

    @Override
    public Object invoke() {
        run();
        return Unit.INSTANCE;
    }
}
