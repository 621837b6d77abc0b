// Stand-in for Fotoapparat 2.x io.fotoapparat.log loggers (logcat()).
package io.fotoapparat.log

import android.util.Log

fun logcat(): Logger = object : Logger {
    override fun log(message: String) {
        Log.d("Fotoapparat", message)
    }
}
