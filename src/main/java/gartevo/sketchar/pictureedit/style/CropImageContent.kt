/*
 * Shows the crop editor for image. Confirming passes the final crop state and its crop to
 * ConfirmCropAction; cancelling runs DismissCropImageAction, remembered with no keys so one
 * instance is kept across recompositions.
 */
package gartevo.sketchar.pictureedit.style

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import gartevo.sketchar.pictureedit.crop.CropContent
import gartevo.sketchar.pictureedit.crop.CropState

@Composable
internal fun CropImageContent(
    image: Bitmap,
    sketchify: SketchifyViewModel,
    cropImage: MutableState<Bitmap?>
) {
    // The safe cast turns anything that is not a CropState, including null, into null for
    // CropContent.
    val cropState: CropState? = sketchify.cropState as? CropState

    CropContent(
        image = image,
        state = cropState,
        // The view model crops the full photo itself, so the cropped bitmap is not used.
        onDone = { _, state -> ConfirmCropAction(sketchify, cropImage)(state, state.crop) },
        onCancel = remember { DismissCropImageAction(cropImage) }
    )
}
