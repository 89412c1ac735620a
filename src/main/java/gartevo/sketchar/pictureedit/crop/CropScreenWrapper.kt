/*
 * Wraps the crop screen as an object whose composable invoke forwards the image, starting state,
 * done and cancel callbacks and preview look to CropScreen.cropContent.
 */
package gartevo.sketchar.pictureedit.crop

import android.graphics.Bitmap
import androidx.compose.runtime.Composable

internal class CropScreenWrapper(
    private val image: Bitmap,
    private val initialState: CropState,
    private val onDone: (CropState, SketchCrop?) -> Unit,
    private val onCancel: () -> Unit,
    private val previewLook: CropPreviewLook,
) {
    @Composable
    operator fun invoke() {
        CropScreen.cropContent(image, initialState, onDone, onCancel, previewLook)
    }
}
