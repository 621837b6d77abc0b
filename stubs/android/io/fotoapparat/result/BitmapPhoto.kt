// Stand-in for Fotoapparat 2.x io.fotoapparat.result.BitmapPhoto.
package io.fotoapparat.result

import android.graphics.Bitmap

data class BitmapPhoto(@JvmField val bitmap: Bitmap, @JvmField val rotationDegrees: Int)
