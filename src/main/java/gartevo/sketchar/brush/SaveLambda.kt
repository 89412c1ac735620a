/*
 * Adapts the six-argument save callback to the view model. Each call launches saveCoroutine in
 * viewModelScope and returns at once, so the save may be cancelled if the view model is cleared.
 */
package gartevo.sketchar.brush

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import gartevo.sketchar.base.Logger
import org.opencv.core.Mat

class SaveLambda (val viewModel:BrushViewModel, val function: () -> Unit):Function6<List<Mat>, Mat, Mat, Float, Float, Bitmap?, Unit>{
    override fun invoke(
        layers: List<Mat>,
        trans: Mat,
        thumb: Mat,
        currentTemplateOpacity: Float,
        currentScale: Float,
        pixelImage: Bitmap?,
    ) {
        Logger.logDebug("isSaving", "viewModelScope")
        // The caller does not wait here; function runs later, inside the coroutine.
        viewModel.viewModelScope.launch {
            viewModel.saveCoroutine(
                layers, trans, thumb, currentTemplateOpacity, currentScale, pixelImage, function
            )
        }
    }

}
