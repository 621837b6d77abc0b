package com.ralvito.supplier.crm.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Each library method is overridden to call a named method, which calls super and casts back. This
 * keeps chained calls typed as AppRequestOptions.
 */
public final class AppRequestOptions extends com.bumptech.glide.g.e implements Cloneable {
   /**
    * The named methods must call super, not the overridden name, or the pair would call each other
    * without end.
    */
   public final AppRequestOptions sizeMultiplier(float value) {
      return (AppRequestOptions)super.a(value);
   }

   public final AppRequestOptions overrideSize(int width, int height) {
      return (AppRequestOptions)super.a(width, height);
   }

   public final AppRequestOptions downsample(com.bumptech.glide.c.d.a.j strategy) {
      return (AppRequestOptions)super.a(strategy);
   }

   public final <T> AppRequestOptions setOption(com.bumptech.glide.c.i<T> option, T value) {
      return (AppRequestOptions)super.a(option, value);
   }

   public final AppRequestOptions transform(com.bumptech.glide.c.m<Bitmap> transformation) {
      return (AppRequestOptions)super.a(transformation);
   }

   public final AppRequestOptions applyOptions(com.bumptech.glide.g.e options) {
      return (AppRequestOptions)super.a(options);
   }

   public final AppRequestOptions withPriority(com.bumptech.glide.j priority) {
      return (AppRequestOptions)super.a(priority);
   }

   public final AppRequestOptions placeholder(Drawable drawable) {
      return (AppRequestOptions)super.a(drawable);
   }

   public final AppRequestOptions diskCacheStrategy(com.bumptech.glide.c.b.i strategy) {
      return (AppRequestOptions)super.b(strategy);
   }

   public final AppRequestOptions decodeFormat(com.bumptech.glide.c.h format) {
      return (AppRequestOptions)super.b(format);
   }

   public final AppRequestOptions decodeClass(Class<?> clazz) {
      return (AppRequestOptions)super.b(clazz);
   }

   public final AppRequestOptions skipMemoryCache(boolean skip) {
      return (AppRequestOptions)super.a(skip);
   }

   /**
    * Cloneable's clone goes through cloneOptions, so a copy keeps the AppRequestOptions type.
    */
   @Override
   public Object clone() throws CloneNotSupportedException {
      return this.cloneOptions();
   }

   public final AppRequestOptions cloneOptions() {
      return (AppRequestOptions)super.a();
   }

   public final AppRequestOptions copyDontAnimate() {
      return (AppRequestOptions)super.d();
   }

   public final AppRequestOptions copyDontTransform() {
      return (AppRequestOptions)super.e();
   }

   public final AppRequestOptions fallback(Drawable d) {
      return (AppRequestOptions)super.b(d);
   }

   public final AppRequestOptions onlyRetrieveFromCache(boolean flag) {
      return (AppRequestOptions)super.b(flag);
   }

   public final AppRequestOptions copyOptionalCenterCrop() {
      return (AppRequestOptions)super.f();
   }

   public final AppRequestOptions copyCenterCrop() {
      return (AppRequestOptions)super.g();
   }

   public final AppRequestOptions copyFitCenter() {
      return (AppRequestOptions)super.h();
   }

   public final AppRequestOptions copyCenterInside() {
      return (AppRequestOptions)super.i();
   }

   public final AppRequestOptions copyCircleCrop() {
      return (AppRequestOptions)super.j();
   }

   @Override
   public com.bumptech.glide.g.e a() {
      return this.cloneOptions();
   }

   @Override
   public com.bumptech.glide.g.e d() {
      return this.copyDontAnimate();
   }

   @Override
   public com.bumptech.glide.g.e e() {
      return this.copyDontTransform();
   }

   @Override
   public com.bumptech.glide.g.e j() {
      return this.copyCircleCrop();
   }

   @Override
   public com.bumptech.glide.g.e i() {
      return this.copyCenterInside();
   }

   @Override
   public com.bumptech.glide.g.e h() {
      return this.copyFitCenter();
   }

   @Override
   public com.bumptech.glide.g.e g() {
      return this.copyCenterCrop();
   }

   @Override
   public com.bumptech.glide.g.e f() {
      return this.copyOptionalCenterCrop();
   }

   @Override
   public com.bumptech.glide.g.e b(com.bumptech.glide.c.h format) {
      return this.decodeFormat(format);
   }

   @Override
   public com.bumptech.glide.g.e b(com.bumptech.glide.c.b.i strategy) {
      return this.diskCacheStrategy(strategy);
   }

   @Override
   public com.bumptech.glide.g.e b(Class resourceClass) {
      return this.decodeClass(resourceClass);
   }

   @Override
   public com.bumptech.glide.g.e b(boolean flag) {
      return this.onlyRetrieveFromCache(flag);
   }

   @Override
   public com.bumptech.glide.g.e b(Drawable errorDrawable) {
      return this.fallback(errorDrawable);
   }

   @Override
   public com.bumptech.glide.g.e a(com.bumptech.glide.g.e options) {
      return this.applyOptions(options);
   }

   @Override
   public com.bumptech.glide.g.e a(com.bumptech.glide.j priority) {
      return this.withPriority(priority);
   }

   /**
    * Raw types here, so the option and value pair reaches setOption unchecked.
    */
   @Override
   public com.bumptech.glide.g.e a(com.bumptech.glide.c.i option, Object value) {
      return this.setOption(option, value);
   }

   @Override
   public com.bumptech.glide.g.e a(com.bumptech.glide.c.m transformation) {
      return this.transform(transformation);
   }

   @Override
   public com.bumptech.glide.g.e a(com.bumptech.glide.c.d.a.j strategy) {
      return this.downsample(strategy);
   }

   @Override
   public com.bumptech.glide.g.e a(boolean flag) {
      return this.skipMemoryCache(flag);
   }

   @Override
   public com.bumptech.glide.g.e a(Drawable placeholderDrawable) {
      return this.placeholder(placeholderDrawable);
   }

   @Override
   public com.bumptech.glide.g.e a(float multiplier) {
      return this.sizeMultiplier(multiplier);
   }

   @Override
   public com.bumptech.glide.g.e a(int width, int height) {
      return this.overrideSize(width, height);
   }
}
