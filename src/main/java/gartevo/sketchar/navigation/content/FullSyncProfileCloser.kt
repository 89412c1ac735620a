package gartevo.sketchar.navigation.content

import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.profile.ProfileViewModel
import gartevo.sketchar.profile.ui.ProfileUiEvent

/** Launches close event on [viewModel]. */
internal class FullSyncProfileCloser(
    private val scope: CoroutineScope,
    private val viewModel: ProfileViewModel,
) : () -> Unit {
    override fun invoke() {
        // Sends ProfileUiEvent.Close in scope, the same event ZipSyncProfileCloser sends.
        scope.launchProfileAction(viewModel, ProfileUiEvent.Close)
    }
}
