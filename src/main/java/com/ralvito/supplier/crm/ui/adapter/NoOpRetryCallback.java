/*
 * Shared singleton of the zero-argument callback; SelectionBinder uses it when no retry callback
 * is supplied, and invoking it only returns Unit.
 */
package com.ralvito.supplier.crm.ui.adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Default retry callback that does nothing.
final class NoOpRetryCallback extends Lambda implements Function0 {
    public static final NoOpRetryCallback INSTANCE = new NoOpRetryCallback();

    NoOpRetryCallback() {
        super(0);
    }

    @Override
    public Object invoke() {
        this.onRetry();
        return Unit.INSTANCE;
    }

    public final void onRetry() {
    }
}
