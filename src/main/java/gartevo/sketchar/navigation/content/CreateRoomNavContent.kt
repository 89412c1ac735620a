package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composable
import gartevo.sketchar.collab.createroom.CreateRoomEvent
import gartevo.sketchar.collab.createroom.CreateRoomViewModel
import gartevo.sketchar.collab.createroom.ui.CreateRoomScreen
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import gartevo.sketchar.navigation.NavAction

/**
 * Re-runs [CreateRoomNavContent] with the same arguments on recomposition.
 */
internal fun createRoomNavContentRestart(
    onNavigationEvent: suspend (NavAction) -> Unit,
    viewModel: CreateRoomViewModel
): @Composable () -> Unit = {
    CreateRoomNavContent(onNavigationEvent, viewModel)
}

@Composable
fun CreateRoomNavContent(onNavigationEvent: suspend (NavAction) -> Unit, viewModel: CreateRoomViewModel=hiltViewModel<CreateRoomViewModel>()
    ) {
    val uiState = viewModel.state.collectAsState()
    // Keyed on viewModel, so collection restarts only when a different view model is supplied.
    // Back becomes NavAction.Dismiss; a created room is joined (after login) at its size.
    LaunchedEffect(key1 = viewModel) {
        viewModel.navigationEvent.collect { event ->
            when (event) {
                CreateRoomEvent.NavigateBack -> onNavigationEvent(NavAction.Dismiss)
                is CreateRoomEvent.OnRoomCreated -> onNavigationEvent(NavAction.JoinMultiplayer(event.roomId, event.size))
                else -> {}
            }
        }
    }
    SketcharTheme(isDarkTheme = isSystemInDarkTheme()) {
        CreateRoomScreen(uiState.value, viewModel::onEvent)
    }
}
