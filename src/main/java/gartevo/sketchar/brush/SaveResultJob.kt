/*
 * Hands one finished canvas to saveProjectAndResult. The layer mats are paired with their layer
 * states and sent with the current school-mode step, background color, recording flag, texture map
 * and tile flag. Completion is reported through a FinishCallback built from the caller's finished
 * flag and function.
 */
package gartevo.sketchar.brush

import android.graphics.Bitmap
import java.util.concurrent.atomic.AtomicBoolean
import org.opencv.core.Mat

internal suspend fun BrushViewModel.saveResultJob(
    layers: List<Mat>,
    trans: Mat?,
    thumb: Mat?,
    currentTemplateOpacity: Float,
    currentScale: Float,
    pixelImage: Bitmap?,
    finished: AtomicBoolean,
    function: () -> Unit,
) {
    val layz = pairMatsWithLayers(layers)

    val schoolModeGrowthContext = schoolModeHelper._currentStep.value

    // The recording state and the layer map are also read now, not when the save finishes.
    saveLoadProjectHelper.saveProjectAndResult(
        layz, trans, thumb, currentTemplateOpacity, currentScale,
        schoolModeGrowthContext,
        pixelImage, backGroundColor.value,
        surfaceViewHelper.videoRecordingStarted,
        FinishCallback(this, finished, function),
        surfaceViewHelper.buildTextureMap(layersState.value),
        saveLoadProjectHelper.isTileProject,
    )
}
