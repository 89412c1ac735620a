package gartevo.sketchar.brush

/**
 * Дожидается [BrushViewModel.awaitStrokeAndFinish] и [BrushViewModel.finishLassoSelection],
 * затем сбрасывает полигон и запускает [FeedbackCheckAction] на холсте.
 */
internal class FinishApprovedCoroutine(
    private val viewModel: BrushViewModel
) {
    suspend operator fun invoke() {
        // The stroke must finish before the lasso selection is closed.
        viewModel.awaitStrokeAndFinish()

        viewModel.finishLassoSelection()
        // The polygon is cleared with a fresh empty list.
        viewModel.applyLassoPath(mutableListOf())
        viewModel.runOnCanvas(FeedbackCheckAction(viewModel))
    }
}
