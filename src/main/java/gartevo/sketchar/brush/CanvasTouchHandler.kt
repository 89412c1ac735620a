package gartevo.sketchar.brush

import android.view.MotionEvent

/** Lesson-mode canvas touch: raises the touched step to the current step when the touch lies on the texture. */
internal class CanvasTouchHandler(private val viewModel: LessonBrushViewModel) : (MotionEvent) -> Unit {
    override fun invoke(event: MotionEvent) {
        viewModel.handleTouch(event)
        val canvasXY = viewModel.surfaceViewHelper.getTextureCoordinates(event.x, event.y)
        // Bounds are inclusive; with no render thread the range is 0..0. The step is only ever
        // raised to the current one, never lowered.
        if (canvasXY.first.toInt() in 0..(viewModel.surfaceViewHelper.renderThread?.textureWidth ?: 0) &&
            canvasXY.second.toInt() in 0..(viewModel.surfaceViewHelper.renderThread?.textureHeight ?: 0) &&
            viewModel.currentTouchedStep.value.toInt() < viewModel.schoolState.value.getCurrentStep()) {
            viewModel.currentTouchedStep.value =
                viewModel.schoolState.value.getCurrentStep()
        }
    }
}
