/*
 * Applies each auth record to the hub view model: sets the VR flag from its sessions, then reloads
 * both sources with argument 0.
 */
package gartevo.sketchar.hub

import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.base.response.auth.AuthData

internal class AuthDataCollector(
    private val viewModel: HubViewModel
) : FlowCollector<AuthData> {
    override suspend fun emit(value: AuthData) {
        updateAuthState(value)
    }

    private suspend fun updateAuthState(data: AuthData) {
        viewModel.isVRActivated.value = data.sessions?.isNotEmpty() == true
        // A null id still updates the VR flag but skips both reloads.
        if (data.id == null) return

        viewModel.projectSource.reload(0)
        viewModel.vrSource.reload(0)
    }
}
