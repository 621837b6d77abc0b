/*
 * Creates a loading dialog, not yet shown, from an inflated layout with a progress bar tinted
 * light grey and an optional message line. It also sets a transparent window background and a
 * custom window animation. setProgressBarColor chooses the tinting method by API level and can be
 * called on its own. The caller must show and dismiss the returned dialog.
 */
package com.ralvito.supplier.crm.util;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvito.supplier.crm.R;

public final class DialogUtils {
    /**
     * The Intrinsics checks throw if the layout lacks the progress bar or text view ids. The text
     * view is looked up only when msg is non-empty; otherwise it keeps the visibility set in the
     * layout.
     */
    public static final Dialog createLoadingDialog(Context context, String msg, boolean cancelable) {
        View v = LayoutInflater.from(context).inflate(R.layout.e8, (ViewGroup) null);
        ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.k2);
        Dialog dialog = new Dialog(context);
        dialog.setContentView(v);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(progressBar, "progressBar");
        setProgressBarColor(progressBar, Color.parseColor("#cccccc"));
        CharSequence message = (CharSequence) msg;
        if (!TextUtils.isEmpty(message)) {
            TextView textView = (TextView) v.findViewById(R.id.io);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(textView, "textView");
            textView.setText(message);
            textView.setVisibility(View.VISIBLE);
        }

        // removes the background dim behind the dialog
        if (cancelable) {
            // Here cancelable controls only the dim amount.
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            WindowManager.LayoutParams dimParams = lp;
            dimParams.dimAmount = 0.0F;
            dialog.getWindow().setAttributes(lp);
        }

        // The transparent background leaves only the inflated layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setWindowAnimations(R.style.ee);
        return dialog;
    }

    public static final void setProgressBarColor(ProgressBar progressBar, int color) {
        // API 21 and later take a tint list; older versions fall back to a colour filter on the
        // indeterminate drawable.
        if (Build.VERSION.SDK_INT >= 21) {
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
        } else {
            // mutate gives this bar its own drawable state, so the colour filter does not spread
            // to other views sharing the same drawable.
            Drawable drawable = progressBar.getIndeterminateDrawable().mutate();
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            progressBar.setIndeterminateDrawable(drawable);
        }

    }
}
