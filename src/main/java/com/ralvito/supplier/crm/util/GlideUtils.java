package com.ralvito.supplier.crm.util;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public final class GlideUtils {
    /**
     * Returns the RequestManager Glide hands out for the context or view.
     */
    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    public static RequestManager with(View viewGroup) {
        return Glide.with(viewGroup);
    }
}
