// Stand-in for Fotoapparat 2.x io.fotoapparat.result.PendingResult: the value is delivered to the
// callback on the main looper, as the library does.
package io.fotoapparat.result

import android.os.Handler
import android.os.Looper

class PendingResult<T> internal constructor(private val value: T?) {
    fun whenAvailable(callback: (T?) -> Unit) {
        Handler(Looper.getMainLooper()).post { callback(value) }
    }
}
