/*
 * Handles a tap on the input dialog's confirm button. It reads the trimmed text of the etContent
 * field from the dialog's inflated view. Empty input shows a toast. Any other input is passed to
 * the caller's callback, and then the dialog is dismissed through InputDialog.getDialog.
 */
package com.ralvito.supplier.crm.ui.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.d.a.view.ViewExtKt;
import com.ralvito.supplier.crm.ResourceIds;
import com.ralvito.supplier.crm.util.ToastUtils;

final class ConfirmClick extends Lambda implements Function1 {
    /**
     * The dialog's inflated root view; etContent is looked up in it on every click rather than
     * cached.
     */
    final View view;
    final InputDialog inputDialog;
    final int messageRes;
    final int hintRes;
    final Context context;
    final Function1 callback;

    ConfirmClick(View view, InputDialog inputDialog, int messageRes, int hintRes, Context context, Function1 callback) {
        // Arity 1 lets this object be passed wherever a Kotlin Function1 is expected; invoke casts
        // its argument to View.
        super(1);
        this.view = view;
        this.inputDialog = inputDialog;
        this.messageRes = messageRes;
        this.hintRes = hintRes;
        this.context = context;
        this.callback = callback;
    }


    @Override
    public Object invoke(Object o) {
        this.onConfirmClick((View) o);
        return Unit.INSTANCE;
    }

    public final void onConfirmClick(View it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        EditText contentInput = (EditText) view.findViewById(ResourceIds.ViewIds.etContent);

        CharSequence content = ViewExtKt.getTrimmedText((TextView) contentInput);
        // A null or empty trimmed value returns here and leaves the dialog open, so the callback
        // never receives an empty value.
        if (content == null || content.length() == 0) {
            ToastUtils.showToast(context, "请输入内容");
            return;
        }
        Function1 confirmCallback = callback;
        contentInput = (EditText) view.findViewById(ResourceIds.ViewIds.etContent);
        confirmCallback.invoke(ViewExtKt.getTrimmedText((TextView) contentInput));
        // Dismissal runs only after the callback returns; if the callback throws, the dialog stays
        // open.
        InputDialog.getDialog(inputDialog).dismiss();
    }
}
