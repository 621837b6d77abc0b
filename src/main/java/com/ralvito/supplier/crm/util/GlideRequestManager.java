/*
 * A RequestManager subclass that makes request chains start with a GlideRequestBuilder. as() is
 * overridden to construct GlideRequestBuilder directly, and the asBitmap, asGif, asDrawable and
 * load casts rely on the superclass building those through as(). setRequestOptions wraps incoming
 * options in AppRequestOptions, so default options keep the app's option type.
 */
package com.ralvito.supplier.crm.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;

public class GlideRequestManager extends com.bumptech.glide.RequestManager {
    public GlideRequestManager(Glide glide, com.bumptech.glide.manager.Lifecycle requestTracker, com.bumptech.glide.manager.RequestManagerTreeNode lifecycle, Context context) {
        super(glide, requestTracker, lifecycle, context);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Uri uri) {
        return loadUri(uri);
    }

    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        return asType(resourceClass);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(Object model) {
        return loadObject(model);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(String string) {
        return loadString(string);
    }

    /**
     * This depends on super.asBitmap going through the overridden as(); otherwise the cast would
     * throw ClassCastException.
     */
    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder) super.asBitmap();
    }

    public GlideRequestBuilder<com.bumptech.glide.load.resource.gif.GifDrawable> asGif() {
        return (GlideRequestBuilder) super.asGif();
    }

    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder) super.asDrawable();
    }

    @Override
    protected void setRequestOptions(com.bumptech.glide.request.RequestOptions requestOptions) {
        // A plain RequestOptions is copied onto a fresh AppRequestOptions via applyOptions, and an
        // AppRequestOptions passes through unchanged.
        super.setRequestOptions(!(requestOptions instanceof AppRequestOptions) ? new AppRequestOptions().applyOptions(requestOptions) : requestOptions);
    }

    /**
     * as() and loadObject both end here, so this is the single place that decides how builders are
     * created.
     */
    public <ResourceType> GlideRequestBuilder<ResourceType> asType(Class<ResourceType> resourceClass) {
        // Builds the app's builder directly, passing this manager's glide and context.
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    public GlideRequestBuilder<Drawable> loadUri(Uri uri) {
        return (GlideRequestBuilder) super.load(uri);
    }

    public GlideRequestBuilder<Drawable> loadObject(Object model) {
        return (GlideRequestBuilder) super.load(model);
    }

    public GlideRequestBuilder<Drawable> loadString(String string) {
        return (GlideRequestBuilder) super.load(string);
    }
}
