/*
 * Suspends for the view model's crop editor image and stores it in cropImage.
 */
package gartevo.sketchar.pictureedit.style

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState

private suspend fun LoadCropImageCoroutine(
    sketchify: SketchifyViewModel,
    cropImage: MutableState<Bitmap?>
) {
    cropImage.value = sketchify.cropEditorImage()
}
