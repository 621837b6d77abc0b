/*
 * Typed Glide request options. Every method calls the matching RequestOptions method through super
 * and casts the result back to AppRequestOptions, so option chains keep this type. The overrides
 * that carry Glide's own names (dontAnimate, centerCrop, format, priority, override and the rest)
 * forward to the differently named helpers above them. Only those helpers reach super, so an
 * override that calls its helper never re-enters itself. GlideRequestManager.setRequestOptions
 * wraps plain options into this class, so requests built there get these return types.
 */
package com.ralvito.supplier.crm.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public final class AppRequestOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {
   /**
    * Each cast assumes the superclass hands back this object or a copy of it. Object.clone keeps
    * the runtime class, so a copy is still an AppRequestOptions.
    */
   public final AppRequestOptions sizeMultiplier(float value) {
      return (AppRequestOptions)super.sizeMultiplier(value);
   }

   public final AppRequestOptions overrideSize(int width, int height) {
      return (AppRequestOptions)super.override(width, height);
   }

   public final AppRequestOptions downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy) {
      return (AppRequestOptions)super.downsample(strategy);
   }

   /**
    * This is the generic form of set. The raw set(Option, Object) override below funnels into it,
    * so on that path the value is not checked against the option's type.
    */
   public final <T> AppRequestOptions setOption(com.bumptech.glide.load.Option<T> option, T value) {
      return (AppRequestOptions)super.set(option, value);
   }

   public final AppRequestOptions transform(com.bumptech.glide.load.Transformation<Bitmap> transformation) {
      return (AppRequestOptions)super.transform(transformation);
   }

   public final AppRequestOptions applyOptions(com.bumptech.glide.request.BaseRequestOptions<?> options) {
      return (AppRequestOptions)super.apply(options);
   }

   public final AppRequestOptions withPriority(com.bumptech.glide.Priority priority) {
      return (AppRequestOptions)super.priority(priority);
   }

   public final AppRequestOptions placeholder(Drawable drawable) {
      return (AppRequestOptions)super.placeholder(drawable);
   }

   public final AppRequestOptions diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
      return (AppRequestOptions)super.diskCacheStrategy(strategy);
   }

   public final AppRequestOptions decodeFormat(com.bumptech.glide.load.DecodeFormat format) {
      return (AppRequestOptions)super.format(format);
   }

   public final AppRequestOptions decodeClass(Class<?> clazz) {
      return (AppRequestOptions)super.decode(clazz);
   }

   public final AppRequestOptions skipMemoryCache(boolean skip) {
      return (AppRequestOptions)super.skipMemoryCache(skip);
   }

   /**
    * clone goes through cloneOptions, which calls super.clone(). If cloneOptions called clone()
    * instead, the two would call each other without end.
    */
   @Override
   public AppRequestOptions clone() {
      return this.cloneOptions();
   }

   public final AppRequestOptions cloneOptions() {
      return (AppRequestOptions)super.clone();
   }

   /**
    * Despite the copy prefix, these helpers call the superclass crop, transform and animation
    * methods directly; whether the object is changed in place or copied is decided by
    * RequestOptions.
    */
   public final AppRequestOptions copyDontAnimate() {
      return (AppRequestOptions)super.dontAnimate();
   }

   public final AppRequestOptions copyDontTransform() {
      return (AppRequestOptions)super.dontTransform();
   }

   public final AppRequestOptions fallback(Drawable d) {
      return (AppRequestOptions)super.fallback(d);
   }

   public final AppRequestOptions onlyRetrieveFromCache(boolean flag) {
      return (AppRequestOptions)super.onlyRetrieveFromCache(flag);
   }

   public final AppRequestOptions copyOptionalCenterCrop() {
      return (AppRequestOptions)super.optionalCenterCrop();
   }

   public final AppRequestOptions copyCenterCrop() {
      return (AppRequestOptions)super.centerCrop();
   }

   public final AppRequestOptions copyFitCenter() {
      return (AppRequestOptions)super.fitCenter();
   }

   public final AppRequestOptions copyCenterInside() {
      return (AppRequestOptions)super.centerInside();
   }

   public final AppRequestOptions copyCircleCrop() {
      return (AppRequestOptions)super.circleCrop();
   }

   /**
    * These overrides are reached by any caller using the Glide name, including code that holds the
    * object as a plain RequestOptions, so both names give the same result.
    */
   @Override
   public AppRequestOptions dontAnimate() {
      return this.copyDontAnimate();
   }

   @Override
   public AppRequestOptions dontTransform() {
      return this.copyDontTransform();
   }

   @Override
   public AppRequestOptions circleCrop() {
      return this.copyCircleCrop();
   }

   @Override
   public AppRequestOptions centerInside() {
      return this.copyCenterInside();
   }

   @Override
   public AppRequestOptions fitCenter() {
      return this.copyFitCenter();
   }

   @Override
   public AppRequestOptions centerCrop() {
      return this.copyCenterCrop();
   }

   @Override
   public AppRequestOptions optionalCenterCrop() {
      return this.copyOptionalCenterCrop();
   }

   @Override
   public AppRequestOptions format(com.bumptech.glide.load.DecodeFormat format) {
      return this.decodeFormat(format);
   }

   @Override
   public AppRequestOptions decode(Class resourceClass) {
      return this.decodeClass(resourceClass);
   }

   @Override
   public AppRequestOptions apply(com.bumptech.glide.request.BaseRequestOptions<?> options) {
      return this.applyOptions(options);
   }

   @Override
   public AppRequestOptions priority(com.bumptech.glide.Priority priority) {
      return this.withPriority(priority);
   }

   /**
    * The raw types match the superclass signature, and the unchecked call to setOption accepts any
    * value for any option.
    */
   @Override
   public AppRequestOptions set(com.bumptech.glide.load.Option option, Object value) {
      return this.setOption(option, value);
   }

   @Override
   public AppRequestOptions override(int width, int height) {
      return this.overrideSize(width, height);
   }
}
