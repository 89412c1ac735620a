/*
 * Suspends on the view model's deleteBrush with null and returns its result.
 */
package gartevo.sketchar.brush

internal class DeleteBrushContinuation(private val viewModel: BrushViewModel) {
    suspend fun invokeSuspend(result: Any?): Any? {
        return viewModel.deleteBrush(null)
    }
}
