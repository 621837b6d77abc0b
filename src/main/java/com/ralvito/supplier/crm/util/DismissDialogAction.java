package com.ralvito.supplier.crm.util;

import kotlin.jvm.internal.Ref;
import kotlin.Unit;

import android.app.Dialog;
import android.view.View;

/**
 * A one-argument callback. It reads dialogRef.element only when invoked, so the dialog may be assigned
 * after construction.
 */
public final class DismissDialogAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
   public DismissDialogAction(Ref.ObjectRef dialogRef) {
      super(1);
      this.dialogRef = dialogRef;
   }

   @Override
   public Object invoke(Object view) {
      this.dismissDialog((View) view);
      return Unit.INSTANCE;
   }

   public final void dismissDialog(View it) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
      ((Dialog) this.dialogRef.element).dismiss();
   }

   final Ref.ObjectRef dialogRef;
}
