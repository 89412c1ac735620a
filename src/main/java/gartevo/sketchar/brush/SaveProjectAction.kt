/*
 * Saves a project in one call: save pairs each layer matrix with the model's layer state at the
 * same index, hands them to the save helper with the two matrices, scales, bitmap, current school
 * step, background color and recording flag, then runs onSaved.
 */
package gartevo.sketchar.brush

import android.graphics.Bitmap

import org.opencv.core.Mat

import gartevo.sketchar.view.L

class SaveProjectAction(
    private val model: BrushViewModel,
    private val layers: List<Mat>,
    private val firstMat: Mat,
    private val secondMat: Mat,
    private val scaleX: Float,
    private val scaleY: Float,
    private val bitmap: Bitmap,
    private val onSaved: () -> Unit
) {
    suspend fun save() {
        L.d("mergeLayerTest", "${model.layersState.value.size} ${layers.size}")

        // Pair each layer mat with its layer state by position
        val layersToSave = if (model.layersState.value.isNotEmpty()) {
            layers.mapIndexed { index, mat ->
                mat to model.layersState.value[index]
            }
        } else {
            mutableListOf()
        }

        model.saveLoadProjectHelper.saveProject(
            layersToSave,
            firstMat,
            secondMat,
            scaleX,
            scaleY,
            model.schoolModeHelper._currentStep.value,
            bitmap,
            model.backGroundColor.value,
            model.surfaceViewHelper.videoRecordingStarted
        )

        // Runs only after saveProject returns, so a throwing save skips onSaved.
        onSaved()
        L.d("isSaving", "finish saving ${model.schoolModeHelper._currentStep.value}")
    }
}
