/*
 * Renders the add-collab page from the current state value and sends its events to an
 * AddCollabEventHandler built from the given coroutine scope and view model.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.collab.add.AddCollabState
import gartevo.sketchar.collab.add.AddCollabViewModel
import gartevo.sketchar.collab.add.ui.AddCollabPage

@Composable
fun AddCollabContent(
    state: State<AddCollabState>,
    scope: CoroutineScope,
    viewModel: AddCollabViewModel
) {
    // Reading state.value inside composition makes this recompose whenever the state changes.
    AddCollabPage(
        state = state.value,
        onEvent = AddCollabEventHandler(
            scope = scope,
            viewModel = viewModel
        )
    )
}
