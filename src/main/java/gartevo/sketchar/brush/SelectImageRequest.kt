/*
 * Emits Close, which NavigationEventCollector handles by opening the image picker.
 */
package gartevo.sketchar.brush

internal class SelectImageRequest(
    private val viewModel: BrushViewModel
) {
    suspend fun run() {
        viewModel.brushEventFlow.emit(ViewEffect.Close)
    }
}
