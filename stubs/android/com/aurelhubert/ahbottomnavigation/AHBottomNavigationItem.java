// Stand-in for com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem (ahbottomnavigation 2.3.x;
// only a support-library build is served, the app uses AndroidX). One tab: a title and an icon.
package com.aurelhubert.ahbottomnavigation;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class AHBottomNavigationItem {
    private final String title;
    private final int drawableRes;

    public AHBottomNavigationItem(String title, int resource) {
        this.title = title;
        this.drawableRes = resource;
    }

    public String getTitle(Context context) {
        return title;
    }

    public Drawable getDrawable(Context context) {
        return ContextCompat.getDrawable(context, drawableRes);
    }
}
