package com.ralvito.supplier.crm.util;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.f_2;

public final class GlideUtils {
    /**
     * The casts throw ClassCastException if Glide returns a manager of another type.
     */
    public static GlideRequestManager with(Context context) {
        return (GlideRequestManager) f_2.b(context);
    }

    public static GlideRequestManager with(View viewGroup) {
        return (GlideRequestManager) f_2.a(viewGroup);
    }
}
