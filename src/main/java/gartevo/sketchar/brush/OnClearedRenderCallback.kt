/*
 * Implements the render-thread callback with every method body empty, so each event delivered to
 * this instance is ignored.
 */
package gartevo.sketchar.brush

import android.graphics.Bitmap

import java.util.ArrayList

import gartevo.sketchar.brush.helper.OnRenderThreadCallback
import gartevo.sketchar.brush.state.LayerStateExt

import org.opencv.core.Mat

class OnClearedRenderCallback : OnRenderThreadCallback {
    override fun onLoadProject() {
    }

    override fun onDestroyThread(
        layers: List<Mat>,
        trans: Mat?,
        thumb: Mat?,
        currentTemplateOpacity: Float,
        currentScale: Float,
        pixelImage: Bitmap?,
    ) {
    }

    override fun onSaveToFile(filename: String, image: Mat, layer: LayerStateExt?) {
    }

    /**
     * onDone is never invoked, so a caller waiting on it gets no bitmap.
     */
    override fun onLoadToFile(filename: String, onDone: (Bitmap?) -> Unit) {
    }

    override fun onLayersUpdated(newlist: ArrayList<LayerStateExt>) {
    }

    override fun colorPickerSelected(r: Int, g: Int, b: Int) {
    }
}
