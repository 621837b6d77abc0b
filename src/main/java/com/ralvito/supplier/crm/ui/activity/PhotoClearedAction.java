package com.ralvito.supplier.crm.ui.activity;

import a.f.b.k;
import a.f.b.l;
import a.r;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.d.a.view.ViewExtKt;
import com.image.loader.ImageLoader;
import com.ralvito.supplier.crm.ResourceIds;

/**
 * Photo rendering for status 2. It always loads the stored path and hides both the remove button
 * and the hint, so a completed visit's photo cannot be changed.
 */
final class PhotoClearedAction extends l implements a.f.a.a_2 {
    final String photoPath;
    final PhotoPathDelegate delegate;

    public final void run() {
        ImageLoader.load(photoPath, (ImageView) delegate.activity._$_findCachedViewById(ResourceIds.ViewIds.imgPhoto));
        ImageView imgPhotoRemove = (ImageView) delegate.activity._$_findCachedViewById(ResourceIds.ViewIds.imgPhotoRemove);
        k.a(imgPhotoRemove, "imgPhotoRemove");
        ViewExtKt.setVisibleOrGone((View) imgPhotoRemove, false);
        TextView itemPhotoMark = (TextView) delegate.activity._$_findCachedViewById(ResourceIds.ViewIds.itemPhotoMark);
        k.a(itemPhotoMark, "itemPhotoMark");
        ViewExtKt.setVisibleOrGone((View) itemPhotoMark, false);
    }

    @Override
    public Object a() {
        run();
        return r.a;
    }

    PhotoClearedAction(String photoPath, PhotoPathDelegate delegate) {
        super(0);
        this.photoPath = photoPath;
        this.delegate = delegate;
    }
}
