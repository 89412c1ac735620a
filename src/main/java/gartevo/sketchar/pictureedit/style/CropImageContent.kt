package gartevo.sketchar.pictureedit.style

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import gartevo.sketchar.pictureedit.crop.CropScreen
import gartevo.sketchar.pictureedit.crop.CropState

@Composable
private fun CropImageContent(
    image: Bitmap,
    sketchify: SketchifyViewModel,
    cropImage: MutableState<Bitmap?>
) {
    // This is a safe cast: a cropState of any other type is passed on as null.
    val cropState: CropState? = sketchify.cropState as? CropState

    CropScreen(
        croppedImage = image,
        state = cropState,
        onApply = ConfirmCropAction(sketchify, cropImage),
        onCancel = remember { DismissCropImageAction(cropImage) }
    )
}
