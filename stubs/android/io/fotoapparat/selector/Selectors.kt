// Stand-in for Fotoapparat 2.x io.fotoapparat.selector: the selector types and firstAvailable.
package io.fotoapparat.selector

import io.fotoapparat.characteristic.LensPosition
import io.fotoapparat.parameter.Flash
import io.fotoapparat.parameter.FocusMode
import io.fotoapparat.parameter.FpsRange
import io.fotoapparat.parameter.Resolution

typealias LensPositionSelector = Iterable<LensPosition>.() -> LensPosition?
typealias FlashSelector = Iterable<Flash>.() -> Flash?
typealias FocusModeSelector = Iterable<FocusMode>.() -> FocusMode?
typealias FpsRangeSelector = Iterable<FpsRange>.() -> FpsRange?
typealias ResolutionSelector = Iterable<Resolution>.() -> Resolution?

/** The result of the first selector that selects something, or null. */
fun <Input, Output> firstAvailable(vararg functions: Input.() -> Output?): Input.() -> Output? = {
    functions.asSequence().mapNotNull { it(this) }.firstOrNull()
}

internal fun <T> single(value: T): Iterable<T>.() -> T? = { if (contains(value)) value else null }
