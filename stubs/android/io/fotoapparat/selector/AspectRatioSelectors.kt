// Stand-in for Fotoapparat 2.x io.fotoapparat.selector aspect ratio selectors.
package io.fotoapparat.selector

import kotlin.math.abs

/** Resolutions of 4:3 (within the relative tolerance), chosen among by the given selector. */
fun standardRatio(selector: ResolutionSelector, tolerance: Double): ResolutionSelector =
        aspectRatio(4f / 3f, selector, tolerance)

/** Resolutions of 16:9 (within the relative tolerance), chosen among by the given selector. */
fun wideRatio(selector: ResolutionSelector, tolerance: Double): ResolutionSelector =
        aspectRatio(16f / 9f, selector, tolerance)

private fun aspectRatio(ratio: Float, selector: ResolutionSelector, tolerance: Double): ResolutionSelector = {
    filter { abs(it.aspectRatio - ratio) <= ratio * tolerance + 1e-6 }.selector()
}
