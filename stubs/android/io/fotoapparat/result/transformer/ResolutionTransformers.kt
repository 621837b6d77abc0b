// Stand-in for Fotoapparat 2.x io.fotoapparat.result.transformer resolution transformers.
package io.fotoapparat.result.transformer

import io.fotoapparat.parameter.Resolution

/** Scales both sides by the factor, e.g. 0.25 turns 640x480 into 160x120. */
fun scaled(scaleFactor: Float): (Resolution) -> Resolution = { input ->
    Resolution((input.width * scaleFactor).toInt(), (input.height * scaleFactor).toInt())
}
