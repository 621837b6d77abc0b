// Stand-in for Fotoapparat 2.x io.fotoapparat.selector preview fps range selectors.
package io.fotoapparat.selector

fun highestFps(): FpsRangeSelector = { maxWithOrNull(compareBy({ it.max }, { it.min })) }
