package gartevo.sketchar.navigation.content

import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.profile.ProfileViewModel

internal class ProfileEditClickAction(
    private val viewModel: ProfileViewModel,
    private val scope: CoroutineScope,
    private val onNavigationEvent: suspend (NavAction) -> Unit
) : () -> Unit {
    override fun invoke() {
        viewModel.analyticsHelper.trackSimpleEvent("user_profile_edit_tapped")
        // The edit tap is tracked before the navigation is emitted; the profile's collector
        // (ProfileNavEventLambda) opens the edit screen on Messages.
        scope.emitNavigationEvent(onNavigationEvent, NavAction.Messages)
    }
}
