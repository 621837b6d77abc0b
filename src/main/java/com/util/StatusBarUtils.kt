/*
 * Adapts activity windows and views to a transparent or coloured status bar.
 * setTranslucentStatusBar lets content draw under the status bar. setPaddingForStatusBar and
 * setMarginForStatusBar then push a view down by the status bar height. Those two defer the change
 * through a one-shot pre-draw listener, so it runs once, just before the view's next draw, when
 * its measured size is known. The height comes from the platform dimen status_bar_height, or is 0
 * when that dimen is missing.
 */
package com.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager

object StatusBarUtils {
    private fun makePaddingAction(activity: Activity): (view: View) -> Unit {
        return HeightAdjuster(activity)
    }

    private fun makeMarginAction(activity: Activity): (view: View) -> Unit {
        return MarginAdjuster(activity)
    }

    /**
     * target is either a view id (an Int, looked up in the activity's decor view) or a View. Any
     * other type, a missing view, or an exception leaves the view untouched. Below KitKat, nothing
     * is attached.
     */
    private fun applyPreDrawAction(context: Context?, target: Any?, action: (view: View) -> Unit) {
        // below API 19 directly return
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return
        }

        // get anchor view
        try {
            val anchorView: View?
            if (target is Int) {
                // With an Int target, context must be an Activity; otherwise the cast throws and
                // the catch below swallows the error.
                val window = (context as Activity).window
                anchorView = window.decorView.findViewById(target)
            } else if (target is View) {
                anchorView = target
            } else {
                return
            }

            anchorView?.viewTreeObserver?.addOnPreDrawListener(OnPreDrawOnce(anchorView, action))
        } catch (e: Exception) {
            // failures while attaching the listener are ignored
        }
    }

    private fun makeFullScreenLayout(window: Window) {
        val decorView = window.decorView
        // This assignment replaces any systemUiVisibility flags already set, so flags must be
        // added after this call.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    fun getStatusBarHeight(context: Context?): Int {
        context?.let {
            // getIdentifier returns 0 when the dimen is not found, and that case falls through to
            // returning 0.
            val resourceId = it.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                return it.resources.getDimensionPixelSize(resourceId)
            }
        }

        return 0
    }

    fun setStatusBarColor(activity: Activity, color: Int) {
        val window = activity.window

        // Below M, the call leaves the status bar colour unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.statusBarColor = color
        }
    }

    fun setPaddingForStatusBar(context: Activity, view: View) {
        applyPreDrawAction(context, view, makePaddingAction(context))
    }

    fun setTranslucentStatusBar(activity: Activity, retainDarkStatusBar: Boolean = false) {
        val window = activity.window
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // make full screen
            makeFullScreenLayout(window)

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                //for lower api versions.
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            } else {
                // 保留深色状态栏
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && retainDarkStatusBar) {
                    // LIGHT_STATUS_BAR draws dark status bar icons for light content behind them.
                    // It is OR-ed in after makeFullScreenLayout, because that call overwrites the
                    // flags.
                    window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }

                window.statusBarColor = Color.TRANSPARENT
            }

        }
    }

    fun setMarginForStatusBar(context: Activity, view: View) {
        applyPreDrawAction(context, view, makeMarginAction(context))
    }

    private class OnPreDrawOnce(
            private val view: View,
            private val action: (view: View) -> Unit
    ) : ViewTreeObserver.OnPreDrawListener {

        override fun onPreDraw(): Boolean {
            // The listener is removed before the action runs, so the layout change the action
            // causes does not trigger it again. Returning true lets the current draw go ahead.
            view.viewTreeObserver.removeOnPreDrawListener(this)
            action(view)
            return true
        }
    }

    private class MarginAdjuster(val activity: Activity) : (View) -> Unit {
        override fun invoke(view: View) {
            adjustMargin(view)
        }

        fun adjustMargin(view: View) {
            val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams

            val topPx = getStatusBarHeight(activity.applicationContext)

            // The height is added to the existing margin, so each call shifts the view again. For
            // example, an 8px margin with a 63px bar becomes 71px, and a second call makes it
            // 134px.
            layoutParams.topMargin += topPx
            view.layoutParams = layoutParams
        }
    }

    private class HeightAdjuster(val activity: Activity) : (View) -> Unit {
        override fun invoke(view: View) {
            adjustHeight(view)
        }

        fun adjustHeight(view: View) {
            val layoutParams = view.layoutParams
            val topPx = getStatusBarHeight(activity.applicationContext)

            // This uses the view's current measured height, which is why it runs in pre-draw. For
            // example, a 56px view with a 63px bar becomes 119px tall, and its previous top
            // padding is replaced by 63px.
            layoutParams.height = view.height + topPx
            view.setPadding(view.paddingLeft, topPx, view.paddingRight, view.paddingBottom)
        }
    }
}
