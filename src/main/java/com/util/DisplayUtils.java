/*
 * Static helpers for screen size, dp-to-pixel conversion, and dimension and color lookups. The
 * screen size is read once, when the class is first loaded, from the system-wide Resources.
 */
package com.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import androidx.fragment.app.Fragment;

public final class DisplayUtils {
    private static final int screenWidth;
    private static final int screenHeight;

    static {
        // 获取屏幕分辨率
        Resources systemResources = Resources.getSystem();

        // Because these are static final fields, a later rotation or display change does not
        // update them.
        DisplayMetrics dm = systemResources.getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

    }

    public static final int getScreenWidth() {
        return screenWidth;
    }

    public static final int dpToPx(Context context, float dp) {
        Resources resources = context.getResources();
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 3dp at
        // density 1.5 gives 4.5 + 0.5 = 5.0, so 5 pixels.
        return (int) (dp * resources.getDisplayMetrics().density + .5f);
    }

    public static final int getDimensionPixelSize2(Context context, int resources) {
        return context.getResources().getDimensionPixelSize(resources);
    }

    public static final int getFragmentDimensionPixelSize(Fragment fragment, int resources) {
        return fragment.getResources().getDimensionPixelSize(resources);
    }

    /**
     * 获取配色
     *
     * @param context context
     * @param colorId color resource id
     * @return color
     */
    @SuppressWarnings({"deprecation", "NewApi"})
    public static final int getColorCompat(Context context, int colorId) {
        // From API 23 the two-argument overload is used, with no theme to resolve the color
        // against.
        return Build.VERSION.SDK_INT >= 23 ? context.getResources().getColor(colorId, null) : context.getResources().getColor(colorId);
    }

}
