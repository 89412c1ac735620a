/*
 * Shows the create-room page from the view model's state and turns the view model's navigation
 * events into app navigation: back on a back click, or back and then join on a created room.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import gartevo.sketchar.collab.createroom.CreateRoomEvent
import gartevo.sketchar.collab.createroom.CreateRoomViewModel
import gartevo.sketchar.collab.createroom.ui.CreateRoomPage
import gartevo.sketchar.navigation.NavigationEvent

@Composable
fun CreateRoomContent(
    onNavigationEvent: suspend (NavigationEvent) -> Unit,
    model: CreateRoomViewModel = hiltViewModel()
) {
    // Each new state value recomposes the page.
    val state by model.state.collectAsState()

    // Keyed on the model, so collection restarts only if the view model instance changes, and it
    // stops when this content leaves composition.
    LaunchedEffect(model) {
        model.navigationEvent.collect { event ->
            when (event) {
                CreateRoomEvent.OnBackClicked -> onNavigationEvent(NavigationEvent.BackPressed)

                is CreateRoomEvent.OnRoomCreated -> {
                    // Leave the create-room screen before joining the new room
                    onNavigationEvent(NavigationEvent.BackPressed)
                    // Both handler calls suspend, so the join event is sent only after the back
                    // event's handler has returned.
                    onNavigationEvent(
                        NavigationEvent.OnJoinMultiplayerClick(
                            event.roomId,
                            event.size
                        )
                    )
                }

                else -> Unit
            }
        }
    }

    // Page actions go to model::onEvent, and navigation reaches this content only through the flow
    // collected above.
    CreateRoomPage(
        state = state,
        onEvent = model::onEvent
    )
}
