/*
 * Adapts the renderer's six-argument save callback to the suspending saveResultJob. Each call
 * launches one coroutine on the view model's scope and returns at once. The layer mats, transform,
 * thumbnail, opacity, scale and pixel image are passed through unchanged, together with the shared
 * finished flag and completion function.
 */
package gartevo.sketchar.brush

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch
import org.opencv.core.Mat

class SaveLayersCallback(
    private val viewModel: BrushViewModel,
    private val finished: AtomicBoolean,
    private val function: () -> Unit,
) : (List<Mat>, Mat?, Mat?, Float, Float, Bitmap?) -> Unit {
    override fun invoke(
        layers: List<Mat>, trans: Mat?, thumb: Mat?,
        currentTemplateOpacity: Float, currentScale: Float, pixelImage: Bitmap?
    ) {
        viewModel.viewModelScope.launch {
            viewModel.saveResultJob(
                layers, trans, thumb, currentTemplateOpacity,
                currentScale, pixelImage, finished, function,
            )
        }
    }
}
