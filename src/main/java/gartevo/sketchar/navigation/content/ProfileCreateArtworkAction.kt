/*
 * Handles the profile screen's create-artwork tap. It logs a profile analytics event, then asks
 * the given scope to emit navigation to ChooseArtwork.
 */
package gartevo.sketchar.navigation.content

import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.profile.ProfileViewModel

internal class ProfileCreateArtworkAction(
    private val viewModel: ProfileViewModel,
    private val scope: CoroutineScope,
    private val onNavigationEvent: suspend (NavAction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // The analytics event is recorded before the navigation request is issued on the scope.
        viewModel.analyticsHelper.trackParamEvent(
            "user_profile_event", "event_id", "profile_create_plus_artwork")
        scope.emitNavigationEvent(onNavigationEvent, NavAction.ChooseArtwork())
    }
}
