package gartevo.sketchar.profile.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import gartevo.sketchar.profile.ProfileViewModel

/**
 * Forwards UI events to the ViewModel via profileEvents.
 * Used as onUiEvent callback.
 */
internal class ProfileEventDispatcher(
    private val scope: CoroutineScope,
    private val viewModel: ProfileViewModel,
) : (ProfileUiEvent) -> Unit {
    override fun invoke(event: ProfileUiEvent) {
        // emit can suspend, so it runs in a new coroutine and invoke returns without waiting for
        // delivery.
        scope.launch { viewModel.profileEvents.emit(event) }
    }
}
