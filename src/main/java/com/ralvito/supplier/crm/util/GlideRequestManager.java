package com.ralvito.supplier.crm.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.f_2;

/**
 * Same pattern as the builder: library overrides forward to typed methods whose super results are
 * cast to GlideRequestBuilder.
 */
public class GlideRequestManager extends com.bumptech.glide.n {
    public GlideRequestManager(f_2 glide, com.bumptech.glide.d.h requestTracker, com.bumptech.glide.d.m lifecycle, Context context) {
        super(glide, requestTracker, lifecycle, context);
    }

    @Override
    public com.bumptech.glide.m a(Uri uri) {
        return loadUri(uri);
    }

    @Override
    public com.bumptech.glide.m a(Class resourceClass) {
        return asType(resourceClass);
    }

    @Override
    public com.bumptech.glide.m a(Object model) {
        return loadObject(model);
    }

    @Override
    public com.bumptech.glide.m a(String string) {
        return loadString(string);
    }

    @Override
    public com.bumptech.glide.m f() {
        return asBitmap();
    }

    @Override
    public com.bumptech.glide.m g() {
        return asGif();
    }

    @Override
    public com.bumptech.glide.m h() {
        return asDrawable();
    }

    public GlideRequestBuilder<Bitmap> asBitmap() {
        // These casts throw ClassCastException if super returns another builder type.
        return (GlideRequestBuilder) super.f();
    }

    public GlideRequestBuilder<com.bumptech.glide.c.d.e.c_2> asGif() {
        return (GlideRequestBuilder) super.g();
    }

    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder) super.h();
    }

    @Override
    protected void a(com.bumptech.glide.g.e requestOptions) {
        // Options passed in are wrapped in AppRequestOptions unless they already are one, so
        // whatever reaches super here is that type.
        super.a(!(requestOptions instanceof AppRequestOptions) ? new AppRequestOptions().applyOptions(requestOptions) : requestOptions);
    }

    public <ResourceType> GlideRequestBuilder<ResourceType> asType(Class<ResourceType> resourceClass) {
        // Builds the app's builder directly, passing this manager's a and b.
        return new GlideRequestBuilder<>(a, this, resourceClass, b);
    }

    public GlideRequestBuilder<Drawable> loadUri(Uri uri) {
        return (GlideRequestBuilder) super.a(uri);
    }

    public GlideRequestBuilder<Drawable> loadObject(Object model) {
        return (GlideRequestBuilder) super.a(model);
    }

    public GlideRequestBuilder<Drawable> loadString(String string) {
        return (GlideRequestBuilder) super.a(string);
    }
}
