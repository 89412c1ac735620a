/*
 * Vibrates through the view model on each true emission and ignores false values.
 */
package gartevo.sketchar.brush

import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.shared.vibrate

internal class VibrateOnEmitCollector(
    private val viewModel: BrushViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            viewModel.vibrate()
        }
    }
}
