package com.ralvito.supplier.crm.ui.activity;

import a.f.b.k;
import a.f.b.l;
import a.j.g;
import a.r;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.d.a.view.ViewExtKt;
import com.ralvito.supplier.crm.ResourceIds;

// Observable photo path: every change refreshes the photo views according to the visit status.
public final class PhotoPathDelegate extends a.h.b_2 {
    final Object initialValue;
    final VisitDetailsActivity activity;

    /**
     * Runs after each write. Only the new value matters; it is passed to the status-specific
     * action, and the old value is not used.
     */
    @Override
    protected void a(g property, Object oldValue, Object newValue) {
        k.b(property, "property");
        String photoPath = (String) newValue;
        VisitDetailsActivity.dispatchByStatus(activity, (a.f.a.a_2) new PhotoShownAction(photoPath, this), (a.f.a.a_2) new PhotoClearedAction(photoPath, this), (a.f.a.a_2) new PhotoHiddenAction());
    }

    public PhotoPathDelegate(Object initialValue, Object startValue, VisitDetailsActivity activity) {
        super(startValue);
        this.initialValue = initialValue;
        this.activity = activity;
    }

    /**
     * Photo rendering for any status other than 1 or 2. It hides the remove button and the hint
     * and leaves the image view as it is.
     */
    public final class PhotoHiddenAction extends l implements a.f.a.a_2 {
        PhotoHiddenAction() {
            super(0);
        }

        public final void run() {
            ImageView imgPhotoRemove = (ImageView) PhotoPathDelegate.this.activity._$_findCachedViewById(ResourceIds.ViewIds.imgPhotoRemove);
            k.a(imgPhotoRemove, "imgPhotoRemove");
            ViewExtKt.setVisibleOrGone((View) imgPhotoRemove, false);
            TextView itemPhotoMark = (TextView) PhotoPathDelegate.this.activity._$_findCachedViewById(ResourceIds.ViewIds.itemPhotoMark);
            k.a(itemPhotoMark, "itemPhotoMark");
            ViewExtKt.setVisibleOrGone((View) itemPhotoMark, false);
        }

        @Override
        public Object a() {
            run();
            return r.a;
        }
    }

}
