package gartevo.sketchar.brush

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout

class WandCutDelayAction(private val viewModel: BrushViewModel) {

    // Waits up to three seconds for the next Redo event.
    suspend fun run() = withTimeout(3000L) {
        // Throws TimeoutCancellationException if no Redo arrives within three seconds.
        viewModel.brushEventFlow.first {
            it == ViewEffect.Redo
        }
    }

}
