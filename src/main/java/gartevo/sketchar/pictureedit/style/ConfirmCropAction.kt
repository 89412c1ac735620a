/*
 * Turns the crop screen's confirm callback into a function object that hands the chosen crop to
 * the view model.
 */
package gartevo.sketchar.pictureedit.style

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import gartevo.sketchar.pictureedit.crop.CropState
import gartevo.sketchar.pictureedit.crop.SketchCrop

/** Applies the chosen crop and closes the crop screen. */
internal class ConfirmCropAction(private val viewModel: SketchifyViewModel, private val cropImage: MutableState<Bitmap?>) :
    (CropState, SketchCrop) -> Unit {
    override fun invoke(state: CropState, crop: SketchCrop) {
        // Both values go to the view model before the crop image is cleared.
        viewModel.onCropChanged(state, crop)
        cropImage.value = null
    }
}
