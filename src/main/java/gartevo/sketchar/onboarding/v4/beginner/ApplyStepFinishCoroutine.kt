/*
 * Puts a loaded step bitmap on the drawing surface, redraws it and clears the loading flag, then
 * sets the brush, color, layer and brush weight for the step at the given index.
 */
package gartevo.sketchar.onboarding.v4.beginner

import android.graphics.Bitmap
import gartevo.sketchar.engine.brush.helper.selectBrushByServerId
import kotlin.jvm.internal.Ref

class ApplyStepFinishCoroutine(
    private val viewModel: DrawingLessonViewModel,
    private val bmp: Ref.ObjectRef<Bitmap?>,
    private val step: DrawingLessonViewModel.StepInfo,
    private val index: Int
) {
    suspend operator fun invoke() {
        viewModel.surfaceViewHelper.setPixelImage(bmp.element)
        viewModel.surfaceViewHelper.refreshCanvas()
        viewModel.isLoading.value = false
        // Only a positive instrumentId switches the brush; zero or a negative value keeps the
        // current brush.
        if (step.instrumentId > 0) {
            selectBrushByServerId(
                viewModel.brushesHelper, step.instrumentId
            )
        }
        // Indices up to 3 draw with a fixed color on the ink layer, while index 4 and later use
        // the selected color on the pink layer.
        if (index <= 3) {
            viewModel.brushesHelper.setColor(255, 0, 0, 0)
            viewModel.selectLayer2(viewModel.inkLayerId)
        } else {
            viewModel.setBrushColor(viewModel.selectedColor.value)
            viewModel.selectLayer2(viewModel.pinkLayerId)
        }
        viewModel.brushesHelper.setWeightFraction(0.5f)

    }
}
