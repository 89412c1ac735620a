/*
 * Adapts a single function to BrushRenderer.LayerCompositor: of each composite it passes on only
 * the selection mask.
 */
package gartevo.sketchar.brush.helper

import android.graphics.Bitmap
import gartevo.sketchar.brush.BrushRenderer
import org.opencv.core.Mat

class FunctionCallback(
    private val function: (
        selectionMask: Mat
    ) -> Unit
) : BrushRenderer.LayerCompositor {

    override fun onLayersComposited(
        layers: ArrayList<Mat?>,
        selectionMask: Mat?,
        alphaMat: Mat?,
        selX: Float,
        selY: Float,
        canvasTexture: Bitmap?
    ) {

        // When the mask is null the function is not called, so it never receives null.
        if(selectionMask != null) {

            function(selectionMask)
        }
    }
}
