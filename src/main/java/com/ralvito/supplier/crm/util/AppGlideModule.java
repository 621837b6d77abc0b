package com.ralvito.supplier.crm.util;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.ralvito.supplier.crm.R;

import java.io.InputStream;

public final class AppGlideModule extends com.bumptech.glide.module.AppGlideModule {
   @Override
   public boolean isManifestParsingEnabled() {
      return false;
   }

   @Override
   public void registerComponents(Context context, Glide glide, com.bumptech.glide.Registry registry) {
      // Registers the okhttp3 integration factory for GlideUrl models loaded as InputStream.
      registry.replace(com.bumptech.glide.load.model.GlideUrl.class, InputStream.class, new com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader.Factory());
   }

   @Override
   public void applyOptions(Context context, GlideBuilder builder) {
      super.applyOptions(context, builder);
      com.bumptech.glide.request.target.ViewTarget.setTagId(R.id.eu);
      // setLogLevel(3) is applied only in a debuggable build; the preceding setTagId call
      // always runs.
      if ((context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
         builder.setLogLevel(3);
      }

   }
}
