/*
 * Stacks a resize handle that edits the transparency value above a preview panel that can be shown
 * or hidden, with both driven by the same value.
 */
package gartevo.sketchar.brush.compose.transparency

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.sharedcomposables.DrawResizeHandle

@Composable
fun TransparencySlider(
    value: Float, squareVisibility: Boolean, setValue: (px: Float) -> Unit, modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(37.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The handle gets the current value as its fraction and reports changes through setValue,
        // so the caller holds the state and must pass the new value back in.
        DrawResizeHandle(
            fraction = value,
            setSize = setValue,
            startIconRes = R.drawable.brush_transparency_tool_bg,
            endIconRes = R.drawable.brush_size_thumb,
            size = 171,
            padding = 19,
            modifier = Modifier
        )
        // The panel enters and leaves with the default animation when squareVisibility changes,
        // while the handle stays in place.
        AnimatedVisibility(
            visible = squareVisibility
        ) {
            TransparencyPanel(alpha = value, modifier = Modifier)
        }
    }
}
