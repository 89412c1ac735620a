/*
 * Click action that uses launchProfileAction to start ProfileUiEvent.Retry for the profile view
 * model in the given coroutine scope.
 */
package gartevo.sketchar.navigation.content

import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.profile.ProfileViewModel
import gartevo.sketchar.profile.ui.ProfileUiEvent

class ProfileOpenAction(
    private val scope: CoroutineScope,
    private val viewModel: ProfileViewModel,
) : () -> Unit {
    override fun invoke() {
        scope.launchProfileAction(viewModel, ProfileUiEvent.Retry)
    }
}
