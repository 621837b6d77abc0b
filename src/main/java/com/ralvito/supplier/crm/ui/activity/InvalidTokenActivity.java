/*
 * Shows a confirmation dialog over a translucent status bar as soon as the activity is created. It
 * sends the user to the login screen when the dialog's confirm callback reports the R.string.bs
 * text, or when the dialog is cancelled. Both routes go through exitToLogin and navigateToLogin,
 * which open LoginActivity with backIsExit set and close this activity without a transition.
 */
package com.ralvito.supplier.crm.ui.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.util.StatusBarUtils;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.ui.view.ConfirmDialog;

public final class InvalidTokenActivity extends Activity {
   public static final InvalidTokenActivity.Companion Companion = new InvalidTokenActivity.Companion((DefaultConstructorMarker)null);

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      StatusBarUtils.INSTANCE.setTranslucentStatusBar((Activity)this, false);
      final class ConfirmAction extends Lambda implements Function1 {
         ConfirmAction() {
            super(1);
         }

         @Override
         public Object invoke(Object content) {
            // The dialog passes a String; the cast fails for any other type.
            this.onConfirm((String)content);
            return Unit.INSTANCE;
         }

         public final void onConfirm(String content) {
            Intrinsics.checkParameterIsNotNull(content, "content");
            // Only content equal to the R.string.bs text leads to login; any other content is not
            // acted on here.
            if (Intrinsics.areEqual((Object)content, (Object)InvalidTokenActivity.this.getString(R.string.bs))) {
               InvalidTokenActivity.exitToLogin(InvalidTokenActivity.this);
            }

         }
      }
      (new ConfirmDialog((Context)this, 0, R.string.d0, R.string.b6, R.string.bs, true, (Function1)(new ConfirmAction()))).show()
              .setOnCancelListener((DialogInterface.OnCancelListener)(new DialogInterface.OnCancelListener() {
         @Override
         public final void onCancel(DialogInterface dialogInterface) {
            InvalidTokenActivity.exitToLogin(InvalidTokenActivity.this);
         }
      }));
   }

   private final void navigateToLogin() {
      // Passing true for backIsExit makes Back on the login screen finish every tracked activity.
      LoginActivity.Companion.start((Context)this, true);
      this.finish();
      // Zero for both animations removes the exit transition.
      this.overridePendingTransition(0, 0);
   }

   public static final void exitToLogin(InvalidTokenActivity activity) {
      activity.navigateToLogin();
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
