/*
 * Kotlin extensions that let a view, a switch or a seek bar take a lambda as its listener.
 */
package com.ralvito.camera

import android.view.View
import android.widget.CompoundButton
import android.widget.SeekBar
import androidx.appcompat.widget.SwitchCompat

fun View.onClick(function: () -> Unit) {
    setOnClickListener { function() }
}

fun SwitchCompat.onCheckedChanged(function: (CompoundButton, Boolean) -> Unit) {
    setOnCheckedChangeListener(function)
}

/**
 * Only progress changes reach callback, and without the progress or fromUser values; touch start
 * and stop do nothing. Each call replaces the seek bar's earlier listener.
 */
fun SeekBar.onProgressChanged(callback: () -> Unit) {
    setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            callback()
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
        }
    })
}
