/*
 * Shows two 33dp icons side by side, each picking its active or inactive drawable from a flag in
 * UndoPanelState and passing its clicks to BrushViewModel. The panel keeps no state of its own, so
 * the icons change only when the caller passes a new UndoPanelState.
 */
package gartevo.sketchar.brush.compose.undo

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import gartevo.sketchar.R
import gartevo.sketchar.brush.BrushViewModel
import gartevo.sketchar.brush.state.UndoPanelState

/**
 * When no state is given, both flags default to false, so both icons show their inactive
 * drawables.
 */
@Composable
fun UndoPanel(
    state: UndoPanelState = UndoPanelState(false, false),
    viewModel: BrushViewModel,
    modifier: Modifier = Modifier
) {
    // The caller's modifier applies to the Row only; each icon keeps its own fixed size and click
    // handler.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Only the icon depends on undoVisible. The click always calls viewModel.handleCanvasTap(),
        // which undoes only when the undo button is shown.
        Image(
            painterResource(
                if (state.undoVisible) R.drawable.brush_undo_active_x else R.drawable.brush_undo_inactive_x
            ),
            contentDescription = "",
            modifier = Modifier
                .size(33.dp)
                .clickable { viewModel.handleCanvasTap() },
            contentScale = ContentScale.Inside,
        )
        // Same as undo: redoVisible picks the icon only, and the click always reaches
        // viewModel.handleBackAction().
        Image(
            painterResource(
                if (state.redoVisible) R.drawable.brush_redo_active_x else R.drawable.brush_redo_inactive_x
            ),
            contentDescription = "",
            modifier = Modifier
                .size(33.dp)
                .clickable { viewModel.handleBackAction() },
            contentScale = ContentScale.Inside,
        )
    }
}

@Preview
@Composable
fun UndoPanelPreview() {
    // No state is passed here, so the preview renders the default state with both icons inactive.
    UndoPanel(viewModel = viewModel<BrushViewModel>())
}
