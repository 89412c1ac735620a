/*
 * Suspends on the view model's createBrushSet with null and returns its result.
 */
package gartevo.sketchar.brush

internal class CreateBrushSetContinuation(private val viewModel: BrushViewModel) {
    suspend fun invokeSuspend(result: Any?): Any? {
        return viewModel.createBrushSet(null)
    }
}
