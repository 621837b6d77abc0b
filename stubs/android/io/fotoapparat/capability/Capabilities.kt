// Stand-in for Fotoapparat 2.x io.fotoapparat.capability.Capabilities (what a lens supports).
package io.fotoapparat.capability

import io.fotoapparat.parameter.Flash
import io.fotoapparat.parameter.Zoom

data class Capabilities(val zoom: Zoom, val flashModes: Set<Flash>)
