// Stand-in for Fotoapparat 2.x io.fotoapparat.result.PhotoResult: saves the taken JPEG to a file,
// or decodes it to a bitmap of the transformed size.
package io.fotoapparat.result

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import io.fotoapparat.parameter.Resolution
import java.io.File

class PhotoResult internal constructor(private val photo: Photo) {
    fun saveToFile(file: File): PendingResult<Unit> {
        file.writeBytes(photo.encodedImage)
        return PendingResult(Unit)
    }

    fun toBitmap(sizeTransformer: (Resolution) -> Resolution): PendingResult<BitmapPhoto> {
        val decoded = BitmapFactory.decodeByteArray(photo.encodedImage, 0, photo.encodedImage.size)
                ?: return PendingResult(null)
        val size = sizeTransformer(Resolution(decoded.width, decoded.height))
        val bitmap = Bitmap.createScaledBitmap(decoded, size.width.coerceAtLeast(1), size.height.coerceAtLeast(1), true)
        return PendingResult(BitmapPhoto(bitmap, photo.rotationDegrees))
    }
}
