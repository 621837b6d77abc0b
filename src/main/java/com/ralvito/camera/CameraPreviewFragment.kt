/*
 * Shows a photo just captured through Fotoapparat inside the hosting CameraActivity, saves it as a
 * JPEG and lets the user accept or dismiss it. handleCapturedPhoto keeps the result, writes the
 * full image to a file named after the current time, then decodes a small bitmap, stops the
 * activity's live preview and displays the still. The close button restarts the preview and hides
 * this fragment after a short delay; the check button hands the saved file's path back to the
 * activity. The check handler needs handleCapturedPhoto to have run first, since only it sets
 * photoFile.
 */
package com.ralvito.camera

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.text.format.Formatter
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import io.fotoapparat.result.BitmapPhoto
import io.fotoapparat.result.PhotoResult
import io.fotoapparat.result.transformer.scaled
import kotlinx.android.synthetic.main.fragment_camera_preview.*
import java.io.File

class CameraPreviewFragment : Fragment() {
    private val tag: String = CameraPreviewFragment::class.java.simpleName
    /**
     * Holds the pending capture between handleCapturedPhoto and resetPreview; the save and decode
     * steps read it through safe calls.
     */
    private var photoCapturer: PhotoResult? = null
    private var photoFile: File? = null

    private fun removePreviewFragment() {
        if (activity is CameraActivity) {
            val cameraActivity: CameraActivity = activity as CameraActivity
            cameraActivity.startPreview()
            // The preview restarts at once, while hiding and clearing wait 60 ms. If the fragment
            // has no view, nothing is posted.
            view?.postDelayed({
                cameraActivity
                    .supportFragmentManager
                    .beginTransaction()
                    .hide(this@CameraPreviewFragment)
                    .commit()
                resetPreview()
            }, 60)
        }
    }

    /**
     * Clears the stored result and the shown image so the next capture starts blank; photoFile
     * still keeps the last saved path.
     */
    private fun resetPreview() {
        //  set null the captured photo
        photoCapturer = null
        imagePreview.setImageDrawable(null)
    }

    @Suppress("DEPRECATION")
    private fun setProgressColor(color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressBar.indeterminateTintList =
                ColorStateList.valueOf(color)
        } else {
            // Before API 21 the spinner drawable is mutated first, so the colour filter applies
            // only to this bar and not to other views sharing the same drawable state.
            val drawable = progressBar.indeterminateDrawable.mutate()
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            progressBar.indeterminateDrawable = drawable
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_camera_preview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setProgressColor(Color.WHITE)
    }

    fun handleCapturedPhoto(result: PhotoResult) {
        photoCapturer = result
        view?.let {
            val capturePhotosDirectory: File = CameraActivity.Companion.getPhotosDir(context!!)
            val fileName = "${System.currentTimeMillis()}.jpg"
            photoFile = File(capturePhotosDirectory, fileName)
            val savedFile: File = photoFile!!
            Log.d(tag, "save image file path : ${savedFile.absolutePath}")
            // Saving runs asynchronously; the callback fires once the file is written, which is
            // why the size is logged only there.
            photoCapturer?.saveToFile(savedFile)?.whenAvailable {
                Log.d(
                    tag,
                    "save image file size : ${Formatter.formatFileSize(
                        context,
                        savedFile.length()
                    )}"
                )
            }

            // scaled(0.25f) shrinks each side to a quarter, so a 4000 by 3000 capture is shown at
            // 1000 by 750, a sixteenth of the pixels.
            photoCapturer?.toBitmap(scaled(0.25f))?.whenAvailable { photo: BitmapPhoto? ->
                if (photo != null) {
                    Log.i(tag, "New photo captured. Bitmap length: ${photo.bitmap.byteCount}")
                    if (activity is CameraActivity) {
                        (activity as CameraActivity).stopPreview()
                    }
                    imagePreview.setImageBitmap(photo.bitmap)
                    // Rotating by the negative of the reported degrees turns the still upright; a
                    // reported 90 gives a view rotation of -90.
                    imagePreview.rotation = -photo.rotationDegrees.toFloat()
                } else {
                    Log.e(tag, "Couldn't capture photo.")
                }
            }

        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        imagePreviewClose.setOnClickListener {
            removePreviewFragment()
        }
        imagePreviewCheck.setOnClickListener {
            if (activity is CameraActivity) {
                (activity as CameraActivity).finishWithResult(photoFile!!.absolutePath)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
