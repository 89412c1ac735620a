/*
 * Feeds each AuthData from a flow into ProfileViewModel, applying it as user data unless another
 * user's profile is shown, and always emitting Cancel afterward.
 */
package gartevo.sketchar.profile

import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.base.response.auth.AuthData
import gartevo.sketchar.profile.ui.ProfileUiEvent

internal class AuthDataCollector(private val model: ProfileViewModel) : FlowCollector<AuthData> {

    override suspend fun emit(value: AuthData) {
        if (model.profileState != ProfileViewModel.ProfileState.Another) {
            model.applyUserData(value)
        }
        model.profileEvents.emit(ProfileUiEvent.Cancel)
    }
}
