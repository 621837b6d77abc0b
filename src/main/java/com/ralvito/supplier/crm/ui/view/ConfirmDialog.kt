package com.ralvito.supplier.crm.ui.view

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import com.ralvito.supplier.crm.R

/**
 * A message with a confirm button and, unless [singleButton], a cancel button. [onClick] gets the
 * text of the button that was pressed; a title of 0 shows none.
 */
class ConfirmDialog(private val context: Context, private val titleRes: Int, private val msgRes: Int,
                    private val cancelRes: Int = R.string.b6, private val okRes: Int = R.string.c2,
                    private val singleButton: Boolean = false, private val onClick: (String) -> Unit) {

    fun show(): Dialog {
        val builder = AlertDialog.Builder(context).setMessage(msgRes)
        if (titleRes != 0) builder.setTitle(titleRes)
        val ok = context.getString(okRes)
        builder.setPositiveButton(ok) { _, _ -> onClick(ok) }
        if (!singleButton) {
            val cancel = context.getString(cancelRes)
            builder.setNegativeButton(cancel) { _, _ -> onClick(cancel) }
        }
        return builder.show()
    }
}
