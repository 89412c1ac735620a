/*
 * Places AnimatedUndoPopup at the top center of the enclosing Box, 50dp below its top edge; the
 * BoxScope receiver is what makes align available.
 */
package gartevo.sketchar.brush.compose.undo

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun BoxScope.UndoPopup(
    undoPopupState: UndoPopupState
) {
    AnimatedUndoPopup(
        state = undoPopupState,
        modifier = Modifier
            .align(Alignment.TopCenter)
            .padding(top = 50.dp)
    )
}
