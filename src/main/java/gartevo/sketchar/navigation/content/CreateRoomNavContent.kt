package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composable
import gartevo.sketchar.collab.createroom.CreateRoomViewModel
import gartevo.sketchar.navigation.NavigationEvent

/**
 * Re-runs [CreateRoomNavContent] with the same arguments on recomposition.
 */
internal fun createRoomNavContentRestart(
    onNavigationEvent: suspend (NavigationEvent) -> Unit,
    viewModel: CreateRoomViewModel
): @Composable () -> Unit = {
    CreateRoomNavContent(onNavigationEvent, viewModel)
}
