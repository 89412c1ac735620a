package gartevo.sketchar.brush

import kotlinx.coroutines.delay

/**
 * Дожидается конца штриха и [BrushViewModel.finishLassoSelection],
 * затем сбрасывает полигон и запускает [FeedbackCheckAction] на холсте.
 */
internal class FinishApprovedCoroutine(
    private val viewModel: BrushViewModel
) {
    suspend operator fun invoke() {
        // The stroke must finish before the lasso selection is closed: the stroke in progress is
        // ended, and the renderer is given its pending strokes first.
        viewModel.onTouchCanvasHelper.flushDrawing()
        while (viewModel.surfaceViewHelper.hasPendingStrokes()) {
            delay(50L)
        }

        viewModel.finishLassoSelection()
        // The polygon is cleared with a fresh empty list.
        viewModel.applyLassoPath(mutableListOf())
        // the timelapse's clip is finished before the drawing and its result (the clips merged) are saved
        viewModel.surfaceViewHelper.stopVideoPart()
        viewModel.runOnCanvas(FeedbackCheckAction(viewModel))
    }
}
