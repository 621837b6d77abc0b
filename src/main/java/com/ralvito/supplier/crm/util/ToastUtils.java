/*
 * Shows short toasts as a centered custom TextView with white text on a rounded, semi-transparent
 * black background. The Fragment overload reaches the Context one through the fragment's host
 * activity.
 */
package com.ralvito.supplier.crm.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.util.DisplayUtils;

public final class ToastUtils {

  public static final void showToast(Context context, String msg) {
    CharSequence text = (CharSequence) msg;
    // Null or empty text shows nothing.
    if (!TextUtils.isEmpty(text)) {
      Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
      TextView tvToast = new TextView(context);
      tvToast.setTextColor(Color.WHITE);
      GradientDrawable drawable = new GradientDrawable();
      drawable.setColor(Color.parseColor("#aa000000"));
      drawable.setCornerRadius(DisplayUtils.dpToPx(context, 4.0F));
      // setBackground exists from API 16; older devices use setBackgroundDrawable.
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
        tvToast.setBackground(drawable);
      } else {
        tvToast.setBackgroundDrawable(drawable);
      }
      // Padding is 12dp top and bottom and 24dp left and right, converted to pixels for this
      // context.
      int top = DisplayUtils.dpToPx(context, 12.0F);
      int leftAndRight = DisplayUtils.dpToPx(context, 24.0F);
      tvToast.setPadding(leftAndRight, top, leftAndRight, top);
      tvToast.setText(text);
      toast.setView(tvToast);
      // Centered with no offset, which replaces the default toast position.
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.show();
    }
  }

  public static final void showToast(Fragment fragment, String msg) {
    FragmentActivity activity;
    // Nothing is shown when fragment.getActivity() returns null.
    if ((activity = fragment.getActivity()) != null) {
      showToast((Context) activity, msg);
    }
  }
}
