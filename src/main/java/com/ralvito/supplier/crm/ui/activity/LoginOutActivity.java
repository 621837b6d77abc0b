/*
 * Shows a logout confirmation screen with a semi-transparent dark status bar and two click
 * handlers bound in bindClicks. Confirming posts an EventBusLoginOutBean(true) on the default
 * EventBus, opens LoginActivity with backIsExit set and finishes this screen. Cancelling only
 * finishes it. findCachedView caches found views by id.
 */
package com.ralvito.supplier.crm.ui.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.util.StatusBarUtils;
import com.d.a.view.ViewExtKt;
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.ResourceIds.ViewIds;
import com.ralvito.supplier.crm.bean.EventBusLoginOutBean;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public final class LoginOutActivity extends BaseProgressActivity {
   public static final LoginOutActivity.Companion Companion = new LoginOutActivity.Companion((DefaultConstructorMarker)null);
   private HashMap viewCache;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.ao);
      // #66000000 is black with alpha 0x66, which is 102 of 255, about 40 percent opaque.
      StatusBarUtils.INSTANCE.setStatusBarColor((Activity)this, Color.parseColor("#66000000"));
      // Runs after setContentView because both click targets are found in that layout.
      this.bindClicks();
   }

   private final void bindClicks() {
      TextView logoutButton = (TextView)this.findCachedView(ViewIds.loginOut);
      Intrinsics.checkExpressionValueIsNotNull(logoutButton, "loginOut");
      final class LogoutClickAction extends Lambda implements Function1 {
         LogoutClickAction() {
            super(1);
         }

         @Override
         public Object invoke(Object view) {
            this.onLogoutClick((View)view);
            return Unit.INSTANCE;
         }

         public final void onLogoutClick(View it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            // The event is posted before the login screen is started, so subscribers that receive
            // it on the posting thread handle it first.
            EventBus.getDefault().post(new EventBusLoginOutBean(true));
            // When LoginActivity is created, it finishes each tracked activity that is not a
            // LoginActivity, which closes the screens behind this one.
            LoginActivity.Companion.start((Context)LoginOutActivity.this, true);
            LoginOutActivity.this.finish();
         }
      }
      ViewExtKt.setOnClickAction((View)logoutButton, (Function1)(new LogoutClickAction()));
      TextView cancelButton = (TextView)this.findCachedView(ViewIds.cancle);
      Intrinsics.checkExpressionValueIsNotNull(cancelButton, "cancle");
      final class CancelClickAction extends Lambda implements Function1 {
         CancelClickAction() {
            super(1);
         }

         @Override
         public Object invoke(Object view) {
            this.onCancelClick((View)view);
            return Unit.INSTANCE;
         }

         public final void onCancelClick(View it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            // Cancel closes only this screen and posts no event.
            LoginOutActivity.this.finish();
         }
      }
      ViewExtKt.setOnClickAction((View)cancelButton, (Function1)(new CancelClickAction()));
   }

   @Override
   public View findCachedView(int id) {
      // Created on first lookup; a missing view is stored as null and searched for again on each
      // call.
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
