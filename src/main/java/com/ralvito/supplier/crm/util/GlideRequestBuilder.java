package com.ralvito.supplier.crm.util;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.f_2;

/**
 * Overrides route library calls to typed wrappers that call super and cast back, so chains keep
 * returning GlideRequestBuilder.
 */
public class GlideRequestBuilder<TranscodeType> extends com.bumptech.glide.m<TranscodeType> implements Cloneable {
    GlideRequestBuilder(f_2 glide, com.bumptech.glide.n requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public com.bumptech.glide.m a(Uri uri) {
        return loadUri(uri);
    }

    @Override
    public com.bumptech.glide.m a(com.bumptech.glide.g.d listener) {
        return transition(listener);
    }

    @Override
    public com.bumptech.glide.m a(com.bumptech.glide.g.e requestOptions) {
        return applyRequestOptions(requestOptions);
    }

    @Override
    public com.bumptech.glide.m a(com.bumptech.glide.o transitionOptions) {
        return setTransitionOptions(transitionOptions);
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
    public com.bumptech.glide.m b() {
        return copy();
    }

    @Override
    public com.bumptech.glide.m b(com.bumptech.glide.g.d listener) {
        return thumbnailTransition(listener);
    }

    /**
     * clone uses this too, so both copy paths return the same type.
     */
    public GlideRequestBuilder<TranscodeType> copy() {
        return (GlideRequestBuilder) super.b();
    }

    public GlideRequestBuilder<TranscodeType> transition(com.bumptech.glide.g.d<TranscodeType> transitionOptions) {
        return (GlideRequestBuilder) super.a(transitionOptions);
    }

    public GlideRequestBuilder<TranscodeType> thumbnailTransition(com.bumptech.glide.g.d<TranscodeType> transitionOptions) {
        return (GlideRequestBuilder) super.b(transitionOptions);
    }

    public GlideRequestBuilder<TranscodeType> overrideSize(int width, int height) {
        // Reuses a() when it is already AppRequestOptions; otherwise a new AppRequestOptions is
        // built from b. The result is stored in b, and this same builder is returned, not a copy.
        b = (a() instanceof AppRequestOptions ? (AppRequestOptions) a() : new AppRequestOptions().applyOptions(b)).overrideSize(width, height);
        return this;
    }

    public GlideRequestBuilder<TranscodeType> applyRequestOptions(com.bumptech.glide.g.e requestOptions) {
        return (GlideRequestBuilder) super.a(requestOptions);
    }

    public GlideRequestBuilder<TranscodeType> setTransitionOptions(com.bumptech.glide.o<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequestBuilder) super.a(transitionOptions);
    }

    public GlideRequestBuilder<TranscodeType> loadObject(Object model) {
        return (GlideRequestBuilder) super.a(model);
    }

    public GlideRequestBuilder<TranscodeType> loadString(String string) {
        return (GlideRequestBuilder) super.a(string);
    }

    public GlideRequestBuilder<TranscodeType> loadUri(Uri uri) {
        return (GlideRequestBuilder) super.a(uri);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return this.copy();
    }
}
