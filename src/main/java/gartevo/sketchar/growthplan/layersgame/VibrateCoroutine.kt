/*
 * Emits true on the vibrate flow, which triggers the fragment's vibration collector.
 */
package gartevo.sketchar.growthplan.layersgame

internal class VibrateCoroutine(private val viewModel: LayersGameViewModel) {
    suspend fun run() {
        viewModel.shouldVibrate.emit(true)
    }
}
