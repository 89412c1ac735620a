/*
 * Saves the project from the layer matrices and view values captured at construction. It adds the
 * model's current school step, background color and recording flag at the moment save runs.
 */
package gartevo.sketchar.brush

import android.graphics.Bitmap

import gartevo.sketchar.view.L

import org.opencv.core.Mat

class SaveProjectCoroutine(
    private val model: BrushViewModel,
    private val list: MutableList<Mat>,
    private val trans: Mat,
    private val thumb: Mat,
    private val currentTemplateOpacity: Float,
    private val currentScale: Float,
    private val pixelImage: Bitmap?
) {
    suspend fun save() {
        L.d("destroytest", "onDestroyThread saveProject")
        // Each matrix is paired with the layer state at the same index, so list must not be longer
        // than layersState or the lookup throws.
        model.saveLoadProjectHelper.saveProject(
            layers = list.mapIndexed { index, image ->
                Pair(image, model.layersState.value[index])
            },
            trans = trans,
            thumb = thumb,
            currentTemplateOpacity = currentTemplateOpacity,
            currentScale = currentScale,
            currentStep = model.schoolModeHelper._currentStep.value,
            pixelImage = pixelImage,
            model.backGroundColor.value,
            model.surfaceViewHelper.videoRecordingStarted
        )
    }
}
