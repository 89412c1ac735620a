/*
 * Saves the project and its media by pairing each layer matrix with its layer state and handing
 * them to the save helper. Completion comes through the listener: it clears the helper's isSaving
 * flag and then calls onFinished.
 */
package gartevo.sketchar.brush

import android.graphics.Bitmap

import gartevo.sketchar.view.L

import org.opencv.core.Mat

class SaveWithMediaCoroutine(
    private val pixelImage: Bitmap,
    private val list: MutableList<Mat>,
    private val model: BrushViewModel,
    private val trans: Mat,
    private val thumb: Mat,
    private val currentTemplateOpacity: Float,
    private val currentScale: Float,
    private val onFinished: () -> Unit,
) {
    suspend fun save() {
        L.d(
            "layersToSave",
            "saveWithMedia $pixelImage $list",
        )
        val layersToSave = ArrayList<Pair<Mat, LayerState>>(list.size);
        // With no layer states, an empty layer list is saved. Otherwise every index of list must
        // also exist in layersState.
        if ((model.layersState.value.size > 0)) {
            list.forEachIndexed { index, image ->
                layersToSave.add(Pair(image, model.layersState.value[index]))
            }
        }
        model.saveLoadProjectHelper.saveProjectAndMedia(
            layers = layersToSave,
            trans = trans,
            thumb = thumb,
            currentTemplateOpacity = currentTemplateOpacity,
            currentScale = currentScale,
            currentStep = model.schoolModeHelper._currentStep.value,
            pixelImage = pixelImage,
            model.backGroundColor.value,
            model.surfaceViewHelper.videoRecordingStarted,
            onSaved = object : BrushViewModel.OnVideoFilesSavedListener {
                // isSaving is reset before onFinished runs, so the callback already sees the save
                // as ended.
                override fun onSaved() {
                    model.saveLoadProjectHelper.isSaving = false
                    onFinished.invoke()
                }

            }
        )
    }
}
