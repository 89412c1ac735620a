/*
 * Feeds each emitted AuthData into the ProjectsViewModel. The user is updated first, then a
 * VrRefresh event is emitted only for an authorised user, and last the VR-activated flag is set
 * from the sessions list.
 */
package gartevo.sketchar.projects

import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.response.auth.AuthData

internal class AuthDataCollector(
    private val model: ProjectsViewModel
) : FlowCollector<AuthData> {

    override suspend fun emit(value: AuthData) {
        handleAuthData(value)
    }

    suspend fun handleAuthData(data: AuthData) {

        TimberLogger.logDebug("onVRRefresh", "4")

        model.onUserChanged(data)

        if (AuthorisationHelper.isAuthorised()) {
            model.projectsEvents.emit(ProjectEvent.VrRefresh)
        }

        // VR counts as activated while the account has at least one session
        model.isVRActivated.value = !data.sessions.isNullOrEmpty()
    }
}
