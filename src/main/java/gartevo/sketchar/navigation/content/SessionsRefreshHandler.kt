package gartevo.sketchar.navigation.content

import gartevo.sketchar.base.Logger
import gartevo.sketchar.base.response.auth.AuthResponse
import gartevo.sketchar.projects.ProjectsViewModel

// Updates the VR activation flag from the sessions of a refreshed auth response.
class SessionsRefreshHandler constructor(
    private val viewModel: ProjectsViewModel
) : Function1<AuthResponse?, Unit> {
    override fun invoke(response: AuthResponse?) {
        Logger.log("onVRRefresh", "2")
        val sessions = response?.data?.sessions
        // A null response, null data, null sessions or an empty list all give false. One or more
        // sessions gives true.
        viewModel.isVRActivated.value = !(sessions == null || sessions.isEmpty())
    }
}
