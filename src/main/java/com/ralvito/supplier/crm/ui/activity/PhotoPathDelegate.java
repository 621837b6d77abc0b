/*
 * Each set of the activity's photo path calls afterChange, which hands three actions to
 * VisitDetailsActivity.dispatchByStatus: PhotoShownAction for status 1, PhotoClearedAction for
 * status 2 and PhotoHiddenAction for any other. Every action looks up its views through the
 * activity passed in. dispatchByStatus reads the loaded detail, so the path may only be set after
 * loading. The owner check that dispatchByStatus runs afterwards can still hide the bottom button.
 */
package com.ralvito.supplier.crm.ui.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.d.a.view.ViewExtKt;
import com.ralvito.supplier.crm.ResourceIds;

// Observable photo path: every change refreshes the photo views according to the visit status.
public final class PhotoPathDelegate extends ObservableProperty {
    final Object initialValue;
    final VisitDetailsActivity activity;

    @Override
    protected void afterChange(KProperty property, Object oldValue, Object newValue) {
        Intrinsics.checkParameterIsNotNull(property, "property");
        // This runs on every set, even when the value is unchanged, and the new path may be null.
        String photoPath = (String) newValue;
        VisitDetailsActivity.dispatchByStatus(activity, (Function0) new PhotoShownAction(photoPath, this), (Function0) new PhotoClearedAction(photoPath, this), (Function0) new PhotoHiddenAction());
    }

    public PhotoPathDelegate(Object initialValue, Object startValue, VisitDetailsActivity activity) {
        super(startValue);
        this.initialValue = initialValue;
        this.activity = activity;
    }

    /**
     * For any other status it hides the remove icon and the mark but leaves whatever image
     * imgPhoto already shows.
     */
    public final class PhotoHiddenAction extends Lambda implements Function0 {
        PhotoHiddenAction() {
            super(0);
        }

        public final void run() {
            ImageView imgPhotoRemove = (ImageView) PhotoPathDelegate.this.activity._$_findCachedViewById(ResourceIds.ViewIds.imgPhotoRemove);
            Intrinsics.checkExpressionValueIsNotNull(imgPhotoRemove, "imgPhotoRemove");
            ViewExtKt.setVisibleOrGone((View) imgPhotoRemove, false);
            TextView itemPhotoMark = (TextView) PhotoPathDelegate.this.activity._$_findCachedViewById(ResourceIds.ViewIds.itemPhotoMark);
            Intrinsics.checkExpressionValueIsNotNull(itemPhotoMark, "itemPhotoMark");
            ViewExtKt.setVisibleOrGone((View) itemPhotoMark, false);
        }

        @Override
        public Object invoke() {
            run();
            return Unit.INSTANCE;
        }
    }

}
