/*
 * A compound address row: a tappable address text view, a detail-address input with a clear
 * button, and a marker view. Setting either text, editing the input, or refocusing it all lead
 * into updateVisibility, which recomputes the marker and clear-button visibility from the current
 * trimmed texts. The layout must be inflated in initView before any child view is touched.
 */
package com.ralvito.supplier.crm.ui.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.util.DisplayUtils
import com.util.EmojiInputFilter
import com.d.a.view.getTrimmedText
import com.d.a.view.hide
import com.d.a.view.setOnClickAction
import com.d.a.view.setVisibleOrGone
import com.ralvito.supplier.crm.R
import kotlinx.android.synthetic.main.bk.view.*

class AddressItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        val paddingSize = DisplayUtils.dpToPx(context, 8f)
        setPadding(0, 0, 0, 0)
        LayoutInflater.from(context).inflate(R.layout.bk, this, true)

        val minHeight = DisplayUtils.getDimensionPixelSize2(context, R.dimen.bh)
        setMinHeight(minHeight)

        etDetailAddress.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateVisibility()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // TextView filters also apply to programmatic setText, so a detail value longer than 40
        // characters is cut to 40 there too.
        etDetailAddress.filters = arrayOf(
                EmojiInputFilter(),
                InputFilter.LengthFilter(40)
        )
        etDetailAddress.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                // Losing focus hides the clear button at once without rechecking the texts.
                ivClear.hide()
            } else {
                updateVisibility()
            }
        }
        // Clearing fires afterTextChanged, so updateVisibility then hides the clear button and
        // shows the marker.
        ivClear.setOnClickListener { etDetailAddress.setText("") }
    }

    var address: String?
        get() = tvAddress.getTrimmedText()
        set(value) {
            tvAddress.text = value?.trim()
            updateVisibility()
        }
    var addressDetail: String?
        get() = etDetailAddress.getTrimmedText()
        set(value) {
            // No explicit updateVisibility call is needed here, because setText fires the text
            // watcher.
            etDetailAddress.setText(value)
            etDetailAddress.setSelection(etDetailAddress.getTrimmedText().length)
        }

    // Only the address text view takes the click, not the whole row.
    fun setOnClickListener(callback: () -> Unit) {
        tvAddress.setOnClickAction { callback() }
    }

    private fun updateVisibility() {
        // The marker stays visible unless both texts are non-empty, e.g. an address with an empty
        // detail keeps it VISIBLE; INVISIBLE keeps its space in the layout.
        if (!TextUtils.isEmpty(tvAddress.getTrimmedText()) && !TextUtils.isEmpty(etDetailAddress.getTrimmedText())) {
            itemPhotoMark.visibility = View.INVISIBLE
        } else {
            itemPhotoMark.visibility = View.VISIBLE
        }
        // The clear button shows only when the detail text is non-empty and the input has focus.
        if (TextUtils.isEmpty(etDetailAddress.getTrimmedText())) {
            ivClear.hide()
        } else {
            ivClear.setVisibleOrGone(etDetailAddress.hasFocus())
        }
    }
}
