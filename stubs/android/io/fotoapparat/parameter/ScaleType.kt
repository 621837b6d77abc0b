// Stand-in for Fotoapparat 2.x io.fotoapparat.parameter.ScaleType (how the preview fills its view).
package io.fotoapparat.parameter

sealed class ScaleType {
    object CenterCrop : ScaleType()
    object CenterInside : ScaleType()
}
