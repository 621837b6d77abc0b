// Stand-in for Fotoapparat 2.x io.fotoapparat.parameter.Flash (the modes the stand-in camera has).
package io.fotoapparat.parameter

sealed class Flash {
    object Off : Flash()
    object Torch : Flash()
}
