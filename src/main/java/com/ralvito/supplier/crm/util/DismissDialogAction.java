package com.ralvito.supplier.crm.util;

import a.f.b.t;
import a.r;

import android.app.Dialog;
import android.view.View;

/**
 * A one-argument callback. It reads dialogRef.a only when invoked, so the dialog may be assigned
 * after construction.
 */
public final class DismissDialogAction extends a.f.b.l implements a.f.a.b_2 {
   public DismissDialogAction(t.a_2 dialogRef) {
      super(1);
      this.dialogRef = dialogRef;
   }

   @Override
   public Object a(Object view) {
      this.dismissDialog((View) view);
      return r.a;
   }

   public final void dismissDialog(View it) {
      a.f.b.k.b(it, "it");
      ((Dialog) this.dialogRef.a).dismiss();
   }

   final t.a_2 dialogRef;
}
