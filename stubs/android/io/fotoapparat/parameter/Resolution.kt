// Stand-in for Fotoapparat 2.x io.fotoapparat.parameter.Resolution.
package io.fotoapparat.parameter

data class Resolution(val width: Int, val height: Int) {
    val area: Int get() = width * height
    val aspectRatio: Float get() = if (width == 0 || height == 0) Float.NaN else width.toFloat() / height.toFloat()
}
