/*
 * Photo refresh for status 1, run by PhotoPathDelegate. A missing path shows the placeholder
 * drawable; otherwise the path is loaded into imgPhoto. The remove icon and the photo mark are
 * then given opposite visibilities.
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
import com.ralvito.supplier.crm.R;
import com.ralvito.supplier.crm.ResourceIds;

final class PhotoShownAction extends Lambda implements Function0 {
    final String photoPath;
    final PhotoPathDelegate delegate;

    public final void run() {
        boolean empty;
        // null and "" both count as empty. Example: "" gives the placeholder, hides the remove
        // icon and shows the mark, while a file path loads the image, shows the icon and hides the
        // mark.
        if (photoPath == null || photoPath.length() == 0) {
            empty = true;
        } else {
            empty = false;
        }
        if (empty) {
            ((ImageView) delegate.activity._$_findCachedViewById(ResourceIds.ViewIds.imgPhoto)).setImageResource(R.drawable.ic_photo_placeholder);
        } else {
            GlideUtils.with(delegate.activity).load(photoPath).into((ImageView) delegate.activity._$_findCachedViewById(ResourceIds.ViewIds.imgPhoto));
        }
        ImageView imgPhotoRemove = (ImageView) delegate.activity._$_findCachedViewById(ResourceIds.ViewIds.imgPhotoRemove);
        Intrinsics.checkExpressionValueIsNotNull(imgPhotoRemove, "imgPhotoRemove");
        // The icon shows only when a photo is set; tapping it clears the path back to the empty
        // case.
        ViewExtKt.setVisibleOrGone((View) imgPhotoRemove, !empty);
        TextView itemPhotoMark = (TextView) delegate.activity._$_findCachedViewById(ResourceIds.ViewIds.itemPhotoMark);
        Intrinsics.checkExpressionValueIsNotNull(itemPhotoMark, "itemPhotoMark");
        ViewExtKt.setVisibleOrGone((View) itemPhotoMark, empty);
    }

    @Override
    public Object invoke() {
        run();
        return Unit.INSTANCE;
    }

    PhotoShownAction(String photoPath, PhotoPathDelegate delegate) {
        super(0);
        this.photoPath = photoPath;
        this.delegate = delegate;
    }
}
