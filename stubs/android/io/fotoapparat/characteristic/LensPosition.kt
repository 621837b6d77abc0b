// Stand-in for Fotoapparat 2.x io.fotoapparat.characteristic.LensPosition.
package io.fotoapparat.characteristic

sealed class LensPosition {
    object Front : LensPosition()
    object Back : LensPosition()
}
