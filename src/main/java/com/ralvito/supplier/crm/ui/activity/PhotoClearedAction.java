/*
 * Photo refresh for status 2, run by PhotoPathDelegate: it loads the current path into imgPhoto
 * and hides both the remove icon and the photo mark, so a completed visit's photo cannot be
 * removed here.
 */
package com.ralvito.supplier.crm.ui.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.d.a.view.ViewExtKt;
import com.ralvito.supplier.crm.util.GlideUtils;
import com.ralvito.supplier.crm.ResourceIds;

final class PhotoClearedAction extends Lambda implements Function0 {
    final String photoPath;
    final PhotoPathDelegate delegate;

    public final void run() {
        // There is no empty-path branch: a null or empty path goes to the image loader as it is,
        // and no placeholder is set.
        GlideUtils.with(delegate.activity).load(photoPath).into((ImageView) delegate.activity._$_findCachedViewById(ResourceIds.ViewIds.imgPhoto));
        ImageView imgPhotoRemove = (ImageView) delegate.activity._$_findCachedViewById(ResourceIds.ViewIds.imgPhotoRemove);
        Intrinsics.checkExpressionValueIsNotNull(imgPhotoRemove, "imgPhotoRemove");
        ViewExtKt.setVisibleOrGone((View) imgPhotoRemove, false);
        TextView itemPhotoMark = (TextView) delegate.activity._$_findCachedViewById(ResourceIds.ViewIds.itemPhotoMark);
        Intrinsics.checkExpressionValueIsNotNull(itemPhotoMark, "itemPhotoMark");
        ViewExtKt.setVisibleOrGone((View) itemPhotoMark, false);
    }

    @Override
    public Object invoke() {
        run();
        return Unit.INSTANCE;
    }

    /**
     * Holds the new path and the delegate, whose activity field supplies the views.
     */
    PhotoClearedAction(String photoPath, PhotoPathDelegate delegate) {
        super(0);
        this.photoPath = photoPath;
        this.delegate = delegate;
    }
}
