package gartevo.sketchar.brush

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.base.logDebug
import org.opencv.core.Mat

internal class SaveProjectOnDestroyCoroutine(
    private val brushViewModel: BrushViewModel,
    private val layers: List<Mat>,
    private val trans: Mat?,
    private val thumb: Mat?,
    private val currentTemplateOpacity: Float,
    private val currentScale: Float,
    private val pixelImage: Bitmap?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        logDebug("destroytest", "onDestroyThread saveProject")
        val saver = brushViewModel.saveLoadProjectHelper
        // Pairs each Mat with the layer state at the same index (the common prefix on a count
        // mismatch).
        val layers = brushViewModel.pairMatsWithLayers(layers)
        // Step, background and layer flags are read when the coroutine runs, unlike the
        // constructor values captured earlier.
        val mode = brushViewModel.schoolModeHelper._currentStep.value
        val background = brushViewModel.backGroundColor.value
        val flattereadlayers = brushViewModel.surfaceViewHelper.videoRecordingStarted
        val bufferLayersToSave = brushViewModel.surfaceViewHelper.buildTextureMap(brushViewModel.layersState.value)
        val brushSetData = brushViewModel.saveLoadProjectHelper.isTileProject
        saver.saveProject(
            layers,
            trans,
            thumb,
            currentTemplateOpacity,
            currentScale,
            mode,
            pixelImage,
            background,
            flattereadlayers,
            bufferLayersToSave,
            brushSetData
        )
    }
}
