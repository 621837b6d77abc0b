/*
 * Tints a progress bar's indeterminate drawable with a single color. On Lollipop and later it sets
 * a tint list, and on earlier versions it applies a SRC_IN color filter to a mutated drawable.
 */
package com.d.a.view;

import kotlin.jvm.internal.Intrinsics;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ProgressBar;

public final class ProgressBarTintKt {

    public static final void setIndeterminateTint(ProgressBar receiver, int color) {
        Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            receiver.setIndeterminateTintList(ColorStateList.valueOf(color));
        } else {
            // Calling mutate keeps the color filter from spreading to other views that share the
            // same drawable state.
            Drawable d = receiver.getIndeterminateDrawable().mutate();
            d.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            receiver.setIndeterminateDrawable(d);
        }
    }
}
