/*
 * Draws a row of two 33dp undo and redo icons, where the flags in UndoRedoState only swap between
 * active and inactive drawables.
 */
package gartevo.sketchar.brush.compose.undo

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.brush.BrushViewModel
import gartevo.sketchar.brush.state.UndoRedoState

@Composable
fun UndoButtons(
    state: UndoRedoState = UndoRedoState(
        undoVisible = false,
        redoVisible = false
    ),
    viewModel: BrushViewModel,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
    ) {
        Image(
            modifier = Modifier
                .size(33.dp)
                .clickable { viewModel.handleCanvasTap() },
            painter = painterResource(if (state.undoVisible) R.drawable.brush_undo_active_x else R.drawable.brush_undo_inactive_x),
            contentDescription = "canvas_undo",
            contentScale = ContentScale.Inside,
        )
        Image(
            modifier = Modifier
                .size(33.dp)
                .clickable { viewModel.handleBackAction() },
            painter = painterResource(if (state.redoVisible) R.drawable.brush_redo_active_x else R.drawable.brush_redo_inactive_x),
            contentDescription = "canvas_redo",
            contentScale = ContentScale.Inside,
        )
    }
}
