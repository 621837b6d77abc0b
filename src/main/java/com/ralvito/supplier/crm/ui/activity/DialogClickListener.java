package com.ralvito.supplier.crm.ui.activity;

import a.f.b.k;

import android.content.DialogInterface;

/**
 * Passes only the dialog to the action and drops the button index. The action is responsible for
 * dismissing the dialog.
 */
final class DialogClickListener implements DialogInterface.OnClickListener {
    final a.f.a.b_2 action;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        a.f.a.b_2 onClick = action;
        k.a(dialog, "dialog");
        onClick.a(dialog);
    }

    DialogClickListener(a.f.a.b_2 action) {
        this.action = action;
    }
}
