/*
 * Sets the view model's shouldClose flow to true; call run from a coroutine, since emit can
 * suspend.
 */
package gartevo.sketchar.brush

internal class CloseActivityEffect(
    private val viewModel: BrushViewModel
) {
    suspend fun run() {
        viewModel.shouldClose.emit(true)
    }
}
