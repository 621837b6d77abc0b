/*
 * Base activity that keeps one reusable loading dialog, hides the soft keyboard before it finishes
 * or launches another activity, and offers a logout step. The dialog is built lazily on the first
 * show call and held in a field, so later show and dismiss calls act on that same instance.
 */
package com.ralvito.supplier.crm.ui.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import com.ralvito.supplier.crm.base.HttpHelper
import com.ralvito.supplier.crm.util.AndroidUtils
import com.ralvito.supplier.crm.util.DialogUtils

open class BaseProgressActivity : AppCompatActivity() {

    /**
     * Stays null until the first showProgressDialog and is never reset, so the message, modality
     * and cancel flags of that first call apply to every later show.
     */
    private var progressDialog: Dialog? = null

    /**
     * Open so subclasses can serve views from their own cache; the base does a fresh lookup each
     * time.
     */
    open fun findCachedView(id: Int): View? = findViewById(id)

    fun showProgressDialog(
        message: String? = null,
        isModal: Boolean = true,
        isCancelable: Boolean = false,
        isCanceledOnTouchOutside: Boolean = false
    ) {
        if (progressDialog == null) {
            progressDialog = DialogUtils.createLoadingDialog(this, message, isModal).apply {
                setCancelable(isCancelable)
                setCanceledOnTouchOutside(isCanceledOnTouchOutside)
            }
        }
        progressDialog?.let {
            if (!it.isShowing) {
                it.show()
            }
        }
    }

    fun dismissProgressDialog() {
        progressDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    fun logout() {
        // Requests are switched off before the logged-in flag is cleared and the screen changes,
        // so no call goes out in between; the startActivity below also runs the keyboard-hiding
        // override.
        HttpHelper.setRequestEnabled(false)
        AndroidUtils.getAppComponent(this).setLoggedIn(false)
        startActivity(Intent(this, InvalidTokenActivity::class.java))
    }

    fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val focusedView = currentFocus
        // Hiding needs the window token of a focused view, so without one nothing happens.
        if (imm.isActive && focusedView != null) {
            if (focusedView.windowToken != null) {
                imm.hideSoftInputFromWindow(focusedView.windowToken, 0)
            }
        }
    }

    override fun finish() {
        hideKeyboard()
        super.finish()
    }

    override fun startActivity(intent: Intent?) {
        hideKeyboard()
        super.startActivity(intent)
    }

    override fun startActivityForResult(intent: Intent?, requestCode: Int) {
        hideKeyboard()
        super.startActivityForResult(intent, requestCode)
    }

    override fun startActivityForResult(intent: Intent?, requestCode: Int, options: Bundle?) {
        hideKeyboard()
        super.startActivityForResult(intent, requestCode, options)
    }
}
