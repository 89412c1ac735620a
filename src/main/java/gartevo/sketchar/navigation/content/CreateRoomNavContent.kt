package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composable
import gartevo.sketchar.collab.createroom.CreateRoomViewModel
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
    // The State object is passed down, not its value, so the child reads it and recomposes on
    // changes.
    val uiState = viewModel.state.collectAsState()
    // Keyed on viewModel, so collection restarts only when a different view model is supplied.
    // Dismiss and Back both become NavAction.Dismiss.
    LaunchedEffect(key1=viewModel) {
        viewModel.createRoomEffects.collect { uiEvent ->
            when (uiEvent) {
                is CreateRoomEvents.Dismiss -> onNavigationEvent(NavAction.Dismiss)
                is CreateRoomEvents.Back -> onNavigationEvent(NavAction.Dismiss)
                is CreateRoomEvents.Create -> onNavigationEvent(NavAction.Consumed.CreateList(uiEvent.list, uiEvent.position, uiEvent.dataList))
            }
        }
    }
    SketcharTheme(darkTheme = isSystemInDarkTheme()) {
        CreateRoomScreenContent(viewModel, uiState)
    }
}
