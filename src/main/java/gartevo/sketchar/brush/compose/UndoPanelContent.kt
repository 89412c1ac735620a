/*
 * Builds content for an AnimatedVisibility block that shows UndoButtons with 6dp start and 73dp
 * bottom padding. The content is built from a view model and a State holding the undo/redo status.
 * The state is read through .value inside the lambda, so each composition of the content sees the
 * current value, not one captured when the lambda was made.
 */
package gartevo.sketchar.brush.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gartevo.sketchar.brush.BrushViewModel
import gartevo.sketchar.brush.state.UndoRedoState
import gartevo.sketchar.brush.compose.undo.UndoButtons

private fun undoPanelContent(
    viewModel: BrushViewModel,
    undoPanelState: State<UndoRedoState>
): @Composable AnimatedVisibilityScope.() -> Unit = {
    UndoButtons(
        state = undoPanelState.value,
        viewModel = viewModel,
        modifier = Modifier.padding(start = 6.dp, bottom = 73.dp),
    )
}
