// Stand-in for Fotoapparat 2.x io.fotoapparat.selector flash selectors.
package io.fotoapparat.selector

import io.fotoapparat.parameter.Flash

fun off(): FlashSelector = single(Flash.Off)

fun torch(): FlashSelector = single(Flash.Torch)
