/*
 * Declares the callbacks a render thread reports through: layer list changes, project loading,
 * teardown with its final OpenCV layers and thumbnail, saving and loading images by file name, and
 * picked colors.
 */
package gartevo.sketchar.brush.helper

import android.graphics.Bitmap
import gartevo.sketchar.brush.state.LayerStateExt
import org.opencv.core.Mat

interface OnRenderThreadCallback {

    fun onLayersUpdated(newlist: ArrayList<LayerStateExt>)

    fun onLoadProject()

    fun onDestroyThread(
        layers: List<Mat>,
        trans: Mat?,
        thumb: Mat?,
        currentTemplateOpacity: Float,
        currentScale: Float,
        pixelImage: Bitmap?
    )

    fun onSaveToFile(filename: String, image: Mat, layer: LayerStateExt?)

    /**
     * The loaded bitmap, possibly null, is delivered through onDone rather than returned.
     */
    fun onLoadToFile(filename: String, onDone: (layer: Bitmap?) -> Unit)

    fun colorPickerSelected(r: Int, g: Int, b: Int)

}
