/*
 * Extension helpers that set a view's visibility and text, read a TextView's text without
 * surrounding whitespace, and attach click handlers through a DebouncedClickListener. Each
 * function acts only on its receiver and keeps no state.
 */
package com.d.a.view

import android.view.View
import android.widget.TextView

fun TextView.getTrimmedText() = text.toString().trim()

fun View.setOnClickAction(call: (View) -> Unit) {
    setOnClickListener(object : DebouncedClickListener() {
        override fun onSafeClick(v: View) {
            call(v)
        }
    })
}

fun View.showText(content: String) {
    visibility = View.VISIBLE
    if (this is TextView) text = content
}

fun View.setVisibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.isVisible() = visibility == View.VISIBLE

fun View.hide() {
    visibility = View.GONE
}

fun View.setInvisibleOrVisible(invisible: Boolean) {
    visibility = if (invisible) View.INVISIBLE else View.VISIBLE
}

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

/**
 * Forces the View to be visible.
 * */
fun View.show() {
    visibility = View.VISIBLE
}

fun View.showWithText(text: Int) {
    visibility = View.VISIBLE
    // A resource id of -1 skips setText but still makes the view visible; a receiver that is not a
    // TextView is only made visible.
    if (this is TextView && text != -1) this.setText(text)
}
