// Stand-in for Fotoapparat 2.x io.fotoapparat.configuration.CameraConfiguration and its Builder.
package io.fotoapparat.configuration

import io.fotoapparat.preview.Frame
import io.fotoapparat.selector.FlashSelector
import io.fotoapparat.selector.FocusModeSelector
import io.fotoapparat.selector.FpsRangeSelector
import io.fotoapparat.selector.ResolutionSelector
import io.fotoapparat.selector.autoFocus
import io.fotoapparat.selector.continuousFocusPicture
import io.fotoapparat.selector.firstAvailable
import io.fotoapparat.selector.fixed
import io.fotoapparat.selector.highestFps
import io.fotoapparat.selector.highestResolution
import io.fotoapparat.selector.off

/**
 * Unlike Fotoapparat's, this stub has no picture resolution, JPEG quality, exposure compensation,
 * anti-banding or sensor sensitivity settings, and its Builder offers none of them.
 */
data class CameraConfiguration(
        val flashMode: FlashSelector = off(),
        val focusMode: FocusModeSelector = firstAvailable(continuousFocusPicture(), autoFocus(), fixed()),
        val frameProcessor: ((Frame) -> Unit)? = null,
        val previewFpsRange: FpsRangeSelector = highestFps(),
        val previewResolution: ResolutionSelector = highestResolution()
) {
    class Builder {
        private var configuration = CameraConfiguration()

        fun flash(selector: FlashSelector): Builder = apply { configuration = configuration.copy(flashMode = selector) }

        fun focusMode(selector: FocusModeSelector): Builder = apply { configuration = configuration.copy(focusMode = selector) }

        fun frameProcessor(frameProcessor: ((Frame) -> Unit)?): Builder =
                apply { configuration = configuration.copy(frameProcessor = frameProcessor) }

        fun previewFpsRange(selector: FpsRangeSelector): Builder =
                apply { configuration = configuration.copy(previewFpsRange = selector) }

        fun previewResolution(selector: ResolutionSelector): Builder =
                apply { configuration = configuration.copy(previewResolution = selector) }

        fun build(): CameraConfiguration = configuration
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
