/*
 * Hides the soft keyboard for the window that holds the given view, through the input method
 * service.
 */
package com.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

class KeyboardUtils {
    companion object {
        fun hideKeyboard(context: Context, view: View) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // When no input method is active, the hide request is skipped.
            if (imm.isActive) {
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
    }
}
