// Stand-in for Fotoapparat 2.x io.fotoapparat.selector lens position selectors.
package io.fotoapparat.selector

import io.fotoapparat.characteristic.LensPosition

fun front(): LensPositionSelector = single(LensPosition.Front)

fun back(): LensPositionSelector = single(LensPosition.Back)
