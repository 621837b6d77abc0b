// Stand-in for Fotoapparat 2.x io.fotoapparat.parameter.FpsRange.
package io.fotoapparat.parameter

data class FpsRange(val min: Int, val max: Int)
