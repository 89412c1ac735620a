/*
 * Pushes a step's bitmap to the canvas, then sets its brush, colour, layer and weight.
 */
package gartevo.sketchar.onboarding.v4.beginner

import android.graphics.Bitmap
import gartevo.sketchar.engine.brush.helper.BrushesHelper

internal fun DrawingLessonViewModel.reapplyStepResources(
    bmp: Bitmap,
    step: DrawingLessonViewModel.StepInfo,
    index: Int,
) {
    surfaceViewHelper.setPixelImage(bmp)
    surfaceViewHelper.refreshCanvas()
    // An instrumentId of zero or below keeps the current brush.
    if (step.instrumentId > 0)
        BrushesHelper.selectBrushByServerId(brushesHelper, step.instrumentId)
    if (index <= 3) {
        // The first steps draw with a fixed color on the ink layer.
        brushesHelper.setColor(255, 0, 0, 0)
        selectLayer2(inkLayerId)
    } else {
        setBrushColor(selectedColor.value.toInt())
        selectLayer2(pinkLayerId)
    }
    // The weight fraction resets to 0.5 for every step.
    brushesHelper.setWeightFraction(0.5f)
}
