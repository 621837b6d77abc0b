// Stand-in for Fotoapparat 2.x io.fotoapparat.selector resolution selectors.
package io.fotoapparat.selector

fun highestResolution(): ResolutionSelector = { maxByOrNull { it.area } }
