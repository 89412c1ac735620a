/*
 * Click callback that sends ProfileUiEvent.Close to the profile view model through the scope's
 * launchProfileAction helper, so closing runs in that coroutine scope rather than inside the click
 * handler.
 */
package gartevo.sketchar.navigation.content

import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.profile.ProfileViewModel
import gartevo.sketchar.profile.ui.ProfileUiEvent

internal class ProfileEventAction(
    private val scope: CoroutineScope,
    private val viewModel: ProfileViewModel,
) : () -> Unit {
    override operator fun invoke() {
        scope.launchProfileAction(viewModel, ProfileUiEvent.Close)
    }
}
