// Stand-in for Fotoapparat 2.x io.fotoapparat.exception.camera.CameraException.
package io.fotoapparat.exception.camera

class CameraException(message: String) : RuntimeException(message)
