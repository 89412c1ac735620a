/*
 * Launches the delete-layer alert coroutine in the view model's scope, so the caller returns
 * without waiting.
 */
package gartevo.sketchar.brush

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class DeleteLayerAction(private val viewModel: BrushViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch { DeleteLayerCoroutine(viewModel).run() }
    }
}
