// Stand-in for Fotoapparat 2.x io.fotoapparat.parameter.Zoom (zoom ratios are in 1/100ths).
package io.fotoapparat.parameter

sealed class Zoom {
    object FixedZoom : Zoom()
    data class VariableZoom(val maxZoom: Int, val zoomRatios: List<Int>) : Zoom()
}
