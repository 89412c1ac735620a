/*
 * Emits Share, which NavigationEventCollector handles by opening the paywall.
 */
package gartevo.sketchar.brush

internal class SelectImagePaywallRequest(
    private val viewModel: BrushViewModel
) {
    suspend fun run() {
        viewModel.brushEventFlow.emit(ViewEffect.Share)
    }
}
