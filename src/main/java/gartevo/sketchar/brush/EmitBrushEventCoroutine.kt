/*
 * Emits the one given ViewEffect into the view model's brush event flow.
 */
package gartevo.sketchar.brush

internal class EmitBrushEventCoroutine(
    private val viewModel: BrushViewModel,
    private val event: ViewEffect
) {
    suspend fun run() {
        viewModel.brushEventFlow.emit(event)
    }
}
