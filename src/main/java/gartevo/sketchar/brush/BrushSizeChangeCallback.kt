/*
 * Launches a coroutine in the view model scope that runs PalettePanelClosedEmitter with the new
 * progress value, so invoke returns at once.
 */
package gartevo.sketchar.brush

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class BrushSizeChangeCallback(private val viewModel: BrushViewModel) : Function1<Int, Unit> {
    override fun invoke(progress: Int) {
        viewModel.viewModelScope.launch {
            PalettePanelClosedEmitter(viewModel, progress).run()
        }
    }
}
