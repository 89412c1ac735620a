/*
 * Adapts a six-argument lambda to the renderer's layer-compositor interface and forwards each
 * compositing callback unchanged. The layer list arrives as a non-null ArrayList, so the
 * listener's nullable list parameter is never null here.
 */
package gartevo.sketchar.brush.helper

import android.graphics.Bitmap
import gartevo.sketchar.brush.BrushRenderer
import org.opencv.core.Mat

class LayerRenderListenerAdapter(
    private val listener: (
        List<Mat?>?,
        Mat?,
        Mat?,
        Float,
        Float,
        Bitmap?
    ) -> Unit
) : BrushRenderer.LayerCompositor {
    override fun onLayersComposited(
        layers: ArrayList<Mat?>,
        compositeMat: Mat?,
        previewMat: Mat?,
        lastX: Float,
        lastY: Float,
        previewBitmap: Bitmap?
    ) {
        listener.invoke(layers, compositeMat, previewMat, lastX, lastY, previewBitmap)
    }
}
