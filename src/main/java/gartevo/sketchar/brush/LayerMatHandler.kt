/*
 * Wraps a received layer Mat, together with the renderer's texture width and height, into a
 * LayerTexture effect and emits it as a brush event.
 */
package gartevo.sketchar.brush

import kotlinx.coroutines.launch
import org.opencv.core.Mat
import androidx.lifecycle.viewModelScope

class LayerMatHandler(
    private val viewModel: BrushViewModel,
) : (Mat) -> Unit {

    override fun invoke(layerMat: Mat) {
        // emit the layer texture together with the current texture size
        val event = ViewEffect.LayerTexture(
            layerMat,
            viewModel.surfaceViewHelper.renderer()?.textureWidth,
            viewModel.surfaceViewHelper.renderer()?.textureHeight,
        )
        // The sizes are read at callback time and are null when there is no renderer; only the
        // emit is deferred.
        viewModel.viewModelScope.launch {
            emitBrushEvent(
                viewModel,
                event,
            )
        }
    }
}
