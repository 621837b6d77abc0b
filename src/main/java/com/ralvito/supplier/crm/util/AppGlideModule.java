package com.ralvito.supplier.crm.util;

import android.content.Context;

import com.bumptech.glide.f_2;
import com.bumptech.glide.g_2;
import com.ralvito.supplier.crm.R;

import java.io.InputStream;

public final class AppGlideModule extends com.bumptech.glide.e.a_2 {
   @Override
   public boolean c() {
      return false;
   }

   @Override
   public void a(Context context, f_2 glide, com.bumptech.glide.l registry) {
      // Registers the okhttp3 integration factory for g models loaded as InputStream.
      registry.b(com.bumptech.glide.c.c.g.class, InputStream.class, new com.bumptech.glide.integration.okhttp3.c_2.a_2());
   }

   @Override
   public void a(Context context, g_2 builder) {
      super.a(context, builder);
      com.bumptech.glide.g.a.j.a(R.id.eu);
      // builder.a(3) is applied only when com.bumptech.glide.a_2.a is true; the preceding j.a call
      // always runs.
      if (com.bumptech.glide.a_2.a) {
         builder.a(3);
      }

   }
}
