// Stand-in for Fotoapparat 2.x io.fotoapparat.preview.Frame (a preview frame for a frame processor).
package io.fotoapparat.preview

import io.fotoapparat.parameter.Resolution

class Frame(val size: Resolution, val image: ByteArray, val rotation: Int)
