/*
 * Adapts the paywall emit into a plain no-argument callback that starts its own coroutine.
 */
package gartevo.sketchar.contestentry

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class LaunchEmitAction(
    private val viewModel: ContestEntryViewModel
) : () -> Unit {
    override fun invoke() {
        // Fire-and-forget: returns at once, and the launched emit is cancelled if the view model
        // is cleared.
        viewModel.viewModelScope.launch { EmitEventAction(viewModel)() }
    }
}
