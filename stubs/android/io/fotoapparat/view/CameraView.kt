// Stand-in for Fotoapparat 2.x io.fotoapparat.view.CameraView: a plain frame that the stand-in
// camera fills with the lens colour while it previews.
package io.fotoapparat.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout

class CameraView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), CameraRenderer {
    init {
        setBackgroundColor(Color.BLACK)
    }
}
