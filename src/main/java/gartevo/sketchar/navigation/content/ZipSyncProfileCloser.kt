package gartevo.sketchar.navigation.content

import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.profile.ProfileViewModel
import gartevo.sketchar.profile.ui.ProfileUiEvent

/** Launches close event on [viewModel]. */
internal class ZipSyncProfileCloser(
    private val scope: CoroutineScope,
    private val viewModel: ProfileViewModel,
) : () -> Unit {
    override fun invoke() {
        // Sends ProfileUiEvent.Close in scope, the same event FullSyncProfileCloser sends.
        scope.launchProfileAction(viewModel, ProfileUiEvent.Close)
    }
}
