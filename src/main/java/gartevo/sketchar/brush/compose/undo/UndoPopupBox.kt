/*
 * Shows the undo popup at the top center of an enclosing Box, 50 dp below its top edge, by passing
 * the state on with a positioning modifier.
 */
package gartevo.sketchar.brush.compose.undo

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun BoxScope.UndoPopup(undoPopupState: UndoPopupState) {
    // Modifier.align is only available inside BoxScope, which is why this wrapper is an extension
    // on it.
    UndoPopup(
        state = undoPopupState,
        modifier = Modifier
            .align(Alignment.TopCenter)
            .padding(top = 50.dp),
    )
}
