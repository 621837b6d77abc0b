/*
 * Base click listener that forwards a click to the subclass's onSafeClick only when enough time
 * has passed since the last forwarded click.
 */
package com.d.a.view;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

// Ignores clicks that follow the previous handled click within intervalMillis.
public abstract class DebouncedClickListener implements View.OnClickListener {
    private long lastClickTime;
    private final long intervalMillis;

    public abstract void onSafeClick(View v) ;

    @Override
    public void onClick(View v) {
        Intrinsics.checkParameterIsNotNull(v, "v");
        final long now = System.currentTimeMillis();
        // The first click passes because lastClickTime starts at zero, and a click arriving
        // exactly intervalMillis later also passes.
        if (now - this.lastClickTime >= this.intervalMillis) {
            this.lastClickTime = now;
            this.onSafeClick(v);
        }

    }

    public DebouncedClickListener() {
        // The interval is fixed at one second, and no constructor accepts a different value.
        this.intervalMillis = 1000L;
    }
}
