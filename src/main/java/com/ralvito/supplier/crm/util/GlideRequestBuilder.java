/*
 * A Glide RequestBuilder subclass whose chained calls return GlideRequestBuilder instead of the
 * base type. Each overridden Glide method forwards to a named helper that calls super and casts
 * the result. GlideRequestManager.asType creates these builders, which is what lets the casts
 * hold. The listener methods have transition names: transition(RequestListener) sets the listener
 * and thumbnailTransition adds one.
 */
package com.ralvito.supplier.crm.util;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Glide;

public class GlideRequestBuilder<TranscodeType> extends com.bumptech.glide.RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * The constructor is package-private, so instances come from GlideRequestManager in this
     * package.
     */
    GlideRequestBuilder(Glide glide, com.bumptech.glide.RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(Uri uri) {
        return loadUri(uri);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> listener(com.bumptech.glide.request.RequestListener listener) {
        // Overload resolution picks transition(RequestListener), which calls super.listener. That
        // replaces earlier listeners; it does not set a transition.
        return transition(listener);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> apply(com.bumptech.glide.request.BaseRequestOptions<?> requestOptions) {
        return applyRequestOptions(requestOptions);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> transition(com.bumptech.glide.TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return setTransitionOptions(transitionOptions);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(Object model) {
        return loadObject(model);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(String string) {
        return loadString(string);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> addListener(com.bumptech.glide.request.RequestListener listener) {
        // thumbnailTransition calls super.addListener, which appends to the existing listeners
        // instead of replacing them.
        return thumbnailTransition(listener);
    }

    /**
     * The cast holds because Object.clone keeps the runtime class. clone() routes here, so calling
     * clone() from this method would recurse.
     */
    public GlideRequestBuilder<TranscodeType> copy() {
        return (GlideRequestBuilder) super.clone();
    }

    public GlideRequestBuilder<TranscodeType> transition(com.bumptech.glide.request.RequestListener<TranscodeType> transitionOptions) {
        return (GlideRequestBuilder) super.listener(transitionOptions);
    }

    public GlideRequestBuilder<TranscodeType> thumbnailTransition(com.bumptech.glide.request.RequestListener<TranscodeType> transitionOptions) {
        return (GlideRequestBuilder) super.addListener(transitionOptions);
    }

    public GlideRequestBuilder<TranscodeType> overrideSize(int width, int height) {
        return (GlideRequestBuilder) super.override(width, height);
    }

    public GlideRequestBuilder<TranscodeType> applyRequestOptions(com.bumptech.glide.request.BaseRequestOptions<?> requestOptions) {
        return (GlideRequestBuilder) super.apply(requestOptions);
    }

    public GlideRequestBuilder<TranscodeType> setTransitionOptions(com.bumptech.glide.TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequestBuilder) super.transition(transitionOptions);
    }

    /**
     * Glide's load methods return this builder or a copy of it, so the cast targets the same
     * runtime type.
     */
    public GlideRequestBuilder<TranscodeType> loadObject(Object model) {
        return (GlideRequestBuilder) super.load(model);
    }

    public GlideRequestBuilder<TranscodeType> loadString(String string) {
        return (GlideRequestBuilder) super.load(string);
    }

    public GlideRequestBuilder<TranscodeType> loadUri(Uri uri) {
        return (GlideRequestBuilder) super.load(uri);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return this.copy();
    }
}
