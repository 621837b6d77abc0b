/*
 * Both extensions forward loading-dialog calls to the hosting activity when it is a
 * BaseProgressActivity, and do nothing otherwise, including when the fragment is detached and
 * activity is null.
 */
package com.ralvito.supplier.crm.ui.fragment

import androidx.fragment.app.Fragment
import com.ralvito.supplier.crm.ui.activity.BaseProgressActivity as BaseActivity

fun Fragment.showLoading(message: String? = null, cancelable: Boolean = true, canceledOnTouchOutside: Boolean = false,
                                cancelVibration: Boolean = false) {
    if (activity is BaseActivity) {
        (activity as BaseActivity).showProgressDialog(message, cancelable, canceledOnTouchOutside, cancelVibration)
    }
}

fun Fragment.dismissLoading() {
    if (activity is BaseActivity) {
        (activity as BaseActivity).dismissProgressDialog()
    }
}
