package gartevo.sketchar.brush

// Continuation of exportBrush; re-enters it on resume.
internal class ExportBrushContinuation(private val viewModel: BrushViewModel) {
    /**
     * Returns whatever exportBrush returns; the null argument is its only input.
     */
    suspend operator fun invoke() = viewModel.exportBrush(null)
}
