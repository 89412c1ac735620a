/*
 * Declares callbacks for layer changes, keyed requests, composited layers with optional selection
 * and alpha mats, three integer values and completion.
 */
package gartevo.sketchar.brush.helper

import android.graphics.Bitmap
import org.opencv.core.Mat

interface RenderListener {

    fun onLayersChanged(layers: ArrayList<*>)

    fun request(key: String, callback: Function1<*, *>)

    fun onLayersComposited(
        layers: ArrayList<*>,
        selectionMask: Mat?,
        alphaMat: Mat?,
        selX: Float,
        selY: Float,
        canvasTexture: Bitmap?
    )

    fun onValuesChanged(first: Int, second: Int, third: Int)

    fun onComplete()
}
