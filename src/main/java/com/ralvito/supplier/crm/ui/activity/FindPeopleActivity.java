/*
 * Shows a toolbar screen with a fixed layout and toolbar title. Other code opens it through
 * Companion.start, which builds the intent with IntentUtils and no extras. findCachedView keeps an
 * id-to-view map that it creates on first use, so repeated lookups skip findViewById.
 */
package com.ralvito.supplier.crm.ui.activity;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.common.util.IntentUtils;
import com.ralvito.supplier.crm.R;

import java.util.HashMap;

public final class FindPeopleActivity extends ToolbarBaseActivity {
   public static final FindPeopleActivity.Companion Companion = new FindPeopleActivity.Companion((DefaultConstructorMarker)null);
   private HashMap viewCache;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.ak);
      this.setToolbarTitleRes(R.string.ed);
   }

   @Override
   public View findCachedView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      // A view that cannot be found is stored as null and searched for again on every call.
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

      public final void start(Context ctx) {
         Intrinsics.checkParameterIsNotNull(ctx, "ctx");
         // Passes an empty Pair array, so the intent carries no extras; ctx must not be null or
         // the parameter check throws.
         ctx.startActivity(IntentUtils.createIntent(ctx, FindPeopleActivity.class, new Pair[0]));
      }
   }
}
