/*
 * Calls the view model's duplicateBrush with both arguments null.
 */
package gartevo.sketchar.brush

internal class DuplicateBrushContinuation(private val viewModel: BrushViewModel) {
    suspend fun run() = viewModel.duplicateBrush(null, null)
}
