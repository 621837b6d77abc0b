// Stand-in for Fotoapparat 2.x io.fotoapparat.result.Photo (the encoded picture and its rotation).
package io.fotoapparat.result

class Photo(@JvmField val encodedImage: ByteArray, @JvmField val rotationDegrees: Int)
