// Stand-in for Fotoapparat 2.x io.fotoapparat.log.Logger.
package io.fotoapparat.log

interface Logger {
    fun log(message: String)
}
