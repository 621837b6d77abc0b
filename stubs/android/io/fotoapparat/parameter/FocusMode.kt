// Stand-in for Fotoapparat 2.x io.fotoapparat.parameter.FocusMode.
package io.fotoapparat.parameter

sealed class FocusMode {
    object Fixed : FocusMode()
    object Auto : FocusMode()
    object ContinuousFocusPicture : FocusMode()
}
