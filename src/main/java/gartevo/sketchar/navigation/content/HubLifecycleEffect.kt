/*
 * When the lifecycle state reads RESUMED, reloads the hub view model's projects and then its VR
 * media; every other state does nothing.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import gartevo.sketchar.hub.HubViewModel

internal suspend fun HubLifecycleEffect(viewModel: HubViewModel, lifecycleState: State<Lifecycle.State>) {
    when(lifecycleState.value) {
        androidx.lifecycle.Lifecycle.State.RESUMED -> {
            viewModel.reloadProjects()
            viewModel.reloadVrMedias()
        }
        else -> {}
    }
}
