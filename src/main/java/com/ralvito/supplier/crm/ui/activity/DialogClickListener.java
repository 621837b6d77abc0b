/*
 * Adapts a Kotlin function to a dialog button listener: the clicked dialog is passed to the
 * function and the button index is ignored.
 */
package com.ralvito.supplier.crm.ui.activity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.content.DialogInterface;

final class DialogClickListener implements DialogInterface.OnClickListener {
    final Function1 action;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Function1 onClick = action;
        Intrinsics.checkExpressionValueIsNotNull(dialog, "dialog");
        onClick.invoke(dialog);
    }

    DialogClickListener(Function1 action) {
        this.action = action;
    }
}
