/*
 * Renders CreateRoomScreen from the current value of the held State. Because that value is read
 * inside Content(), the screen recomposes when the state changes, and screen events go to a
 * forwarder wrapping the view model.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import gartevo.sketchar.collab.createroom.CreateRoomViewModel
import gartevo.sketchar.collab.createroom.CreateRoomState
import gartevo.sketchar.collab.createroom.ui.CreateRoomScreen

/**
 * Thin composable that bridges the collected state to the pure-UI [CreateRoomScreen].
 */
internal class CreateRoomScreenContent(
    private val viewModel: CreateRoomViewModel,
    private val stateDelegate: State<CreateRoomState>,
) {
    @Composable
    fun Content() {
        CreateRoomScreen(
            state = stateDelegate.value,
            onEvent = CreateRoomEventForwarder(viewModel),
        )
    }
}
