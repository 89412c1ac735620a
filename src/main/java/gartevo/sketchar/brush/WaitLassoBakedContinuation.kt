package gartevo.sketchar.brush

// Continuation of waitLassoBaked; re-enters it on resume.
internal class WaitLassoBakedContinuation(private val viewModel: BrushViewModel) {
    /**
     * Returns the result of waitLassoBaked unchanged and keeps no state.
     */
    suspend operator fun invoke() = viewModel.waitLassoBaked()
}
