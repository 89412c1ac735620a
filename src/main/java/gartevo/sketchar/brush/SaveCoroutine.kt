/*
 * Saves the project. It pairs the layer images with layer records, gathers the template, mode,
 * background, numbered-color and tile settings from the helpers, writes them through saveProject,
 * and only then calls the callback.
 */
package gartevo.sketchar.brush

import android.graphics.Bitmap
import gartevo.sketchar.base.Logger
import org.opencv.core.Mat

suspend fun BrushViewModel.saveCoroutine(
    layers: List<Mat>,
    trans: Mat,
    thumb: Mat,
    currentTemplateOpacity: Float,
    currentScale: Float,
    pixelImage: Bitmap?,
    function: () -> Unit
) {
    val pairedList = pairMatsWithLayers(layers)
    // isSaving is set only when a background task runs and the lesson is locked; otherwise the
    // flag is left unchanged.
    if (surfaceViewHelper. isBackgroundTaskRunning() && saveLoadProjectHelper.isLessonLocked()) {
        saveLoadProjectHelper.isSaving = true
    }
    saveLoadProjectHelper.saveProject(
        layers = pairedList,
        trans = trans,
        thumb = thumb,
        opacity = currentTemplateOpacity,
        brightness = currentScale,
        schoolMode = schoolModeHelper.schoolMode.value,
        templateBitmap = pixelImage,
        backgroundColor = _backGroundColor.value,
        numberedColorsMode = surfaceViewHelper.isNumberedColorPicked(),
        layerMap = surfaceViewHelper.layerMap(_layers.value),
        tileMode = surfaceViewHelper.isTileEnabled()
    )
    // Runs only after saveProject returns, so the caller can rely on the save having finished.
    function()
    Logger.logDebug("isSaving", "finish saving " + schoolModeHelper.schoolMode.value)
}
