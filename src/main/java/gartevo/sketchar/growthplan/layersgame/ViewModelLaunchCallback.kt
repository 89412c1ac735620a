/*
 * Starts OnFinishClickedCoroutine in the view model's scope and returns without waiting for it to
 * finish. That scope is cancelled when the view model is cleared, which cancels the work too.
 */
package gartevo.sketchar.growthplan.layersgame

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class ViewModelLaunchCallback(
    private val viewModel: LayersGameViewModel,
): () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch {
            OnFinishClickedCoroutine(viewModel).run()
        }
    }
}
