/*
 * Nothing is kept after show returns, and phone is used as given, neither checked nor reformatted.
 */
package com.ralvito.supplier.crm.ui.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.ralvito.supplier.crm.R

/**
 * Shows the phone number; confirming opens the dialer with it filled in.
 */
class DialPhoneDialog(private val context: Context, private val phone: String) {

    fun show() {
        // ACTION_DIAL needs no call permission and places no call; the cancel button has a null
        // listener, so it only dismisses.
        AlertDialog.Builder(context)
            .setMessage(phone)
            .setNegativeButton(R.string.b6, null)
            .setPositiveButton(R.string.dial_phone) { _, _ ->
                context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
            }
            .show()
    }
}
