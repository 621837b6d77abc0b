// Stand-in for Fotoapparat 2.x (io.fotoapparat:fotoapparat, class io.fotoapparat.Fotoapparat), which
// no registry here serves. A plain camera: two lenses (back with zoom and torch, front without),
// a preview shown as the lens colour on the CameraView, and a picture "taken" as a small JPEG of
// that colour. Only the members the app calls.
package io.fotoapparat

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import io.fotoapparat.capability.Capabilities
import io.fotoapparat.characteristic.LensPosition
import io.fotoapparat.configuration.CameraConfiguration
import io.fotoapparat.configuration.UpdateConfiguration
import io.fotoapparat.exception.camera.CameraException
import io.fotoapparat.log.Logger
import io.fotoapparat.parameter.Flash
import io.fotoapparat.parameter.ScaleType
import io.fotoapparat.parameter.Zoom
import io.fotoapparat.result.PendingResult
import io.fotoapparat.result.Photo
import io.fotoapparat.result.PhotoResult
import io.fotoapparat.selector.LensPositionSelector
import io.fotoapparat.view.CameraRenderer
import io.fotoapparat.view.FocalPointSelector
import java.io.ByteArrayOutputStream
import java.util.concurrent.Executor

/**
 * focusView and scaleType are ignored here because the preview is only the view's background
 * colour, so unlike Fotoapparat there is no preview scaling or tap-to-focus.
 */
class Fotoapparat(
        private val context: Context,
        private val view: CameraRenderer,
        focusView: FocalPointSelector?,
        lensPosition: LensPositionSelector,
        scaleType: ScaleType,
        cameraConfiguration: CameraConfiguration,
        private val cameraErrorCallback: (CameraException) -> Unit,
        private val executor: Executor,
        private val logger: Logger
) {
    private val lenses = listOf(LensPosition.Back, LensPosition.Front)
    private var lens: LensPosition? = lensPosition(lenses)
    private var configuration: CameraConfiguration = cameraConfiguration
    private var started = false
    private var zoomLevel = 0f
    private var flash: Flash = Flash.Off

    fun start() {
        logger.log("start")
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || lens == null) {
            val error = CameraException("Failed to open camera.")
            Handler(Looper.getMainLooper()).post { cameraErrorCallback(error) }
            return
        }
        started = true
        (view as? View)?.setBackgroundColor(lensColor())
    }

    fun stop() {
        logger.log("stop")
        started = false
        (view as? View)?.setBackgroundColor(Color.BLACK)
    }

    fun isAvailable(selector: LensPositionSelector): Boolean = selector(lenses) != null

    fun switchTo(lensPosition: LensPositionSelector, cameraConfiguration: CameraConfiguration) {
        logger.log("switchTo")
        val wasStarted = started
        if (wasStarted) stop()
        lens = lensPosition(lenses)
        configuration = cameraConfiguration
        zoomLevel = 0f
        flash = Flash.Off
        if (wasStarted) start()
    }

    fun getCapabilities(): PendingResult<Capabilities> = PendingResult(capabilitiesOf(lens))

    fun updateConfiguration(newConfiguration: UpdateConfiguration) {
        logger.log("updateConfiguration")
        newConfiguration.flashMode?.let { selector ->
            flash = selector(capabilitiesOf(lens).flashModes) ?: flash
        }
    }

    /**
     * The level is only stored and never read, so neither the preview nor pictures change, unlike
     * Fotoapparat, which sets the camera's zoom.
     */
    fun setZoom(zoomLevel: Float) {
        this.zoomLevel = zoomLevel
    }

    /**
     * Only logs, while Fotoapparat runs an autofocus on the camera.
     */
    fun autoFocus(): Fotoapparat {
        logger.log("autoFocus")
        return this
    }

    fun takePicture(): PhotoResult {
        logger.log("takePicture")
        // Every picture is 640x480 in the lens colour with rotation 0, whatever the configuration,
        // flash or zoom.
        val bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(lensColor())
        val bytes = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes)
        return PhotoResult(Photo(bytes.toByteArray(), 0))
    }

    private fun lensColor(): Int =
            if (lens == LensPosition.Front) Color.rgb(0xB0, 0x7A, 0x3C) else Color.rgb(0x3C, 0x7A, 0xB0)

    private fun capabilitiesOf(lens: LensPosition?): Capabilities =
            if (lens == LensPosition.Back) {
                Capabilities(Zoom.VariableZoom(10, (0..10).map { 100 + 20 * it }), setOf(Flash.Off, Flash.Torch))
            } else {
                Capabilities(Zoom.FixedZoom, setOf(Flash.Off))
            }

    companion object
}
